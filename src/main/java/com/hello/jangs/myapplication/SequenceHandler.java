/*
 * A handler that turns DelayedMessageRunnable's numbered messages into the final stage's tile
 * reveal and then the ending.
 */
package com.hello.jangs.myapplication;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SequenceHandler extends Handler {
    final SquareClickListener clickListener;

    SequenceHandler(SquareClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        // Messages 0 to 15 each play the first sound at rate 1.5 and show tileViews[what], so
        // message 3 reveals tileViews[3].
        for (int k = 0; k < 16; k++) {
            if (msg.what == k) {
                clickListener.stage.soundPool.play(clickListener.stage.soundIds[0], clickListener.stage.effectVolume / 3.0f, clickListener.stage.effectVolume / 3.0f, 0, 0, 1.5f);
                clickListener.stage.tileViews[k].setVisibility(View.VISIBLE);
            }
        }
        // Message 16 schedules EndingRunnable on this handler 500 ms later.
        if (msg.what == 16) {
            postDelayed(new EndingRunnable(this), 500);
        }
    }

}
