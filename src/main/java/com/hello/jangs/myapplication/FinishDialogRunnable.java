/*
 * Delayed task posted by ExitDialogListener; running it finishes the MainActivity that the
 * listener holds.
 */
package com.hello.jangs.myapplication;

class FinishDialogRunnable implements Runnable{
    final ExitDialogListener parent;
    FinishDialogRunnable(ExitDialogListener l){
        parent = l;
    }
    @Override
    public void run() {
        parent.parent.finish();
    }
}
