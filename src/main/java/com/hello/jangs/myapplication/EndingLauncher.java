/*
 * Posted by RevealHandler 500 ms after its last tick, it replaces the finished final stage with
 * the Ending activity, using a fade transition instead of the slide used between stages.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;

class EndingLauncher implements Runnable {
    final RevealHandler handler;

    EndingLauncher(RevealHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Intent i = new Intent(handler.listener.stage.context, Ending.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        handler.listener.stage.startActivity(i);
        handler.listener.stage.finish();
        handler.listener.stage.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
