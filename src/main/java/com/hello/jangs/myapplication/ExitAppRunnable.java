/*
 * Runnable that, when run, ends the whole Java process through System.exit with status zero.
 */
package com.hello.jangs.myapplication;

class ExitAppRunnable implements Runnable {
    final NetworkChangeReceiver receiver;
    ExitAppRunnable(NetworkChangeReceiver n) {
        this.receiver = n;
    }
    @Override
    public void run() {
        System.exit(0);
    }
};
