/*
 * Robolectric tests of what happens when stage 25 is won: the stage saves progress 26 and, unless
 * a purchase is stored, shows a buy dialog instead of moving on. Each test plays the fixed winning
 * sequence WIN_25 as raw touch events on the tile views. It then presses an offer button and
 * checks the stored Purchase value and whether stage26 requests ads. Billing here answers whatever
 * setPaid last set; that flag is static, so the After method resets it, or a paid answer would
 * carry into later tests.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.Billing;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 13: the purchase offer after clearing stage 25. */
public class StageOfferTest extends AppTestCase {

    /** A winning play of stage 25 with its 2 chances: {row, col, rows down, cols right}; 0,0 is a tap. */
    static final int[][] WIN_25 = {{1, 0, 1, 0}, {0, 0, 1, 0}, {1, 1, 0, 0}, {2, 0, 1, 0}, {2, 1, 0, -1},
            {2, 3, -1, 0}, {1, 3, -1, 0}, {0, 3, 0, -1}, {1, 2, 0, 1}, {0, 2, 1, 0}, {3, 0, 0, 1},
            {3, 1, -1, 0}, {3, 3, -1, 0}, {2, 2, 0, 0}};

    @After
    public void unpaid() {
        Billing.setPaid(false);
    }

    /** Drags (or taps) the tile views of the board as a finger would, in raw screen coordinates. */
    static void play(stage25 stage) {
        for (int[] m : WIN_25) {
            // squareGrid is indexed [row][col], so m[0] and m[1] pick the tile.
            View tile = stage.squareGrid[m[0]][m[1]];
            // A move drags 60 px along its way and 20 px across it (an all-way tile needs both).
            float dx = m[3] * 60 + (m[2] != 0 ? 20 : 0), dy = m[2] * 60 + (m[3] != 0 ? 20 : 0);
            // For {2, 1, 0, -1} this gives dx = -60 and dy = 20, a 60 px left drag with 20 px
            // across; {2, 2, 0, 0} gives 0 and 0, a tap at the same point.
            long t = SystemClock.uptimeMillis();
            // Both events share the down time t, and the up follows 100 ms later, so each move
            // reads as one short touch starting at (300, 500).
            tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 500, 0));
            tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 500 + dy, 0));
        }
    }

    /**
     * Set by clearStage25 so that press can check that the stage finishes and read the Intent it
     * started.
     */
    stage25 stage;

    /** Opens stage 25, wins it and returns the offer it shows instead of moving on. */
    AlertDialog clearStage25() {
        stage = open(stage25.class);
        idle(1500);
        play(stage);
        // Winning saves progress 26 at once, yet no next screen starts while the offer waits.
        assertEquals(26, prefs().getInt("stagenum", 0));
        assertNull(nextScreen(stage));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals(stage.getString(R.string.buydialog), shadowOf(offer).getMessage().toString());
        return offer;
    }

    /** Presses a button of the offer: it closes, and stage26 opens in place of stage 25. */
    stage26 press(AlertDialog offer, int button) {
        // Either button must close the offer and finish stage 25; the screen it started is then
        // built so that its ads can be inspected.
        offer.getButton(button).performClick();
        idle(0);
        assertFalse(offer.isShowing());
        assertTrue(stage.isFinishing());
        return open(nextScreen(stage));
    }

    @Test
    public void noThanksClosesTheOfferAndOpensStage26() {
        AlertDialog offer = clearStage25();
        stage26 next = press(offer, DialogInterface.BUTTON_NEGATIVE);
        // A non-null request means stage26 asked its banner for an ad.
        assertNotNull(((AdView) next.findViewById(R.id.adView)).request);
    }

    @Test
    public void buyAnsweredUnpaidStoresNothingAndPlayGoesOn() {
        AlertDialog offer = clearStage25();
        stage26 next = press(offer, DialogInterface.BUTTON_POSITIVE);
        // With Billing answering unpaid, Purchase stays at its default 0, and stage26 still
        // requests a banner.
        assertEquals(0, prefs().getInt("Purchase", 0));
        assertNotNull(((AdView) next.findViewById(R.id.adView)).request);
    }

    @Test
    public void buyAnsweredPaidStoresPurchaseAndNoAdIsRequested() {
        // With Billing answering paid, the buy button stores Purchase 1, and stage26 then requests
        // neither the banner nor the interstitial.
        Billing.setPaid(true);
        AlertDialog offer = clearStage25();
        stage26 next = press(offer, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs().getInt("Purchase", 0));
        assertNull(((AdView) next.findViewById(R.id.adView)).request);
        assertNull(next.interstitialAd.request);
    }

    @Test
    public void withPurchaseStage25MovesStraightOn() {
        // A stored purchase skips the offer: winning starts stage26 directly and finishes stage
        // 25.
        prefs().edit().putInt("Purchase", 1).commit();
        stage25 stage = open(stage25.class);
        play(stage);
        assertEquals(stage26.class.getName(), nextScreen(stage).getComponent().getClassName());
        assertTrue(stage.isFinishing());
    }
}
