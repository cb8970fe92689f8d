/*
 * Leaves the splash screen by starting MainActivity, finishing the splash so Back cannot return to
 * it, and playing the in_opaque/out_up transition.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;

class SplashRunnable implements Runnable{
    final Splash splash;

    SplashRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent intent=new Intent(splash.context, MainActivity.class);
        splash.startActivity(intent);
        splash.finish();
        splash.overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }
}
