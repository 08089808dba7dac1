/*
 * Hosts the libGDX game in an Android activity and serves the game's platform requests through
 * AppControl. onCreate builds a full-screen FrameLayout with the game view underneath and an AdMob
 * banner on top at the bottom, and it loads an interstitial that reloads itself each time it is
 * closed. When no interstitial is loaded, the full-screen ad calls fall back to a Unity video
 * placement. A Unity listener writes readiness and rewarded-play flags into the MainGame
 * singleton, which is state shared with the game code. The lifecycle methods rely on onCreate
 * having already created adView.
 */
package com.meltetra.pixelcargo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.meltetra.pixelcargo.corelib.google.AppControl;
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.screens.PlayScreen;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class AndroidLauncher extends AndroidApplication implements AppControl {
	/*
	* Android admob
	* */
	private AdView adView;
	private InterstitialAd mInterstitialAd;
	/**
	 * Ad unit ID for the bottom banner; the interstitial unit ID sits on the next line.
	 */
	private final String ADS_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
	private final String ADS_FULL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	private final UnityAdsListener unityAdsListener = new UnityAdsListener();

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout layout = new FrameLayout(this);
		FrameLayout.LayoutParams fparam = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Window features must be requested before setContentView at the end of onCreate, or
		// Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Hide the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		config.useAccelerometer = false;
		config.useCompass = false;
		// Passing this hands MainGame the AppControl implementation it uses to ask for ads,
		// sharing and rating.
		View gameView = initializeForView(new MainGame(this), config);

        // new banner
        adView = new AdView(getBaseContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ADS_BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        // The game view is added first so the banner, added later, draws above it in the
        // FrameLayout.
        layout.addView(gameView);

		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(ADS_FULL);
        
        // Set an AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Reloading on close means that, if that load succeeds, a ready ad is waiting for
                // the next showFullAds or showFullAdsRightNow call.
                requestAdsFull();
            }
        });
        /*
        * start ads
        * */
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        
        // add banner to view
        layout.addView(adView, layoutParams);

        setContentView(layout, fparam);

		Fabric.with(this, new Crashlytics());
		OneSignal.startInit(this)
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.unsubscribeWhenNotificationsAreDisabled(true)
				.init();
    }

	@Override
	public String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}

	@Override
	public void openAppToRate() {
		// The game may call these AppControl methods off the UI thread, so intent and view work is
		// posted to it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
				try {
					// If no app can handle the market scheme, the browser URL for the same listing
					// is opened instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			}
		});
	}

	@Override
	public void shareApp() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						"I love this game: https://play.google.com/store/apps/details?id=" + appPackageName);
				startActivity(Intent.createChooser(sendIntent, "Share"));

			}
		});

	}

	/**
	 * Requests the next interstitial ad.
	 */
	private void requestAdsFull(){
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * The activity comes to the foreground.
	 */
    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

	/**
	 * The activity leaves the foreground.
	 */
    @Override
    public void onPause() {
        // The banner is paused before the activity's own pause, and at onDestroy it is destroyed
        // before super.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
    

    @Override
    public void showBannerView() {
    }

	@Override
	public void showFullAds() {
		runOnUiThread(new Runnable() {
			@Override

			public void run() {
				try {
					// An ad is shown only when the counter is a multiple of 3. Counts 0, 1, 2 and
					// 3 give an ad at 0 and at 3. The counter still rises when nothing is shown,
					// and any exception is ignored.
					if (MainGame.getInstance().vShowAdsCount % 3 == 0) {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						} else {
							ShowUnityVideoAds();
						}
					}
					MainGame.getInstance().vShowAdsCount++;
				} catch (Exception e) {

				}

			}
		});
	}

	@Override
	public void showFullAdsRightNow() {
		runOnUiThread(new Runnable() {
			@Override

			public void run() {
				try {
					// Unlike showFullAds, there is no counter, so an ad is attempted on every
					// call.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
					else {
						ShowUnityVideoAds();
					}
				} catch (Exception e) {

				}

			}
		});
	}
	@Override
	public void ShowUnityVideoAds() {
		// If the placement is not ready, nothing is shown and nothing is retried.
		if (UnityAds.isReady("video")) {
			UnityAds.show(this, "video");

		}
	}

	@Override
	public void ShowUnityRewardedVideoAds() {
		if (UnityAds.isReady("rewardedVideo")) {
			UnityAds.show(this, "rewardedVideo");

		}
	}

	@Override
	public void getInitializeUnityAds() {
		// Registers unityAdsListener, whose callbacks are what set vUnityAdsReady.
		UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", unityAdsListener);
	}

	private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String zoneID) {
            MainGame.getInstance().vUnityAdsReady = true;
        }

        @Override
        public void onUnityAdsStart(String zoneID) {

        }

        @Override
        public void onUnityAdsFinish(String zoneID, UnityAds.FinishState result) {
	        try {
		        // The readiness flag is cleared after each finished ad, so the game waits for the
		        // next onUnityAdsReady.
		        MainGame.getInstance().vUnityAdsReady = false;
		        // screen type 3 is the play screen
		        if (result != UnityAds.FinishState.SKIPPED &&
				        MainGame.getInstance().vCurrentScreen.mScreenType == 3 &&
				        MainGame.getInstance().vIsRewardedPlay
				        ) {
			        ((PlayScreen)MainGame.getInstance().vCurrentScreen).updateTime();
		        }
		        // The flag is cleared after the check, so one rewarded play triggers updateTime at
		        // most once.
		        MainGame.getInstance().vIsRewardedPlay = false;
	        } catch (Exception e) {

	        }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.v("UNITY", "onUnityAdsError");
        }
    }
	/**
	 * Posted to the UI thread because a Toast must be created there.
	 */
	public void ShowToast (final String pStr) {
		runOnUiThread(new Runnable() {
			@Override

			public void run () {
				Toast.makeText(getApplicationContext(), pStr, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
