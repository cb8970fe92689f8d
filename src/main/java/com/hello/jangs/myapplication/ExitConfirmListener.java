/*
 * On a dialog button click, plays the exit sound at a third of MainActivity's effectLevel on both
 * channels and stops its player. After 500 ms it runs a FinishExitRunnable, which finishes that
 * activity.
 */
package com.hello.jangs.myapplication;

import android.content.DialogInterface;
import android.os.Handler;

class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity parent;
    ExitConfirmListener(MainActivity p){
        parent = p;
    }
    @Override
    public void onClick(DialogInterface dialog, int buttonID) {
        parent.soundPool.play(parent.exitSoundId, parent.effectLevel / 3f, parent.effectLevel / 3f, 0, 0, 1);
        parent.player.stop();
        new Handler().postDelayed(new FinishExitRunnable(this), 500);
    }

}
