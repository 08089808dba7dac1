/*
 * STAND-IN for the Google Mobile Ads SDK, which no reachable package registry serves. Only the
 * members the game calls; no network, no real ads.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
