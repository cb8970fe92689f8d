/*
 * Robolectric tests of playing stages. Each stage is entered as a player would, by clicking its
 * row in Selectstage, and the activity named by the resulting Intent is built as a Stage. Moves
 * are short strings that play turns into taps or 50 px drags on Square views. Results are read
 * back from tile pictures, the chances and message texts, saved preferences and the next screen's
 * Intent. The tests cover the intro of all 61 stages, clearing and failing, the pink and green
 * tile rules, and leaving a stage at the cost of a heart.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class StagePlayTest extends AppTestCase {

    /** Opens stage n as a player does: its row in Selectstage (row 0 answers No to the tutorial). */
    @SuppressWarnings("unchecked")
    static ActivityController<Stage> fromList(int n) throws Exception {
        // Raises stagenum to n only when it is lower, so the row is unlocked without lowering
        // progress that a test already stored.
        if (prefs().getInt("stagenum", 1) < n) prefs().edit().putInt("stagenum", n).commit();
        Selectstage list = open(Selectstage.class);
        // Row n - 1 is stage n; its view is built fresh and passed with position and id both n -
        // 1.
        list.stageList.performItemClick(list.adapter.getView(n - 1, null, list.stageList), n - 1, n - 1);
        // Stage 1's row first asks about the tutorial, and No leads into the stage itself.
        if (n == 1) ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        Intent next = nextScreen(list);
        // The class from the Intent is loaded by name and cast to Stage, so every stage activity
        // must extend Stage; setup takes it through create, start and resume.
        return Robolectric.buildActivity((Class<Stage>) Class.forName(next.getComponent().getClassName()), next).setup();
    }

    /** Plays gestures such as "T12" (tap row 1 col 2) or "D03"/"U.."/"L.."/"R.." (a 50 px drag). */
    static void play(Stage s, String moves) {
        // Each move is a letter followed by a row digit and a column digit, separated by single
        // spaces; the digits index squares[row][col] directly.
        for (String m : moves.split(" ")) {
            Square q = s.squares[m.charAt(1) - '0'][m.charAt(2) - '0'];
            // indexOf gives 0 or 1 for a matching letter and -1 otherwise, so L gives dx = -50, R
            // gives 50 and any other letter -150; the next two lines zero the axis a move does not
            // use.
            int dx = "LR".indexOf(m.charAt(0)) * 100 - 50, dy = "UD".indexOf(m.charAt(0)) * 100 - 50;
            // When s.map is null a tap is a plain click; otherwise a tap also goes through touch
            // events, as a down and an up at the same point.
            if (m.charAt(0) == 'T' && s.map == null) { q.performClick(); continue; }
            if (m.charAt(0) == 'T' || "UD".indexOf(m.charAt(0)) >= 0) dx = 0;
            if (m.charAt(0) == 'T' || "LR".indexOf(m.charAt(0)) >= 0) dy = 0;
            // The down is at (200, 200) and the up 100 ms later is shifted by (dx, dy); only that
            // offset tells a tap from a drag.
            q.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
            q.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
        }
    }

    /** The picture a tile shows, as a drawable resource id (0 when blank-cleared). */
    static int picture(Square q) {
        Drawable d = q.getDrawable();
        // A tile may show a bitmap decoded from a resource, whose id the bitmap's shadow records;
        // otherwise the id comes from the drawable's own shadow.
        if (d instanceof BitmapDrawable && shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId() > 0)
            return shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId();
        return shadowOf(d).getCreatedFromResId();
    }

    static String text(Stage s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    /** The messages a stage shows, one picked at random, when it is cleared. */
    static final int[] CLEARED = {R.string.Success, R.string.Success1, R.string.Success2, R.string.Success3, R.string.Success4};

    /**
     * True when text equals the string of any of the ids; used where a stage picks its message at
     * random, so that any message of the set passes.
     */
    static boolean oneOf(Stage s, String text, int... ids) {
        for (int id : ids) if (s.getString(id).equals(text)) return true;
        return false;
    }

    /**
     * getShortClassName gives a name such as .stage29 inside the app package, and the regex strips
     * it to stage29; null when nothing was started.
     */
    static String screen(Stage s) {
        Intent next = nextScreen(s);
        return next == null ? null : next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void everyStageOpensFromTheListWithItsIntro() throws Exception {
        // stagenum 62 unlocks every row of the 61, so fromList never writes progress inside the
        // loop.
        prefs().edit().putInt("stagenum", 62).commit();
        for (int n = 1; n <= 61; n++) {
            ActivityController<Stage> c = fromList(n);
            Stage s = c.get();
            Dialog intro = ShadowDialog.getLatestDialog();
            assertTrue("stage " + n, intro.isShowing());
            // The description string is looked up by name, dialog_stage1 to dialog_stage61, so
            // each stage needs a string named after its number.
            int desc = s.getResources().getIdentifier("dialog_stage" + n, "string", s.getPackageName());
            assertEquals(s.getString(desc), ((TextView) intro.findViewById(R.id.stagedes)).getText().toString());
            assertEquals("< Stage " + n + " >", ((TextView) intro.findViewById(R.id.stagenum)).getText().toString());
            assertEquals("Stage " + n, text(s, R.id.textView2));
            assertTrue("stage " + n, s.chances > 0);
            assertEquals(s.getString(R.string.Chances) + " " + s.chances, text(s, R.id.textView));
            assertTrue("stage " + n, s.bgmPlayer.isPlaying());
            // 1500 ms after opening, the intro must be closed; each stage is then destroyed before
            // the next one opens.
            idle(1500);
            assertFalse("stage " + n, intro.isShowing());
            c.pause().stop().destroy();
        }
    }

    @Test
    public void tapsClearStageOneStoreTheTimeAndOpenStageTwo() throws Exception {
        prefs().edit().putLong("1", 60000).commit();   // a minute already spent in an earlier try
        Stage s = fromList(1).get();
        idle(1500);
        // One tap on 0,0 turns it and its right and lower neighbours blue, leaves 1,1 red and uses
        // one of the four chances.
        play(s, "T00");
        assertEquals(R.drawable.bluesquare, picture(s.squares[0][0]));
        assertEquals(R.drawable.bluesquare, picture(s.squares[0][1]));
        assertEquals(R.drawable.bluesquare, picture(s.squares[1][0]));
        assertEquals(R.drawable.redsquare, picture(s.squares[1][1]));
        assertEquals("Chances 3", text(s, R.id.textView));
        assertNull(nextScreen(s));
        // Three more taps finish the board: the cleared message shows, progress becomes 2, the
        // music stops and stage2 starts.
        play(s, "T01 T10 T11");
        assertEquals(View.VISIBLE, s.findViewById(R.id.textView3).getVisibility());
        assertTrue(oneOf(s, text(s, R.id.textView3), CLEARED));
        assertEquals(2, prefs().getInt("stagenum", 0));
        // Integer division by 1000 allows less than a second to be added to the earlier 60000 ms;
        // a stored 61500 would give 61 and fail.
        assertEquals(60, prefs().getLong("1", 0) / 1000);
        assertFalse(s.bgmPlayer.isPlaying());
        assertEquals("stage2", screen(s));
    }

    @Test
    public void runningOutOfChancesCostsAHeartAndRestartsTheStage() throws Exception {
        prefs().edit().putInt("hearts", 5).commit();
        Stage s = fromList(1).get();
        idle(1500);
        // Four taps on the same tile use up all four chances without a clear.
        play(s, "T00 T00 T00 T00");
        assertEquals("Chances 0", text(s, R.id.textView));
        assertTrue(oneOf(s, text(s, R.id.textView3), R.string.Fail, R.string.Fail1, R.string.Fail2, R.string.Fail3, R.string.Fail4));
        assertEquals(1, prefs().getInt("stagenum", 1));
        // The restart comes exactly 1000 ms after the failure: at 999 ms nothing has started, and
        // at 1000 ms a heart is taken (5 to 4) and stage1 reopens.
        idle(999);
        assertNull(nextScreen(s));
        idle(1);
        assertEquals(4, prefs().getInt("hearts", 0));
        assertEquals("stage1", screen(s));
    }

    @Test
    public void dragStageWithPinkAndGreenTilesIsClearedByDragsAndTaps() throws Exception {
        Stage s = fromList(28).get();
        idle(1500);
        // Into the edge, into a green tile, into a pink tile: nothing moves and no chance is spent.
        play(s, "D12 U12 L03 R00");
        assertEquals(R.drawable.redupdown, picture(s.squares[1][2]));
        assertEquals(R.drawable.pinkall, picture(s.squares[0][3]));
        assertEquals(R.drawable.greenall, picture(s.squares[0][2]));
        assertEquals("Chances 2", text(s, R.id.textView));
        play(s, "D03");
        // A drag that moves a tile costs no chance: the pink slides from 0,3 down to 1,3 and
        // leaves a blank behind.
        assertEquals(R.drawable.blank, picture(s.squares[0][3]));
        assertEquals(R.drawable.pinkall, picture(s.squares[1][3]));
        assertEquals("Chances 2", text(s, R.id.textView));
        play(s, "R02 R01 U11 R10 D00 L01 T12");
        // Only one chance goes over these seven moves, the tap at 1,2, which turns that up/down
        // tile blue and the pinks beside it at 1,1 and 1,3 red.
        assertEquals(R.drawable.blueupdown, picture(s.squares[1][2]));
        assertEquals(R.drawable.redall, picture(s.squares[1][1]));    // pink: one flip makes it red
        assertEquals(R.drawable.redall, picture(s.squares[1][3]));
        assertEquals("Chances 1", text(s, R.id.textView));
        play(s, "L02 U12 L13 T11");
        // The last chance is spent on the tap at 1,1, which turns it blue while the green beside
        // it stays; the board clears and saves progress 29.
        assertEquals(R.drawable.blueall, picture(s.squares[1][1]));
        assertEquals(R.drawable.greenall, picture(s.squares[1][0]));  // green: never changes
        assertTrue(oneOf(s, text(s, R.id.textView3), CLEARED));
        assertEquals(29, prefs().getInt("stagenum", 0));
        assertEquals("stage29", screen(s));
    }

    @Test
    public void stageFortyIsClearedAndOpensStageFortyOne() throws Exception {
        Stage s = fromList(40).get();
        idle(1500);
        play(s, "T02 T10 T13 T30 L22 T32");
        // One chance remains after five taps and one left drag, and the clear saves progress 41.
        assertEquals("Chances 1", text(s, R.id.textView));
        assertTrue(oneOf(s, text(s, R.id.textView3), CLEARED));
        assertEquals(41, prefs().getInt("stagenum", 0));
        assertEquals("stage41", screen(s));
    }

    @Test
    public void backOrGoSelectCostsAHeartAndReturnsToTheList() throws Exception {
        prefs().edit().putInt("hearts", 5).commit();
        ActivityController<Stage> c = fromList(2);
        c.get().onBackPressed();                  // still inside the intro's 1.5 s
        assertEquals(4, prefs().getInt("hearts", 0));
        // Back leads to Selectstage at the cost of one heart, 5 to 4.
        assertEquals("Selectstage", screen(c.get()));
        c.pause().stop().destroy();
        idle(1500);                               // the intro's pending dismissal must not fail
        // The second visit waits out the intro before goselect, which takes another heart, 4 to 3.
        Stage s = fromList(2).get();
        idle(1500);
        s.findViewById(R.id.goselect).performClick();
        assertEquals(3, prefs().getInt("hearts", 0));
        assertEquals("Selectstage", screen(s));
    }
}
