/*
 * Runnable that starts MainActivity's fadeAnim on titleImage and then sets the image to GONE, so
 * it no longer takes layout space.
 */
package com.hello.jangs.myapplication;

import android.view.View;

class HideViewRunnable implements Runnable {
    final MainActivity parent;
    HideViewRunnable(MainActivity p){
        parent = p;
    }
    @Override
    public void run() {
        parent.titleImage.startAnimation(parent.fadeAnim);
        parent.titleImage.setVisibility(View.GONE);
    }
}
