/*
 * STAND-IN for the Google Mobile Ads SDK, which no reachable package registry serves. Only the
 * members the game calls; no network, no real ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Full-screen ad: loadAd loads at once and reports onAdLoaded; show reports onAdClosed. */
public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An interstitial shows once; the user closes it at once here. */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdClosed();
        }
    }
}
