/*
 * Drives the menu, the introduction and the language as a player would, through GdxHarness. Taps
 * land on an actor's centre. Buttons are found by their texture path and labels by their exact
 * text. Results are read from the current screen, the stored values and the intents the activity
 * started. menu() seeds the stage and the tutorial flag, then rebuilds the menu from them. Stored
 * values from an earlier launch in the same test carry over, and the review tests rely on that.
 */
package com.meltetra.pixelcargo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.meltetra.pixelcargo.GdxHarness;
import com.meltetra.pixelcargo.assets.CoreAssets;
import com.meltetra.pixelcargo.objects.ButtonUnlockedItem;
import com.meltetra.pixelcargo.objects.CmPopup;
import com.meltetra.pixelcargo.objects.CmReviewPopup;
import com.meltetra.pixelcargo.objects.IndicatorGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu, the introduction and the language, as a player meets them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
  /**
   * Compared with a texture's toString by GdxHarness.button, so this must be the exact path the
   * menu loads.
   */
  private static final String PLAY = "images/menu/menu_bt_play.png";

  /** Launches with these stored values, then opens the menu. */
  private static GdxHarness menu(int stage, int firstPlay) {
    GdxHarness app = GdxHarness.toMenu();
    app.game().setLocalStorage("vstage", stage);
    app.game().setLocalStorageIsMuted("vfirstplay", firstPlay);
    // The values are written after the first menu is built, so the menu is rebuilt here to read
    // them.
    app.game().changeToMenu();
    return app;
  }

  private static ButtonUnlockedItem level(GdxHarness app, int n) {
    // find returns the first match, so each level number is expected to appear once on the map.
    return app.find(ButtonUnlockedItem.class, b -> b.levelNumber == n);
  }

  private static String image(Image image) {
    return ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().toString();
  }

  @Test
  public void theLevelMapOpensUnlockedLevelsMarksTheCurrentAndLocksTheRest() {
    // Stage 3 with the tutorial done: levels 1 and 2 show as unlocked, level 3 as current, and
    // levels 4 through 30 as locked.
    GdxHarness app = menu(3, 1);
    for (int n = 1; n <= 30; n++) {
      String expected = n < 3 ? CoreAssets.tre_menu_level_unlocked
          : n == 3 ? CoreAssets.tre_menu_level_current : CoreAssets.tre_menu_level_locked;
      assertEquals(expected, image((Image) level(app, n).getChildren().get(0)));
    }
    assertEquals(1.5f, level(app, 3).getScaleX(), 0);

    // A locked level keeps the menu open and shows a CmPopup. label() throws when the text is
    // absent, so the next line also checks the text. OK removes the popup from the stage.
    app.tap(level(app, 4));
    assertTrue(app.game().vCurrentScreen instanceof MenuScreen);
    CmPopup popup = app.find(CmPopup.class);
    app.label("Locked Level");
    app.tap(app.button("images/common/common_popup_bt_ok.png"));
    assertFalse(popup.hasParent());

    // Unlocked and current levels both open PlayScreen at their own number. The menu is rebuilt in
    // between so that level 3 can be tapped.
    app.tap(level(app, 2));
    assertEquals(2, ((PlayScreen) app.game().vCurrentScreen).vCurrentStage);
    app.game().changeToMenu();
    app.tap(level(app, 3));
    assertEquals(3, ((PlayScreen) app.game().vCurrentScreen).vCurrentStage);
  }

  @Test
  public void playOpensTheTutorialUntilItIsDoneThenTheCurrentStage() {
    // With the tutorial flag at 0, both Play and a tap on a level open the tutorial. With the flag
    // at 1, Play opens the stored stage, 2.
    GdxHarness app = menu(2, 0);
    app.tap(app.button(PLAY));
    assertTrue(app.game().vCurrentScreen instanceof TutorialScreen);
    app.game().changeToMenu();
    app.tap(level(app, 2));
    assertTrue(app.game().vCurrentScreen instanceof TutorialScreen);

    app = menu(2, 1);
    app.tap(app.button(PLAY));
    assertEquals(2, ((PlayScreen) app.game().vCurrentScreen).vCurrentStage);
  }

  @Test
  public void soundMutesAndUnmutesTheMusicAndANewMenuRemembers() {
    GdxHarness app = GdxHarness.toMenu();
    assertTrue(CoreAssets.getInstance().getMusic(CoreAssets.SOUND_MUSIC).isPlaying());
    app.tap(app.button(CoreAssets.tre_menu_bt_soundon));
    assertEquals(1, app.game().getLocalStorageIsMuted("vismuted"));
    assertFalse(CoreAssets.getInstance().getMusic(CoreAssets.SOUND_MUSIC).isPlaying());
    // The sound-on tap swapped in the sound-off image, and button() asserts that it is present.
    Button sound = app.button(CoreAssets.tre_menu_bt_soundoff);

    app.game().changeToMenu();
    // The rebuilt menu reads vismuted as 1, shows sound-off and leaves the music stopped.
    app.button(CoreAssets.tre_menu_bt_soundoff);
    assertFalse(CoreAssets.getInstance().getMusic(CoreAssets.SOUND_MUSIC).isPlaying());
    app.tap(app.button(CoreAssets.tre_menu_bt_soundoff));
    assertEquals(0, app.game().getLocalStorageIsMuted("vismuted"));
    assertTrue(CoreAssets.getInstance().getMusic(CoreAssets.SOUND_MUSIC).isPlaying());
    app.button(CoreAssets.tre_menu_bt_soundon);
    assertFalse(sound.hasParent());
  }

  @Test
  public void theSecondLaunchAsksForAReviewOnce() {
    // The first launch shows no review. The second launch shows it once: Rate starts a view intent
    // and closes it, and neither a rebuilt menu nor a third launch shows it again.
    assertFalse(GdxHarness.toMenu().has(CmReviewPopup.class));
    GdxHarness app = GdxHarness.toMenu();
    assertTrue(app.has(CmReviewPopup.class));
    app.tap(app.button("images/common/common_review_bt_rate.png"));
    assertFalse(app.has(CmReviewPopup.class));
    assertEquals(Intent.ACTION_VIEW, shadowOf(app.activity).getNextStartedActivity().getAction());
    app.game().changeToMenu();
    assertFalse(app.has(CmReviewPopup.class));

    app = GdxHarness.toMenu();
    assertFalse(app.has(CmReviewPopup.class));
  }

  @Test
  public void notNowClosesTheReview() {
    GdxHarness.toMenu();
    GdxHarness app = GdxHarness.toMenu();
    // Not now only closes the popup and leaves the menu open.
    app.tap(app.button("images/common/common_review_bt_notnow.png"));
    assertFalse(app.has(CmReviewPopup.class));
    assertTrue(app.game().vCurrentScreen instanceof MenuScreen);
  }

  @Test
  public void theSideButtonsOpenTheTutorialTheStoreAndSharing() {
    GdxHarness app = GdxHarness.toMenu();
    // Rate starts a view intent, Share a chooser, and Tutorial opens the tutorial screen.
    app.tap(app.button(CoreAssets.tre_menu_bt_rate));
    assertEquals(Intent.ACTION_VIEW, shadowOf(app.activity).getNextStartedActivity().getAction());
    app.tap(app.button(CoreAssets.tre_menu_bt_share));
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(app.activity).getNextStartedActivity().getAction());
    app.tap(app.button(CoreAssets.tre_menu_bt_tutorial));
    assertTrue(app.game().vCurrentScreen instanceof TutorialScreen);
  }

  @Test
  public void theIntroductionPagesThroughFourSlidesAndEndsInTheMenu() {
    GdxHarness app = GdxHarness.toMenu();
    app.game().goToIntro();
    assertTrue(app.game().vCurrentScreen instanceof IntroductionScreen);
    // The slide is the first Image in draw order because it was added to the stage first, so find
    // returns it.
    Image slide = app.find(Image.class);
    IndicatorGroup indicator = app.find(IndicatorGroup.class);
    Button back = app.button(CoreAssets.tre_intro_bt_back);
    Button next = app.button(CoreAssets.tre_intro_bt_next);
    // Back on the first slide leaves slide 1.
    app.tap(back);
    assertEquals(CoreAssets.tre_intro_sc1, image(slide));
    String[] slides = {CoreAssets.tre_intro_sc1, CoreAssets.tre_intro_sc2, CoreAssets.tre_intro_sc3, CoreAssets.tre_intro_sc4};
    // For i from 1 to 3, after each Next only indicator button i is checked.
    for (int i = 1; i < 4; i++) {
      app.tap(next);
      assertEquals(slides[i], image(slide));
      for (int k = 0; k < 4; k++) {
        assertEquals(k == i, ((Button) indicator.getChildren().get(k)).isChecked());
      }
    }
    // Back from the last slide (index 3) shows index 2. Two more Nexts reach the last slide, then
    // go past it into the menu.
    app.tap(back);
    assertEquals(slides[2], image(slide));
    assertTrue(((Button) indicator.getChildren().get(2)).isChecked());
    app.tap(next);
    app.tap(next);
    assertTrue(app.game().vCurrentScreen instanceof MenuScreen);

    app.game().goToIntro();
    app.tap(app.button(CoreAssets.tre_intro_bt_skip));
    assertTrue(app.game().vCurrentScreen instanceof MenuScreen);
  }

  @Test
  public void levelSelectionIsTheLevelMap() {
    GdxHarness app = menu(4, 1);
    // goToLevel from the introduction lands on the menu's level map. At stage 4, level 4 shows as
    // current and level 5 as locked.
    app.game().goToIntro();
    app.game().goToLevel();
    assertTrue(app.game().vCurrentScreen instanceof MenuScreen);
    assertEquals(CoreAssets.tre_menu_level_current, image((Image) level(app, 4).getChildren().get(0)));
    assertEquals(CoreAssets.tre_menu_level_locked, image((Image) level(app, 5).getChildren().get(0)));
  }

  @Test
  @Config(qualifiers = "vi")
  public void aVietnameseDeviceGetsVietnameseHeadersInTheLevelStyle() {
    GdxHarness app = menu(1, 1);
    assertEquals("vi", app.game().vCurrentLanguage);
    // At stage 1, level 2 is locked, so the tap opens the locked-level popup whose header is
    // checked.
    app.tap(level(app, 2));
    Label header = app.label("Thông Báo");
    assertSame(CoreAssets.getInstance().getSkin().get("level", Label.LabelStyle.class), header.getStyle());
  }

  @Test
  public void anyOtherLanguageGetsEnglishInTheDefaultStyle() {
    GdxHarness app = menu(1, 1);
    // Changing the language after the menu has opened still changes the popup, so the popup reads
    // the language when it is built. A language other than vi, here fr, gets the English header in
    // the default style.
    app.game().vCurrentLanguage = "fr";
    app.tap(level(app, 2));
    Label header = app.label("Warning");
    assertSame(CoreAssets.getInstance().getSkin().get("default", Label.LabelStyle.class), header.getStyle());
  }
}
