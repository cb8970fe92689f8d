/*
 * Checks that each opening of the splash screen counts one more visit and greets the first visit
 * differently from later ones. It checks that the screen width, height and density are saved to
 * preferences. It also checks that a stored language reaches the main menu opened after the
 * splash.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashVisitTest extends AppTestCase {

    private static String text(Splash splash, int id) {
        return ((TextView) splash.findViewById(id)).getText().toString();
    }

    @Test
    public void visitCounterRunsAcrossLaunchesAndScreenMetricsAreStored() {
        // Expected ordinals for visits 1 to 5, one for each opening in the loop below.
        String[] visits = {"1 st", "2 nd", "3 rd", "4 th", "5 th"};
        for (int i = 0; i < visits.length; i++) {
            Splash splash = open(Splash.class);
            // Only the first opening says Welcome!, and every later one says Welcome back!.
            assertEquals(i == 0 ? "Welcome!" : "Welcome back!", text(splash, R.id.welcome));
            assertEquals("\" Your " + visits[i] + " Tile story :) \"", text(splash, R.id.story));
        }
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // Makes sure real metrics were read before they are compared with the stored values.
        assertTrue(dm.widthPixels > 0);
        assertEquals(dm.widthPixels, prefs().getInt("width", -1));
        assertEquals(dm.heightPixels, prefs().getInt("height", -1));
        assertEquals(dm.density, prefs().getFloat("density", -1), 0f);
    }

    @Test
    public void savedLanguageIsAppliedToTheMainMenuThatFollows() {
        prefs().edit().putString("lang", "ko").apply();
        Splash splash = open(Splash.class);
        idle(1500);
        MainActivity main = open(nextScreen(splash));
        main.findViewById(R.id.exit).performClick();
        // The exit question appears in Korean, so the stored language is applied on the way
        // through the splash.
        assertEquals("게임을 종료하시겠어요?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
