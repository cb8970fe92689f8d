/*
 * Dialog button listener whose click handler is empty; it only keeps the NetworkChangeReceiver
 * passed to its constructor.
 */
package com.hello.jangs.myapplication;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final NetworkChangeReceiver receiver;
    DismissClickListener(NetworkChangeReceiver n) {
        this.receiver = n;
    }
    @Override
    public void onClick(DialogInterface dialog, int w) {
    };
};
