package com.hello.jangs.myapplication;

class DismissDialogRunnable implements Runnable{
    final Stage stage;

    DismissDialogRunnable(Stage stage) {
        this.stage = stage;
    }

    @Override
    public void run() {
        // The guard means a late run after the dialog has closed, or after onDestroy has dropped it,
        // does nothing.
        if(stage.dialog != null && stage.dialog.isShowing()) {
            stage.dialog.dismiss();
        }
    }
}
