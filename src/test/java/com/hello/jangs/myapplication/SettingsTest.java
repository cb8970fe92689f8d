/*
 * Checks the settings screen. The Korean and English buttons store lang and reopen the screen in
 * that language, with the chosen button at full opacity. The music and effect buttons step their
 * level through 3, 0, 1 and 2, with a matching label and volume. The info dialog opens and closes,
 * and both ways back return to MainActivity. switchLanguage performs one language change and
 * returns the reopened screen, so changes can be chained.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class SettingsTest extends AppTestCase {

    /**
     * Labels for levels 0 to 3, indexed by the stored level.
     */
    private static final String[] EN_LEVELS = {"Off", "Low", "Normal", "High"};

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // More than one match would make the click ambiguous, so exactly one view must carry the
        // text.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static Select_lang switchLanguage(Select_lang screen, int button, String lang) {
        screen.findViewById(button).performClick();
        assertEquals(lang, prefs().getString("lang", null));
        assertTrue(screen.isFinishing());
        Intent next = nextScreen(screen);
        assertEquals(Select_lang.class.getName(), next.getComponent().getClassName());
        // The old screen finishes and a new one opens, so later checks must use the returned
        // instance.
        return open(next);
    }

    @Test
    public void languageButtonsStoreLangAndReopenTheScreenInThatLanguage() {
        Select_lang ko = switchLanguage(open(Select_lang.class), R.id.kor, "ko");
        // Both sound buttons show the default Normal level in Korean.
        assertEquals("배경음악\n보통", ko.bgmButton.getText().toString());
        assertEquals("효과음\n보통", ko.effectButton.getText().toString());
        withText(ko.getWindow().getDecorView(), "정보");
        // The current language's button is at full alpha and the other one is at half.
        assertEquals(1f, ko.korButton.getAlpha(), 0f);
        assertEquals(0.5f, ko.engButton.getAlpha(), 0f);

        Select_lang en = switchLanguage(ko, R.id.eng, "en");
        assertEquals("Music\nNormal", en.bgmButton.getText().toString());
        assertEquals("Sound effects\nNormal", en.effectButton.getText().toString());
        withText(en.getWindow().getDecorView(), "Info");
        assertEquals(0.5f, en.korButton.getAlpha(), 0f);
        assertEquals(1f, en.engButton.getAlpha(), 0f);
    }

    @Test
    public void bgmCyclesLevelWithLabelAndMusicVolume() {
        Select_lang screen = open(Select_lang.class);
        assertEquals("Music\nNormal", screen.bgmButton.getText().toString());
        // Starting from the default level 2, each click moves to the next level and wraps from 3
        // to 0, so four clicks come back to 2.
        for (int level : new int[] {3, 0, 1, 2}) {
            screen.bgmButton.performClick();
            assertEquals(level, prefs().getInt("BGM", -1));
            assertEquals("Music\n" + EN_LEVELS[level], screen.bgmButton.getText().toString());
            // Volume is level divided by 3: level 3 gives 1, level 0 is silent, level 1 gives 1/3
            // and level 2 gives 2/3.
            assertEquals(level / 3f, shadowOf(screen.bgmPlayer).getLeftVolume(), 1e-6f);
        }
    }

    @Test
    public void effectCyclesLevelWithLabelAndClickVolume() {
        Select_lang screen = open(Select_lang.class);
        assertEquals("Sound effects\nNormal", screen.effectButton.getText().toString());
        for (int level : new int[] {3, 0, 1, 2}) {
            screen.effectButton.performClick();
            assertEquals(level, prefs().getInt("Effect", -1));
            assertEquals("Sound effects\n" + EN_LEVELS[level], screen.effectButton.getText().toString());
            List<org.robolectric.shadows.ShadowSoundPool.Playback> clicks =
                    shadowOf(screen.soundPool).getResourcePlaybacks(R.raw.clickbutton);
            // The click that changes the effect level already plays at the new level, so the
            // latest playback carries it.
            assertEquals(level / 3f, clicks.get(clicks.size() - 1).leftVolume, 1e-6f);
        }
        // The other buttons click at the stored level too.
        screen.findViewById(R.id.kor).performClick();
        // Playback 4 is the fifth click, the one from the language button, made after the four
        // level clicks had left the level at 2.
        assertEquals(2 / 3f, shadowOf(screen.soundPool).getResourcePlaybacks(R.raw.clickbutton).get(4).leftVolume, 1e-6f);
    }

    @Test
    public void infoDialogOpensAndItsCloseButtonClosesIt() {
        Select_lang screen = open(Select_lang.class);
        // English labels are shown when no lang is stored, so the English Info text finds the
        // button.
        withText(screen.getWindow().getDecorView(), "Info").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        withText(dialog.getWindow().getDecorView(), "Close").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void goSelectAndBackReturnToMain() {
        for (boolean back : new boolean[] {false, true}) {
            Select_lang screen = open(Select_lang.class);
            if (back) screen.onBackPressed();
            else withText(screen.getWindow().getDecorView(), "Back").performClick();
            assertEquals(MainActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
