/*
 * Receives the 17 ticks sent by RevealTicker on the thread that created this handler. Ticks 0 to
 * 15 each play a faster tap sound and make the matching entry of tileViews visible, and tick 16
 * schedules EndingLauncher half a second later.
 */
package com.hello.jangs.myapplication;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RevealHandler extends Handler {
    final TileTouchListener listener;

    RevealHandler(TileTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        for(int p=0; p<16; p++) {
            if(msg.what==p) {
                listener.stage.soundPool.play(listener.stage.soundIds[0], (float)listener.stage.effectVolume/3, (float)listener.stage.effectVolume/3, 0, 0, 1.5f);
                (listener.stage.tileViews[p]).setVisibility(View.VISIBLE);
            }
        }
        if(msg.what == 16)
            postDelayed(new EndingLauncher(RevealHandler.this), 500);
    }

}
