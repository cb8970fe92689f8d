/*
 * A background-thread ticker that sends the handler empty messages 0 to 16, one every 200 ms,
 * which takes about 3.4 seconds in all.
 */
package com.hello.jangs.myapplication;

import android.os.Handler;

class DelayedMessageRunnable implements Runnable{
    final SquareClickListener clickListener;
    final Handler handler;

    DelayedMessageRunnable(SquareClickListener listener, Handler handler) {
        clickListener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        for (int k = 0; k < 17; k++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt only cuts this pause short, since the loop goes on and still sends
                // the message.
                e.printStackTrace();
            }
            handler.sendEmptyMessage(k);
        }
    }

}
