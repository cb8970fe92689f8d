/*
 * Checks how a stage screen reacts to connectivity broadcasts. While it is still connected nothing
 * happens. Once the active network is gone, it shows the Internetconnect warning and schedules an
 * ExitAppRunnable about 2 s ahead. pendingExit finds that message by walking the main looper's
 * queue.
 */
package com.hello.jangs.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class NetworkTest extends AppTestCase {

    /** The main looper's pending message that runs an ExitAppRunnable, or null. */
    static Message pendingExit() {
        // Reads the queue's private head and follows each message's private next link by
        // reflection, because MessageQueue exposes neither.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        while (m != null && !(m.getCallback() instanceof ExitAppRunnable)) m = ReflectionHelpers.getField(m, "next");
        return m;
    }

    @Test
    public void losingTheNetworkInAStageWarnsAndSchedulesTheExit() throws Exception {
        Stage s = StagePlayTest.fromList(1).get();
        idle(1500);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        s.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idle(0) runs only what is already due, so the receiver's work is handled without moving
        // the clock.
        idle(0);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());   // still connected: nothing

        ConnectivityManager cm = (ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the next broadcast report a lost connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        s.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(s.getString(R.string.Internetconnect),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        Message exit = pendingExit();
        assertNotNull(exit);
        long delay = exit.getWhen() - SystemClock.uptimeMillis();
        // Accepts a delay between 1.9 s and 2 s, which allows for the time spent handling the
        // broadcast.
        assertTrue("exit in " + delay + " ms", delay > 1900 && delay <= 2000);
        exit.getTarget().removeCallbacks(exit.getCallback());   // the test stops short of System.exit
    }
}
