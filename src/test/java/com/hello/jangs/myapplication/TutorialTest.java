/*
 * Robolectric tests of the three tutorial screens, which are Stage subclasses with their own
 * boards and music players. Each tutorial is stepped through its texts by its explanation button,
 * then played with clicks or with touch events built from a tile's own position. Results are read
 * from the explanation text, the tile fields, the player's shadow state and the Intent started
 * next. A perfect solve leads from Tutorial to Tutorial2, then to Tutorial3, then to stage1, each
 * in a fresh task. Running out of moves restarts the same tutorial, and leaving costs a heart and
 * returns to Selectstage.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** Job 12: the three tutorials, from Main's Newstart → Yes on to stage1. */
public class TutorialTest extends AppTestCase {

    /**
     * The tests mask an Intent's flags with both bits, so other flags may be set as well, but
     * neither of these may be missing.
     */
    static final int FRESH_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    static String text(Activity a) {
        return ((TextView) a.findViewById(R.id.explaination)).getText().toString();
    }

    /**
     * Clicks the same view the given number of times; used both to step texts and to repeat a
     * move.
     */
    static void press(Activity a, int id, int times) {
        for (int n = 0; n < times; n++) a.findViewById(id).performClick();
    }

    /** A touch on a tile, from its middle, moved by (dx, dy) before it is lifted. */
    static void touch(View tile, float dx, float dy) {
        // The same point, the tile's offset in its parent plus 25, goes into both events, and they
        // share down time t; only (dx, dy) separates the cases, so (1, 2) still counts as a tap
        // and (60, 0) as a slide right.
        long t = SystemClock.uptimeMillis();
        float x = tile.getX() + 25, y = tile.getY() + 25;
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static void assertOpened(Activity from, Class<?> screen) {
        // nextScreen must have a started Intent here, and the screen it came from must be
        // finishing.
        Intent next = nextScreen(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    /** Takes a finished screen through the rest of its life and checks its music is released. */
    static void destroy(ActivityController<?> c, MediaPlayer music) {
        c.pause().stop().destroy();
        // The shadow reports END only after release, so this checks that destroying the screen
        // releases its player, not just stops it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    static void assertStopped(MediaPlayer player) {
        // Anything but STARTED passes, so a paused, stopped or released player all count as
        // stopped.
        ShadowMediaPlayer.State s = shadowOf(player).getState();
        assertTrue(s.toString(), s != ShadowMediaPlayer.State.STARTED);
    }

    /** Sounds play at the Effect level (default 2) over 3. */
    static void assertClearSoundAtTwoThirds(Stage t) {
        // Takes the first play of the gameclear sound recorded by the SoundPool shadow and checks
        // its left volume within 0.001.
        ShadowSoundPool.Playback clear = shadowOf(t.soundPool).getResourcePlaybacks(R.raw.gameclear).get(0);
        assertEquals(2 / 3f, clear.leftVolume, 0.001);
    }

    @Test
    public void tutorial1StepsItsTextsAndAPerfectSolveOpensTutorial2() {
        // Hearts start at 0, so the later value of 7 can only come from the tutorial.
        prefs().edit().putInt("hearts", 0).commit();
        MainActivity main = open(MainActivity.class);
        // Main is given 3000 ms before Newstart is pressed, and Yes on its dialog leads into
        // Tutorial.
        idle(3000);
        press(main, R.id.Newstart, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Tutorial t = open(nextScreen(main));
        assertEquals(t.getString(R.string.Tutorial1), text(t));
        assertTrue(t.bgmPlayer2.isPlaying());
        press(t, R.id.next, 1);
        assertEquals(t.getString(R.string.Tutorial1_2), text(t));
        press(t, R.id.next, 1);
        assertEquals(t.getString(R.string.Tutorial1_3), text(t));
        press(t, R.id.next, 1);
        assertEquals(t.getString(R.string.Tutorial1_4), text(t));
        idle(10);
        // After the fourth text and a short idle, hearts are stored as 7.
        assertEquals(7, prefs().getInt("hearts", -1));
        // 3 rows of 4, centred in the stored width (400 at density 1 by default), 50dp apart.
        View b1 = t.findViewById(R.id.button1), b6 = t.findViewById(R.id.button6);
        // Four columns 50 apart make the board 200 wide, so it starts at (400 - 200) / 2 = 100;
        // button6 is the second tile of row two, one step right at 150.
        assertEquals(100f, b1.getX(), 0.01);
        assertEquals(150f, b6.getX(), 0.01);
        assertEquals(70f, b6.getY(), 0.01);

        // The red plus is cleared by its centre; without the pink the screen only shows the next text.
        b6.performClick();
        // The text moves on to Tutorial2, but no screen starts yet.
        assertEquals(t.getString(R.string.Tutorial2), text(t));
        assertNull(nextScreen(t));
        // The pink tile flipped twice makes it perfect.
        press(t, R.id.button12, 2);
        // Success shows, the music stops, and Tutorial2 opens in a fresh task as Tutorial
        // finishes.
        assertEquals(t.getString(R.string.Success), text(t));
        assertStopped(t.bgmPlayer2);
        Intent next = nextScreen(t);
        assertEquals(Tutorial2.class.getName(), next.getComponent().getClassName());
        assertEquals(FRESH_TASK, next.getFlags() & FRESH_TASK);
        assertTrue(t.isFinishing());
    }

    @Test
    public void tutorial1RestartsWhenItsThirtyMovesRunOut() {
        // Built directly, without Main; three presses reach the board.
        ActivityController<Tutorial> c = Robolectric.buildActivity(Tutorial.class).setup();
        Tutorial t = c.get();
        press(t, R.id.next, 3);
        // 29 moves leave the board running, and nothing restarts yet.
        press(t, R.id.button2, 29);
        assertNull(nextScreen(t));
        // The 30th move shows textView3, stops the music and starts Tutorial again.
        press(t, R.id.button2, 1);
        assertEquals(View.VISIBLE, t.findViewById(R.id.textView3).getVisibility());
        assertStopped(t.bgmPlayer2);
        assertOpened(t, Tutorial.class);
        destroy(c, t.bgmPlayer2);
    }

    @Test
    public void tutorial2SolvedWithATapSlideAndPinksOpensTutorial3() {
        Tutorial2 t = open(Tutorial2.class);
        assertEquals(t.getString(R.string.Tutorial3), text(t));
        press(t, R.id.next, 1);
        assertEquals(t.getString(R.string.Tutorial3_2), text(t));
        press(t, R.id.next, 1);
        assertEquals(t.getString(R.string.Tutorial3_3), text(t));
        // Here the left edge comes from the display width: the 200 px board is centred, and
        // button4 is three steps of 50 to the right of button1.
        float left = (t.getResources().getDisplayMetrics().widthPixels - 200) / 2f;
        assertEquals(left, t.findViewById(R.id.button1).getX(), 0.01);
        assertEquals(left + 150, t.findViewById(R.id.button4).getX(), 0.01);

        touch(t.findViewById(R.id.button2), 1, 2);       // red all-way tile turns blue; a tap may jitter
        touch(t.findViewById(R.id.button7), 60, 0);      // blue left/right tile slides right
        // button7 is row 1, column 2 (buttons 5 to 8 form row 1), so the 60 px drag moved its
        // shape value to [1][3] and left layoutGrid[1][2] at 0.
        assertEquals(3, t.squares3[1][3].shape);
        assertEquals(0, t.layoutGrid[1][2]);
        touch(t.findViewById(R.id.button8), 0, 0);       // it and both pinks flip, twice
        touch(t.findViewById(R.id.button8), 0, 0);
        assertNull(nextScreen(t));
        touch(t.findViewById(R.id.button9), 0, 0);       // the last red square
        assertEquals(t.getString(R.string.Success), text(t));
        assertClearSoundAtTwoThirds(t);
        assertStopped(t.bgmPlayer3);
        Intent next = nextScreen(t);
        assertEquals(Tutorial3.class.getName(), next.getComponent().getClassName());
        assertEquals(FRESH_TASK, next.getFlags() & FRESH_TASK);
    }

    /** Each flipped tile counts by its own column: the reds in columns 0-1, the pinks in 2-3. */
    @Test
    public void tutorial2CountsEachNeighbourByItsOwnColumn() {
        // Two tap sequences that solve the board in different orders; each game opens a fresh
        // Tutorial2 and steps past its two texts first.
        int[][] games = {
                {R.id.button3, R.id.button4, R.id.button11, R.id.button12, R.id.button9},   // a red on the left
                {R.id.button6, R.id.button7, R.id.button12, R.id.button12, R.id.button4, R.id.button4, R.id.button9}};
        for (int[] game : games) {                       // the second starts with a blue on the right
            Tutorial2 t = open(Tutorial2.class);
            press(t, R.id.next, 2);
            for (int id : game) touch(t.findViewById(id), 0, 0);
            assertEquals(t.getString(R.string.Success), text(t));
            assertOpened(t, Tutorial3.class);
        }
    }

    @Test
    public void tutorial2RestartsWhenItsThirtyMovesRunOut() {
        ActivityController<Tutorial2> c = Robolectric.buildActivity(Tutorial2.class).setup();
        Tutorial2 t = c.get();
        press(t, R.id.next, 2);
        View red = t.findViewById(R.id.button9);
        // 29 taps on button9 leave the board running; the 30th starts Tutorial2 again.
        for (int n = 0; n < 29; n++) touch(red, 0, 0);
        assertNull(nextScreen(t));
        touch(red, 0, 0);
        assertStopped(t.bgmPlayer3);
        assertOpened(t, Tutorial2.class);
        destroy(c, t.bgmPlayer3);
    }

    @Test
    public void tutorial3SolvedBySlidingTheRedTileNextToTheOtherOpensStage1() {
        Tutorial3 t = open(Tutorial3.class);
        assertEquals(t.getString(R.string.Tutorial5), text(t));
        // In Tutorial3 the gostage1 button steps the texts.
        press(t, R.id.gostage1, 1);
        assertEquals(t.getString(R.string.Tutorial5_2), text(t));
        press(t, R.id.gostage1, 1);
        assertEquals(t.getString(R.string.Tutorial5_3), text(t));

        touch(t.findViewById(R.id.button5), -60, 0);     // green left/right tile to the left
        touch(t.findViewById(R.id.button2), 0, 60);      // green up/down tile down
        touch(t.findViewById(R.id.button1), 60, 0);      // red all-way tile right, twice
        touch(t.findViewById(R.id.button2), 60, 0);
        assertEquals(4, t.squares4[0][2].shape);
        // One chance is left for the final tap.
        assertEquals(1, t.chances2);
        touch(t.findViewById(R.id.button3), 1, 2);       // one tap, with a little jitter, flips both reds
        assertEquals(t.getString(R.string.Tutorial6), text(t));
        assertClearSoundAtTwoThirds(t);
        assertStopped(t.bgmPlayer4);
        // The solve shows Tutorial6 and stops the music but opens nothing; one more gostage1 press
        // starts stage1 in a fresh task.
        assertNull(nextScreen(t));
        press(t, R.id.gostage1, 1);
        Intent next = nextScreen(t);
        assertEquals(stage1.class.getName(), next.getComponent().getClassName());
        assertEquals(FRESH_TASK, next.getFlags() & FRESH_TASK);
        assertTrue(t.isFinishing());
    }

    @Test
    public void tutorial3RestartsWhenItsOneChanceMisses() {
        ActivityController<Tutorial3> c = Robolectric.buildActivity(Tutorial3.class).setup();
        Tutorial3 t = c.get();
        // Two presses reach the board; a plain tap on button1 uses the single chance without
        // solving, so Tutorial3 restarts.
        press(t, R.id.gostage1, 2);
        touch(t.findViewById(R.id.button1), 0, 0);
        assertStopped(t.bgmPlayer4);
        assertOpened(t, Tutorial3.class);
        destroy(c, t.bgmPlayer4);
    }

    @Test
    public void leavingEachTutorialMidBoardCostsAHeartAndStopsItsMusic() {
        Class<?>[] screens = {Tutorial.class, Tutorial2.class, Tutorial3.class};
        // The number of presses that reaches each board: Tutorial3 is stepped with gostage1, the
        // other two with next.
        int[] steps = {3, 2, 2};
        for (int k = 0; k < 3; k++) {
            // Hearts are reset to 4 on each pass, so each leave must take exactly one.
            prefs().edit().putInt("hearts", 4).commit();
            @SuppressWarnings("unchecked")
            ActivityController<Stage> c = Robolectric.buildActivity((Class<Stage>) screens[k]).setup();
            Stage t = c.get();
            press(t, k == 2 ? R.id.gostage1 : R.id.next, steps[k]);
            // Each tutorial keeps its player in its own field, chosen here by index.
            MediaPlayer music = k == 0 ? ((Tutorial) t).bgmPlayer2
                    : k == 1 ? ((Tutorial2) t).bgmPlayer3 : ((Tutorial3) t).bgmPlayer4;
            t.onBackPressed();
            assertEquals(3, prefs().getInt("hearts", 0));
            assertOpened(t, Selectstage.class);
            destroy(c, music);
        }
    }
}
