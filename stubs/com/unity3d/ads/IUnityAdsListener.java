/*
 * STAND-IN for the Unity Ads SDK (its 3.x listener API), which no reachable package registry
 * serves. Plays no video: placements are ready after initialize, and show reports a finished view.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
