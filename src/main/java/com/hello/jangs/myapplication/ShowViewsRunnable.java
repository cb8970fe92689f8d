/*
 * Runnable that, when run, sets MainActivity's resume, new-start, how-to, settings and exit
 * buttons to VISIBLE.
 */
package com.hello.jangs.myapplication;

import android.view.View;

class ShowViewsRunnable implements Runnable{
    final MainActivity parent;
    ShowViewsRunnable(MainActivity p){
        parent = p;
    }
    @Override
    public void run() {
        parent.resumeButton.setVisibility(View.VISIBLE);
        parent.newStartButton.setVisibility(View.VISIBLE);
        parent.howtoButton.setVisibility(View.VISIBLE);
        parent.settingsButton.setVisibility(View.VISIBLE);
        parent.exitButton.setVisibility(View.VISIBLE);
    }
}
