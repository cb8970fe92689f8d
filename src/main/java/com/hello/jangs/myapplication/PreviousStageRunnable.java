/*
 * Relaunches the stage after a failed attempt: it commits the already lowered heart count before
 * the new activity starts, then opens stageClasses[stageNumber - 1], one index below the one used
 * to advance on success.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;

class PreviousStageRunnable implements Runnable {
    final TileTouchListener listener;

    PreviousStageRunnable(TileTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.stage.prefsEditor.putInt("hearts", listener.stage.hearts);
        listener.stage.prefsEditor.commit();
        Intent i = new Intent(listener.stage.context, listener.stage.stageClasses[listener.stage.stageNumber - 1]);
        listener.stage.startActivity(i);
        listener.stage.finish();
        listener.stage.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }
}
