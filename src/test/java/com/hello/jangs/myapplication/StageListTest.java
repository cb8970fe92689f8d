/*
 * Robolectric tests of the stage list screen Selectstage, reached from MainActivity's resume
 * button. They set saved progress in shared preferences before the screen opens, then build single
 * rows through its adapter and check each row's picture, texts and star rating. Clicks go through
 * the list view as a player's would. The screen that opens next is read from the Intent the list
 * started.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StageListTest extends AppTestCase {

    /**
     * Advances 3000 ms on the main screen before pressing resume, then builds the activity named
     * by the Intent that resume started.
     */
    static Selectstage fromMain() {
        MainActivity main = open(MainActivity.class);
        idle(3000);
        main.findViewById(R.id.resume).performClick();
        return open(nextScreen(main));
    }

    /**
     * Passes a null convertView, so every call builds the row anew from the current state instead
     * of reusing an old one; the cast expects the adapter's rows to be StageItemView.
     */
    static StageItemView row(Selectstage list, int i) {
        return (StageItemView) list.adapter.getView(i, null, list.stageList);
    }

    /**
     * Uses i as both the position and the row id.
     */
    static void click(Selectstage list, int i) {
        list.stageList.performItemClick(row(list, i), i, i);
    }

    /**
     * Keeps only the simple class name: the regex removes everything up to the last dot, so
     * com.hello.jangs.myapplication.stage3 becomes stage3.
     */
    static String next(Selectstage list) {
        return nextScreen(list).getComponent().getClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void rowsShowPictureTimeAndStars() {
        // Stage 3 is the furthest unlocked, and stage 2 has 125000 ms saved under key "2", which
        // row 1 shows as 2min 5s (125 s = 2 × 60 + 5).
        prefs().edit().putInt("stagenum", 3).putLong("2", 125000).commit();
        Selectstage list = fromMain();
        // One row for each of the 61 stages.
        assertEquals(61, list.stageList.getAdapter().getCount());
        // Rows 0 to 2 show their own stage picture; row 3 is stage 4, beyond stagenum 3, and shows
        // the locked picture.
        int[] pictures = {R.drawable.stage1, R.drawable.stage2, R.drawable.stage3, R.drawable.locked};
        for (int i = 0; i < 4; i++) {
            BitmapDrawable icon = (BitmapDrawable) row(list, i).tileImage.getDrawable();
            assertEquals("row " + i, pictures[i], shadowOf(icon.getBitmap()).getCreatedFromResId());
        }
        assertEquals("Stage : 2      Elapsed : 2min 5s", row(list, 1).description.getText().toString());
        // Stage 3 has no saved time, so its row shows zeros.
        assertEquals("Stage : 3      Elapsed : 0min 0s", row(list, 2).description.getText().toString());
        assertEquals(" Difficulty : ", row(list, 1).difficulty.getText().toString());
        // Ratings are checked at three points across the list: 1.5 at stage 2, 3.5 at stage 10 and
        // 4.5 at stage 61.
        assertEquals(1.5f, row(list, 1).ratingBar.getRating(), 0);
        assertEquals(3.5f, row(list, 9).ratingBar.getRating(), 0);
        assertEquals(4.5f, row(list, 60).ratingBar.getRating(), 0);
    }

    @Test
    public void unlockedRowsOpenTheirStageAndLockedRowsRefuse() {
        prefs().edit().putInt("stagenum", 3).commit();
        Selectstage list = fromMain();
        // Row 3 (stage 4) is locked with stagenum 3, so a toast refuses and no screen starts; row
        // 2 (stage 3) is the last unlocked row and opens stage3.
        click(list, 3);
        assertEquals(list.getString(R.string.ClearPrev), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(list));
        click(list, 2);
        assertEquals("stage3", next(list));

        // Row 0 asks about the tutorial first. Each pass opens a fresh list, so the dialog and the
        // screen that opens belong to that pass alone: positive leads to Tutorial, negative to
        // stage1.
        for (int answer : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            list = open(Selectstage.class);
            click(list, 0);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(list.getString(R.string.WantTutorial),
                    ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
            ask.getButton(answer).performClick();
            idle(0);
            assertEquals(answer == DialogInterface.BUTTON_POSITIVE ? "Tutorial" : "stage1", next(list));
        }
    }

    @Test
    public void goSelectAndBackReturnToMain() {
        // Both goselect and back lead to MainActivity; a second list is opened so that the back
        // press is checked on a screen that has started nothing yet.
        Selectstage list = fromMain();
        list.findViewById(R.id.goselect).performClick();
        assertEquals("MainActivity", next(list));
        list = open(Selectstage.class);
        list.onBackPressed();
        assertEquals("MainActivity", next(list));
    }
}
