/*
 * Checks the main menu. It covers music starting from the saved position, the timed title fade and
 * button reveal, and the screen and hearts extra each button leads to. It also covers the tutorial
 * question after New start, the exit confirmation from Exit or Back, and how several screens
 * pause, resume and save their music. Frames are paused before each test and reset after it, so
 * every timing check depends only on how far idle() moves the clock.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.Function;

public class MainMenuTest extends AppTestCase {

    /**
     * Menu buttons that stay invisible until the intro is over.
     */
    private static final int[] BUTTONS = {R.id.resume, R.id.Newstart, R.id.howtoplay, R.id.settings, R.id.exit};

    /**
     * The host runs animation frames by moving its clock on; paused, only idle(ms) moves it, and
     * a posted step may wait up to one frame (~17 ms) behind a pending layout pass.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void resetFrames() {
        // Restores the normal Choreographer so the paused setting does not carry over into other
        // test classes.
        ShadowChoreographer.reset();
    }

    @Test
    public void introPlaysFromSavedPositionThenTitleFadesAndButtonsShow() {
        // BGM level 1 should give a volume of 1/3, and background 12000 is where the music should
        // start.
        prefs().edit().putInt("background", 12000).putInt("BGM", 1).apply();
        MainActivity main = open(MainActivity.class);
        assertTrue(main.player.isPlaying());
        assertEquals(12000, main.player.getCurrentPosition());
        assertEquals(1 / 3f, shadowOf(main.player).getLeftVolume(), 1e-6f);

        // The title is still visible at 980 ms and gone by 1020 ms, so it changes at about 1 s,
        // with the fade animation attached.
        idle(980);
        assertEquals(View.VISIBLE, main.titleImage.getVisibility());
        idle(40);
        assertEquals(View.GONE, main.titleImage.getVisibility());
        assertEquals(main.fadeAnim, main.titleImage.getAnimation());
        // At 2980 ms the buttons are still invisible, and by 3020 ms all of them are visible, so
        // they appear at about 3 s.
        idle(1960);
        for (int id : BUTTONS) assertEquals(View.INVISIBLE, main.findViewById(id).getVisibility());
        idle(40);
        for (int id : BUTTONS) assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        prefs().edit().putInt("hearts", 3).apply();
        // Each index i pairs a button with the screen it should open; New start and Exit have
        // their own tests.
        int[] buttons = {R.id.resume, R.id.howtoplay, R.id.settings};
        Class<?>[] screens = {Selectstage.class, HowtoPlay.class, Select_lang.class};
        for (int i = 0; i < buttons.length; i++) {
            MainActivity main = open(MainActivity.class);
            main.findViewById(buttons[i]).performClick();
            Intent next = nextScreen(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertTrue(main.isFinishing());
            // Only the resume button is checked for passing the stored hearts count along.
            if (i == 0) assertEquals(3, next.getIntExtra("hearts", -1));
        }
    }

    @Test
    public void newStartAsksForTutorialYesOpensTutorialNoOpensStage1() {
        prefs().edit().putInt("hearts", 4).apply();
        Class<?>[] screens = {Tutorial.class, stage1.class};
        // Yes opens the tutorial and No opens stage 1, in the same order as screens.
        int[] answers = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        for (int i = 0; i < 2; i++) {
            MainActivity main = open(MainActivity.class);
            main.findViewById(R.id.Newstart).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.WantTutorial), shadowOf(dialog).getMessage().toString());
            dialog.getButton(answers[i]).performClick();
            // A short idle runs any step the answer posted before the next screen is read.
            idle(20);
            Intent next = nextScreen(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(4, next.getIntExtra("hearts", -1));
            assertTrue(main.isFinishing());
        }
    }

    /** Asks to exit with the Exit button or with Back, and returns the confirmation shown. */
    private static AlertDialog askToExit(MainActivity main, boolean back) {
        if (back) main.onBackPressed();
        else main.findViewById(R.id.exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.Wantexit), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void exitYesPlaysExitSoundStopsMusicAndFinishesHalfASecondLater() {
        for (boolean back : new boolean[] {false, true}) {
            MainActivity main = open(MainActivity.class);
            askToExit(main, back).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(20);
            // Effect level 2 by default: the exit sound plays at 2/3, not silent.
            assertEquals(2 / 3f, shadowOf(main.soundPool).getResourcePlaybacks(R.raw.exitgame).get(0).leftVolume, 1e-6f);
            assertFalse(main.player.isPlaying());
            // There is no finish at 480 ms and there is one by 540 ms, so the screen finishes
            // about half a second after the answer.
            idle(460);
            assertFalse(main.isFinishing());
            idle(60);
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void exitNoOnlyClosesTheDialog() {
        for (boolean back : new boolean[] {false, true}) {
            MainActivity main = open(MainActivity.class);
            AlertDialog dialog = askToExit(main, back);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle(1000);
            assertFalse(dialog.isShowing());
            assertFalse(main.isFinishing());
            assertTrue(shadowOf(main.soundPool).getResourcePlaybacks(R.raw.exitgame).isEmpty());
            // The music is checked to keep playing only when the dialog came from the Exit button.
            if (!back) assertTrue(main.player.isPlaying());
        }
    }

    /**
     * Shared lifecycle check for one screen. Its music must be playing, stop on pause, play again
     * on resume, and on destroy leave a saved position no lower than the seeded 3000 ms. The
     * function picks out that screen's player field.
     */
    private static <T extends Activity> void pauseResumeDestroy(Class<T> screen, Function<T, MediaPlayer> music) {
        prefs().edit().putInt("background", 3000).apply();
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        MediaPlayer player = music.apply(controller.get());
        assertNotNull(player);
        assertTrue(player.isPlaying());
        controller.pause();
        assertFalse(screen.getSimpleName(), player.isPlaying());
        controller.resume();
        assertTrue(screen.getSimpleName(), player.isPlaying());
        controller.pause().stop().destroy();
        assertTrue(screen.getSimpleName(), prefs().getInt("background", 0) >= 3000);
    }

    @Test
    public void screensPauseAndResumeTheirMusicAndKeepItsPositionWhenClosed() {
        pauseResumeDestroy(MainActivity.class, a -> a.player);
        pauseResumeDestroy(HowtoPlay.class, a -> a.player);
        pauseResumeDestroy(Select_lang.class, a -> a.bgmPlayer);
        // Splash has no player to read, so this only checks that its full lifecycle runs without
        // throwing.
        Robolectric.buildActivity(Splash.class).setup().pause().resume().pause().stop().destroy();
    }
}
