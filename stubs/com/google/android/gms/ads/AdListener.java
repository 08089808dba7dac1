/*
 * STAND-IN for the Google Mobile Ads SDK, which no reachable package registry serves. Only the
 * members the game calls; no network, no real ads.
 */
package com.google.android.gms.ads;

/** Callbacks of an ad; the game overrides the ones it needs. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
