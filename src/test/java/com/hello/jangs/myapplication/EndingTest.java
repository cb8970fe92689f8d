/*
 * Checks that the Ending screen shows its picture, a 15 s rising text animation and music at the
 * stored level. It checks that the screen returns to MainActivity when the 15 s pass or when Back
 * is pressed, but never after the screen is destroyed. assertBackToMain is the shared check for
 * both exits. Frames are paused, so only idle() moves the animation clock.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 15: the Ending screen. */
public class EndingTest extends AppTestCase {

    /**
     * Robolectric's free-running Choreographer would play the 15 s text animation at once and move
     * the clock past the return to Main; frames here follow the clock the test moves.
     */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** MainActivity is the next screen, in a task of its own that is cleared first. */
    static void assertBackToMain(Ending ending) {
        Intent next = nextScreen(ending);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Both flags must be set; the mask ignores any other flags the intent carries.
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, next.getFlags() & cleared);
        // Leaving must also stop the music player.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(ending.bgmPlayer).getState());
    }

    @Test
    public void endingShowsPictureRisingTextAndMusicThenMainAfter15s() {
        // BGM level 1 of 3 should give a volume of 1/3 on both channels.
        prefs().edit().putInt("BGM", 1).commit();
        Ending ending = open(Ending.class);
        assertNotNull(((ImageView) ending.findViewById(R.id.final_background)).getDrawable());
        TextView text = ending.findViewById(R.id.endingpage);
        Animation rising = text.getAnimation();
        assertTrue(rising instanceof TranslateAnimation);
        assertEquals(15000, rising.getDuration());
        assertTrue(ending.bgmPlayer.isPlaying());
        assertEquals(1 / 3f, shadowOf(ending.bgmPlayer).getLeftVolume(), 0.001);
        assertEquals(shadowOf(ending.bgmPlayer).getLeftVolume(), shadowOf(ending.bgmPlayer).getRightVolume(), 0);
        // At 14.9 s nothing has opened yet; 100 ms later the 15 s mark is reached and Main opens.
        idle(14900);
        assertNull(nextScreen(ending));
        idle(100);
        assertBackToMain(ending);
    }

    @Test
    public void backReturnsToMainAtOnce() {
        Ending ending = open(Ending.class);
        ending.onBackPressed();
        assertBackToMain(ending);
    }

    @Test
    public void destroyedEndingNoLongerReturnsToMain() {
        ActivityController<Ending> controller = Robolectric.buildActivity(Ending.class).setup();
        // Destroying the screen before 15 s must cancel the pending return, so nothing opens even
        // after the full time has passed.
        controller.pause().stop().destroy();
        idle(15000);
        assertNull(nextScreen(controller.get()));
    }
}
