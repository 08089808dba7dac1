/*
 * STAND-IN for the Unity Ads SDK (its 3.x listener API), which no reachable package registry
 * serves. Plays no video: placements are ready after initialize, and show reports a finished view.
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum FinishState {
        SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
    }

    /** The placements set up for the game: a skippable video and a rewarded video. */
    private static final String[] PLACEMENTS = {"video", "rewardedVideo"};
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        for (String placement : PLACEMENTS) {
            listener.onUnityAdsReady(placement);
        }
    }

    public static boolean isReady(String placementId) {
        if (listener == null) {
            return false;
        }
        for (String placement : PLACEMENTS) {
            if (placement.equals(placementId)) {
                return true;
            }
        }
        return false;
    }

    /** The viewer watches to the end. */
    public static void show(Activity activity, String placementId) {
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
