package com.meltetra.pixelcargo.corelib.google;

/**
 * Platform services the game asks of its host activity: locale, store links, sharing and ads.
 */
public interface AppControl {
    String getCurrentLanguage();

    void openAppToRate();

    void shareApp();

    void showBannerView();

    void showFullAds();

    void showFullAdsRightNow();

    void ShowUnityVideoAds();

    void ShowUnityRewardedVideoAds();

    void getInitializeUnityAds();
}
