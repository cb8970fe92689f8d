/*
 * Checks through Robolectric that a stage screen requests a banner and an interstitial ad only
 * when the stored Purchase flag is 0. It also checks that the interstitial is shown exactly once,
 * when the screen is destroyed after the last heart is gone. Each test seeds the preferences and
 * opens a stage through StagePlayTest.fromList. It then drives the activity lifecycle with the
 * controller and reads the counters and flags on the ad objects.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AdsTest extends AppTestCase {

    @Test
    public void withoutPurchaseAdsAreRequestedAndTheInterstitialShowsWhenLeavingWithNoHearts() throws Exception {
        prefs().edit().putInt("Purchase", 0).putInt("hearts", 1).commit();
        ActivityController<Stage> c = StagePlayTest.fromList(2);
        Stage s = c.get();
        AdView banner = s.findViewById(R.id.adView);
        // A non-null request means an ad load was started while the screen was being created.
        assertNotNull(banner.request);
        assertNotNull(s.interstitialAd.request);
        assertEquals(s.getString(R.string.banner_ad_unit_id2), s.interstitialAd.adUnitId);
        // Pausing and resuming the screen must pause and resume the banner with it.
        c.pause();
        assertTrue(banner.paused);
        c.resume();
        assertFalse(banner.paused);
        idle(1500);
        // Leaving by Back with one heart spends it, leaving 0. The interstitial still has not been
        // shown at this point, because it appears only once the screen is destroyed.
        s.onBackPressed();
        assertEquals(0, prefs().getInt("hearts", -1));
        assertEquals(0, s.interstitialAd.shown);
        c.pause().stop().destroy();
        assertEquals(1, s.interstitialAd.shown);
        assertTrue(banner.destroyed);
    }

    @Test
    public void losingTheLastHeartShowsTheInterstitialOnce() throws Exception {
        for (int n : new int[] {11, 3}) {         // a tap stage and a drag stage
            prefs().edit().putInt("Purchase", 0).putInt("hearts", 1).commit();
            ActivityController<Stage> c = StagePlayTest.fromList(n);
            Stage s = c.get();
            // Lets 1.5 s of looper time pass before the first move, then plays until no chances
            // are left.
            idle(1500);
            while (s.chances > 0) StagePlayTest.play(s, "T11");
            idle(1000);
            assertEquals("stage " + n, 0, prefs().getInt("hearts", -1));
            // After the last chance is lost, the screen stays on its own stage rather than moving
            // on.
            assertEquals("stage" + n, StagePlayTest.screen(s));
            c.pause().stop().destroy();
            assertEquals("stage " + n, 1, s.interstitialAd.shown);
        }
    }

    @Test
    public void afterPurchaseNothingIsRequestedOrShown() throws Exception {
        // With Purchase = 1, no ad load starts, and leaving with the last heart shows nothing.
        prefs().edit().putInt("Purchase", 1).putInt("hearts", 1).commit();
        ActivityController<Stage> c = StagePlayTest.fromList(2);
        Stage s = c.get();
        assertNull(((AdView) s.findViewById(R.id.adView)).request);
        assertNull(s.interstitialAd.request);
        idle(1500);
        s.onBackPressed();
        c.pause().stop().destroy();
        assertEquals(0, s.interstitialAd.shown);
    }
}
