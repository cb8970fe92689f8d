package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads service's InterstitialAd under its plain name, beside the obfuscated j.
 */
public class InterstitialAd extends j {

    public InterstitialAd(Context context) {
        super(context);
    }

    public boolean isLoaded() {
        return a();
    }

    public void show() {
        b();
    }
}
