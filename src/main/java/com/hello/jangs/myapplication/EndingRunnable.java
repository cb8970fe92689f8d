/*
 * The last step of the final stage's reveal, which opens Ending from the stage, finishes the stage
 * and plays a fade transition.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;

class EndingRunnable implements Runnable{
    final SequenceHandler handler;

    EndingRunnable(SequenceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Intent intent = new Intent(handler.clickListener.stage.context, Ending.class);
        // CLEAR_TOP with SINGLE_TOP reuses an Ending already in the task instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        handler.clickListener.stage.startActivity(intent);
        handler.clickListener.stage.finish();
        handler.clickListener.stage.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
