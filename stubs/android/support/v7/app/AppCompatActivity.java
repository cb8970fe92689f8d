package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which the screens extend. The real library
 * ships only as an AAR with its own resources and themes; a plain Activity gives these screens
 * everything they call.
 */
public class AppCompatActivity extends Activity {
}
