/*
 * Checks the five-page help screen. Page turns change the text and the picture together, the first
 * page hides Previous and the last page hides Next, and every turn plays a click at the stored
 * effect level. Leaving by the Back button or by system Back returns to MainActivity, and the
 * music position carries over. assertPage compares one page with the PICTURES and TEXTS tables by
 * index.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

public class HowtoPlayTest extends AppTestCase {

    /**
     * Index k of both tables is page k, so both tables must keep five entries in the same order.
     */
    private static final int[] PICTURES = {R.drawable.description0, R.drawable.description1,
            R.drawable.description2, R.drawable.description3, R.drawable.description4};
    private static final int[] TEXTS = {R.string.Howtoplay1, R.string.Howtoplay2,
            R.string.Howtoplay3, R.string.Howtoplay4, R.string.Howtoplay5};

    private static void assertPage(HowtoPlay how, int page) {
        assertEquals(how.getString(TEXTS[page]), how.descriptionText.getText().toString());
        BitmapDrawable picture = (BitmapDrawable) how.descImage.getDrawable();
        // Matches the shown bitmap to the resource Robolectric records it was decoded from.
        assertEquals(PICTURES[page], shadowOf(picture.getBitmap()).getCreatedFromResId());
        assertEquals(page == 0 ? View.GONE : View.VISIBLE, how.prevButton.getVisibility());
        assertEquals(page == 4 ? View.GONE : View.VISIBLE, how.nextButton.getVisibility());
    }

    @Test
    public void fivePagesWalkForwardAndBackWithEndButtonsHidden() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.howtoplay).performClick();
        HowtoPlay how = open(nextScreen(main));
        assertPage(how, 0);
        for (int page = 1; page <= 4; page++) {
            how.nextButton.performClick();
            assertPage(how, page);
        }
        for (int page = 3; page >= 0; page--) {
            how.prevButton.performClick();
            assertPage(how, page);
        }
        // Each page turn clicks at the Effect level/3 (2/3 by default), never silently.
        List<ShadowSoundPool.Playback> clicks = shadowOf(how.soundPool).getResourcePlaybacks(R.raw.clickbutton);
        // Four turns forward and four turns back make eight clicks.
        assertEquals(8, clicks.size());
        for (ShadowSoundPool.Playback click : clicks) {
            assertEquals(2 / 3f, click.leftVolume, 1e-6f);
        }
    }

    @Test
    public void goSelectAndBackReturnToMainWhichContinuesTheMusic() {
        for (boolean back : new boolean[] {false, true}) {
            // Seeds the saved music position at 5 s so that the screen's player starts from there.
            prefs().edit().putInt("background", 5000).apply();
            ActivityController<HowtoPlay> controller = Robolectric.buildActivity(HowtoPlay.class).setup();
            HowtoPlay how = controller.get();
            if (back) how.onBackPressed();
            else clickText(how, "Back");
            Intent next = nextScreen(how);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(how.isFinishing());
            int position = how.player.getCurrentPosition();
            assertTrue(position >= 5000);
            controller.pause().stop().destroy();
            int saved = prefs().getInt("background", 0);
            // Closing the screen stores the player's position plus 1000 ms; for example, a
            // position of 5000 is saved as 6000.
            assertEquals(position + 1000, saved);
            long start = SystemClock.uptimeMillis();
            int continued = ((MainActivity) open(next)).player.getCurrentPosition();
            // Main must continue from the saved value: no earlier than it, and no later than it
            // plus the time that passed while opening Main.
            assertTrue(continued >= saved && continued <= saved + SystemClock.uptimeMillis() - start);
        }
    }

    private static void clickText(HowtoPlay screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the text, so the click cannot land on the wrong button.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }
}
