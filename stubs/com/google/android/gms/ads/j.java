package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads service's interstitial ad, under the obfuscated name the code uses:
 * a(String) sets the ad unit, a(d_2) loads, a() tells whether it is loaded and b() shows it. It
 * reaches no network and shows nothing; it counts as loaded only after a load call, and showing it
 * uses it up: it answers not loaded again until the next load.
 */
public class j {

    final Context context;
    public String adUnitId;
    public d_2 request;
    public int shown;

    public j(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d_2 request) {
        this.request = request;
    }

    public boolean a() {
        return request != null;
    }

    public void b() {
        shown++;
        request = null;
    }
}
