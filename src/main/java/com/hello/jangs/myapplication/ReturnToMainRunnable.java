/*
 * Leaves an Ending screen for MainActivity, stopping the ending's music first so it does not keep
 * playing once the screen changes.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;

class ReturnToMainRunnable implements Runnable{
    final Ending ending;

    ReturnToMainRunnable(Ending ending){
        this.ending=ending;
    }

    @Override
    public void run(){
        ending.bgmPlayer.stop();
        Intent goHome = new Intent(ending.getApplicationContext(),MainActivity.class);
        // CLEAR_TASK combined with NEW_TASK empties the existing task, so MainActivity becomes its
        // only activity and Back cannot return to the ending.
        goHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ending.startActivity(goHome);
        ending.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }
}
