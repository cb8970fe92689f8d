package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the support library's compat activity, under the obfuscated name the screens
 * extend. The real library ships only as an AAR with its own resources and themes; a plain
 * Activity gives these screens everything they call.
 */
public class u extends Activity {
}
