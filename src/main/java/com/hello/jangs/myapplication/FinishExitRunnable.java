/*
 * Delayed task posted by ExitConfirmListener; running it finishes the MainActivity that the
 * listener holds.
 */
package com.hello.jangs.myapplication;

class FinishExitRunnable implements Runnable{
    final ExitConfirmListener parent;
    FinishExitRunnable(ExitConfirmListener l){
        parent = l;
    }
    @Override
    public void run() {
        parent.parent.finish();
    }
}
