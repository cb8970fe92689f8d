/*
 * Saves the hearts count of the listener's stage, then replaces that screen with the activity for
 * its current stage number and plays a transition.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;

class StageLaunchRunnable implements Runnable{
    final SquareClickListener stage;

    StageLaunchRunnable(SquareClickListener stage){
        this.stage=stage;
    }

    @Override
    public void run(){
        stage.stage.prefsEditor.putInt("hearts",stage.stage.hearts);
        // commit writes synchronously, so the hearts are stored before the next screen can read
        // them.
        stage.stage.prefsEditor.commit();
        // stageNumber counts from 1, so stage 1 opens stageClasses[0].
        Intent intent = new Intent(stage.stage.context, stage.stage.stageClasses[stage.stage.stageNumber-1]);
        stage.stage.startActivity(intent);
        stage.stage.finish();
        stage.stage.overridePendingTransition(R.anim.in_opaque,R.anim.out_up);
    }
}
