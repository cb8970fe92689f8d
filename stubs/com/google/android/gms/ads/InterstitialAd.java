/*
 * loadAd here skips the real class's check that an ad unit ID is set.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads service's interstitial ad. It reaches no network and shows nothing; it
 * counts as loaded only after a load call, and showing it uses it up: it answers not loaded again
 * until the next load.
 */
public class InterstitialAd {

    final Context context;
    public String adUnitId;
    public AdRequest request;
    public int shown;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public boolean isLoaded() {
        return request != null;
    }

    public void show() {
        shown++;
        request = null;
    }
}
