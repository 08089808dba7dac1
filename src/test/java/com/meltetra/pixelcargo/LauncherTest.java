/*
 * Tests the launcher activity and the AppControl services it gives MainGame. Each test launches a
 * fresh GdxHarness and reads results from the activity's views, the Robolectric shadows and the
 * game's public fields. Started intents come from the activity's shadow. canOpen makes a single
 * URI resolvable, and spyInterstitial replaces the launcher's interstitial so that show() calls
 * can be counted.
 */
package com.meltetra.pixelcargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.corelib.guimodels.LoadingBar;
import com.meltetra.pixelcargo.screens.LoadingScreen;
import com.meltetra.pixelcargo.screens.MenuScreen;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The launcher and the platform services it gives the game (AppControl). */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
  /**
   * Both tests below compare against this store page: rate falls back to it when nothing can view
   * the market URI, and share must contain it in its text.
   */
  private static final String PAGE = "https://play.google.com/store/apps/details?id=com.meltetra.pixelcargo";

  @Test
  public void launchShowsTheGameUnderTheBannerAndStartsLoading() throws Exception {
    GdxHarness app = new GdxHarness();
    // The first child of the content view is the launcher's layout. The game view must be its
    // child 0 and the banner its child 1.
    ViewGroup layout = (ViewGroup) ((ViewGroup) app.activity.findViewById(android.R.id.content)).getChildAt(0);
    assertSame(app.graphics.getView(), layout.getChildAt(0));
    assertTrue(layout.getChildAt(1) instanceof AdView);
    assertTrue((app.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    // The spy passes isLoaded through to the real ad, so true here means an ad was already loaded
    // at launch.
    assertTrue(app.spyInterstitial().isLoaded());
    assertSame(app.activity, app.game().getControl());
    assertTrue(app.game().getScreen() instanceof LoadingScreen);
  }

  @Test
  public void loadingLoadsEveryAssetCountsTheLaunchAndOpensTheMenu() throws Exception {
    GdxHarness app = new GdxHarness();
    // After a single launch, "vcountplay" holds 1, so creating the game counted the launch.
    assertEquals(1, app.game().getLocalStorageIsMuted("vcountplay"));
    assertEquals(Locale.getDefault().getLanguage(), app.game().vCurrentLanguage);
    LoadingBar bar = app.find(LoadingBar.class);
    // The bar must reach 100 before the menu is awaited, so loading has to report full progress
    // and not only switch screens.
    app.until(() -> bar.getValue() == 100);
    app.until(() -> app.game().vCurrentScreen instanceof MenuScreen);
    CoreAssets assets = CoreAssets.getInstance();
    // Every public static String on CoreAssets is treated as an asset path, so any such constant
    // that is not a loaded asset fails here under its field name.
    for (Field f : CoreAssets.class.getFields()) {
      if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
        assertTrue(f.getName(), assets.isLoaded((String) f.get(null)));
      }
    }
    // The skin file is not among those constants, so it is checked by its path.
    assertTrue(assets.isLoaded("images/uiskin.json"));
    assertSame(app.stage(), Gdx.input.getInputProcessor());
  }

  @Test
  public void anAssetThatFailsToLoadIsReported() {
    GdxHarness app = new GdxHarness();
    // Queued before the first frame, the missing file joins the same load as the real assets. The
    // menu must still open, and the failure must appear in the log under the LoadingScreen tag.
    CoreAssets.getInstance().load("images/missing.png", Texture.class);
    app.until(() -> app.game().vCurrentScreen instanceof MenuScreen);
    assertFalse(ShadowLog.getLogsForTag("LoadingScreen").isEmpty());
  }

  @Test
  public void rateOpensTheStoreAppOrElseTheStorePage() {
    GdxHarness app = new GdxHarness();
    // With activity checks on, starting an intent that nothing resolves throws. Each rate call
    // therefore depends on what canOpen registered.
    shadowOf(app.activity.getApplication()).checkActivities(true);
    // Only the web page resolves here, so rate falls back to it.
    canOpen(app, PAGE);
    app.activity.openAppToRate();
    assertEquals(Uri.parse(PAGE), shadowOf(app.activity).getNextStartedActivity().getData());

    Uri market = Uri.parse("market://details?id=com.meltetra.pixelcargo");
    // Once the market URI resolves as well, rate prefers it.
    canOpen(app, market.toString());
    app.activity.openAppToRate();
    assertEquals(market, shadowOf(app.activity).getNextStartedActivity().getData());
  }

  @Test
  public void shareOffersTheStoreLinkThroughAChooser() {
    GdxHarness app = new GdxHarness();
    app.activity.shareApp();
    Intent chooser = shadowOf(app.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(PAGE));
  }

  @Test
  public void fullAdsShowOneCallInThreeAndRightNowAlways() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    InterstitialAd ad = app.spyInterstitial();
    // Six calls lead to two shows, one call in three, and leave vShowAdsCount at 7. The two
    // showFullAdsRightNow calls that follow each show an ad and leave the count unchanged.
    for (int i = 0; i < 6; i++) {
      app.activity.showFullAds();
    }
    verify(ad, times(2)).show();
    assertEquals(7, app.game().vShowAdsCount);
    app.activity.showFullAdsRightNow();
    app.activity.showFullAdsRightNow();
    verify(ad, times(4)).show();
    assertEquals(7, app.game().vShowAdsCount);

    // no interstitial loaded: the Unity video plays instead (its finish clears the ready flag)
    doReturn(false).when(ad).isLoaded();
    // The flag must be true beforehand, or the assertFalse below would pass even if no video
    // played.
    assertTrue(app.game().vUnityAdsReady);
    app.activity.showFullAdsRightNow();
    verify(ad, times(4)).show();
    assertFalse(app.game().vUnityAdsReady);
  }

  @Test
  public void theMenuInitialisesUnityAdsWhichReportsThemReady() throws Exception {
    GdxHarness app = new GdxHarness();
    // False before the first frame, so the true seen later is set while the loading and menu
    // screens run.
    assertFalse(app.game().vUnityAdsReady);
    app.until(() -> app.game().vCurrentScreen instanceof MenuScreen);
    assertTrue(app.game().vUnityAdsReady);
  }

  /**
   * Registers a viewer for ACTION_VIEW on exactly this URI, so that with activity checks on, only
   * URIs registered this way can be started.
   */
  private static void canOpen(GdxHarness app, String uri) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "com.example.viewer";
    info.activityInfo.name = "Viewer";
    shadowOf(app.activity.getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
  }
}
