/*
 * Paces the final-stage reveal from a background thread: it sleeps 200 ms before each of 17
 * messages numbered 0 to 16, about 3.4 seconds in all, and an interrupted sleep still sends its
 * message.
 */
package com.hello.jangs.myapplication;

import android.os.Handler;

class RevealTicker implements Runnable {
    final TileTouchListener listener;
    final Handler handler;
    RevealTicker(TileTouchListener listener, Handler h) {
        this.listener = listener;
        handler = h;
    }

    @Override
    public void run() {
        for(int count=0; count<17; count++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(count);
        }
    }
}
