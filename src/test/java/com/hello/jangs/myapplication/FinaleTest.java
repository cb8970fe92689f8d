/*
 * Plays a winning game of stage 61 and follows what clearing it does. The stored stage number
 * moves to 62, sixteen hidden tiles appear one at a time with a click sound each, and the Ending
 * screen opens exactly once afterwards. The reveal runs on a real background thread. So this test
 * sleeps in real time and drains the main looper, unlike the tests that only move simulated time.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

/** Job 14: clearing the last stage reveals its 16 hidden tiles, then the Ending opens. */
public class FinaleTest extends AppTestCase {

    /** A winning play of stage 61: its 7 chances, each a tap on {row, col}. */
    static final int[][] WIN_61 = {{0, 2}, {1, 0}, {1, 3}, {2, 3}, {3, 2}, {4, 1}, {4, 2}};

    /**
     * Tile ids in reveal order; shown() walks them from the front and counts them as a prefix.
     */
    static final int[] FINAL = {R.id.final1, R.id.final2, R.id.final3, R.id.final4, R.id.final5,
            R.id.final6, R.id.final7, R.id.final8, R.id.final9, R.id.final10, R.id.final11,
            R.id.final12, R.id.final13, R.id.final14, R.id.final15, R.id.final16};

    /** How many of final1..final16 are on screen; they must show in order, so only a prefix may be. */
    static int shown(stage61 stage) {
        int n = 0;
        while (n < 16 && stage.findViewById(FINAL[n]).isShown()) n++;
        // Every tile after the first one that is not shown must be GONE, so a tile appearing out
        // of order fails here.
        for (int k = n; k < 16; k++) assertEquals(View.GONE, stage.findViewById(FINAL[k]).getVisibility());
        return n;
    }

    @Test
    public void clearingStage61RevealsTheTilesOneByOneThenOpensTheEnding() throws InterruptedException {
        stage61 stage = open(stage61.class);
        idle(1500);
        // Taps each cell in the winning list; the last tap clears the stage.
        for (int[] tap : WIN_61) stage.squares47[tap[0]][tap[1]].performClick();
        assertEquals(62, prefs().getInt("stagenum", 0));
        assertEquals(0, shown(stage));

        // The reveal is paced by a real background thread (200 ms a tile): wait real time and let
        // the main looper handle what it sent.
        long start = System.currentTimeMillis();
        boolean sawPart = false;
        // Polls every 20 ms for up to 10 s of real time. It notes whether a count between 1 and 15
        // was ever seen, which shows the tiles did not all appear at once.
        while (shown(stage) < 16 && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            int n = shown(stage);
            sawPart |= n > 0 && n < 16;
        }
        assertEquals(16, shown(stage));
        assertTrue(sawPart);
        ImageView tile = stage.findViewById(R.id.final16);   // as large as the picture it shows
        assertEquals(tile.getDrawable().getIntrinsicWidth(), tile.getWidth());
        assertEquals(tile.getDrawable().getIntrinsicHeight(), tile.getHeight());
        // Sixteen tiles paced at 200 ms each need at least 3 s of real time in total.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        ShadowSoundPool sounds = shadowOf(stage.soundPool);
        // Counts only the click sounds played at rate 1.5, which means one for each revealed tile.
        assertEquals(16, sounds.getResourcePlaybacks(R.raw.clickblock).stream().filter(p -> p.rate == 1.5f).count());

        // The last message, 200 ms after the last tile, opens the Ending half a second later.
        assertNull(nextScreen(stage));
        Intent next = null;
        // Each pass moves simulated time by 500 ms so the half-second delay can run out, and gives
        // up 15 s of real time after start.
        for (long end = start + 15000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle(500);
            next = nextScreen(stage);
        }
        assertEquals(Ending.class.getName(), next.getComponent().getClassName());
        assertTrue(stage.isFinishing());
        idle(1000);
        assertNull(nextScreen(stage));                   // the Ending opens once
    }
}
