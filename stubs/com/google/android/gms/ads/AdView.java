/*
 * STAND-IN for the Google Mobile Ads SDK, which no reachable package registry serves. Only the
 * members the game calls; no network, no real ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Banner: a plain, empty view so the layout can hold it over the game; it shows no ad. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
