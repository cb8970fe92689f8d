/*
 * Base class for the app's Robolectric tests. Before each test it tells the media shadow how long
 * every sound lasts. It offers static helpers for the shared "stage" preferences, for moving the
 * main looper's simulated clock, for reading the next started screen, and for opening activities
 * all the way through their lifecycle. The helpers are static so that other test classes can call
 * them as well.
 */
package com.hello.jangs.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Runs the app under Robolectric and follows the screens a player opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void describeMedia() {
        // The host's side: Robolectric's MediaPlayer needs to be told how long each sound is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    static SharedPreferences prefs() {
        // Same preferences file the app reads and writes, so tests can seed values before opening
        // a screen and check them afterwards.
        return RuntimeEnvironment.getApplication().getSharedPreferences("stage", Context.MODE_PRIVATE);
    }

    static void idle(long millis) {
        // Runs every main-looper task that falls due within the given span of simulated time; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the activity started, or null. */
    static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Creates, starts and resumes the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible, so the returned screen
            // is already showing.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An intent naming a class that cannot be loaded fails the test instead of being
            // skipped.
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }
}
