/*
 * Reports connectivity as an int flag, read from the active network of the system
 * ConnectivityManager.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection: 0 when it has none, 1 when it has one.
 */
class NetworkStatus {

    static int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network at all and a network that is present but not connected both give 0.
        if (network != null && network.isConnected()) {
            return 1;
        }
        return 0;
    }
}
