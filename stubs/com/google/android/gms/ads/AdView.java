package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads service's banner view. It takes its place in the layouts and records the
 * calls made on it; it reaches no network and shows nothing. The obfuscated a(d_2), a(), b() and
 * c() stand beside loadAd, resume, pause and destroy.
 */
public class AdView extends View {

    public d_2 request;
    public boolean paused;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(d_2 request) {
        this.request = request;
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public void a() {
        paused = false;
    }

    public void resume() {
        a();
    }

    public void b() {
        paused = true;
    }

    public void pause() {
        b();
    }

    public void c() {
        destroyed = true;
    }

    public void destroy() {
        c();
    }
}
