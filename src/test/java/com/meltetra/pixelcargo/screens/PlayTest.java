/*
 * Drives the play screen through GdxHarness the way a player would: each test opens a stage from
 * the menu, taps popup buttons and directioners, then uses app.until to wait for the game's state,
 * score, clock or boxes to change. The helper start brings a stage up to GameState.PLAY. The
 * helpers steer, enabled and leadsTo route boxes by walking the screen's conveyor, directioner and
 * port data recursively. Tests also write public fields such as vTime, vUnityAdsReady and isDone
 * directly, to force time-outs, ad cases or spawning cases without playing them out.
 */
package com.meltetra.pixelcargo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.InterstitialAd;
import com.meltetra.pixelcargo.GdxHarness;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.models.Conveyor;
import com.meltetra.pixelcargo.models.Directioner;
import com.meltetra.pixelcargo.objects.CmBox;
import com.meltetra.pixelcargo.objects.CmCircle;
import com.meltetra.pixelcargo.objects.CmDirectioner;
import com.meltetra.pixelcargo.objects.CmPort;
import com.meltetra.pixelcargo.objects.CmTargetBoxPoint;
import com.meltetra.pixelcargo.objects.CmTargetPopup;
import com.meltetra.pixelcargo.objects.CmTimeOutPopup;
import com.meltetra.pixelcargo.objects.GameLosePopup;
import com.meltetra.pixelcargo.objects.GameWinPopup;
import com.meltetra.pixelcargo.objects.RewardedVideoFinishPopUp;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play screen, as a player runs it from the menu. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
  /**
   * Asset path of the play button on the target popup; start and the reset test both tap it to
   * begin a stage.
   */
  private static final String PLAY = "images/play/play_target_bt_play.png";

  /** Opens the stage from the menu and presses play on its target popup, up to GO. */
  static PlayScreen start(GdxHarness app, int stage) {
    app.game().goToPlay(stage);
    PlayScreen play = (PlayScreen) app.game().vCurrentScreen;
    // After the tap the state passes through WAIT during the countdown, so start returns only once
    // it reaches PLAY; callers can then rely on the clock running.
    app.tap(app.button(PLAY));
    app.until(() -> app.game().state == GameState.PLAY);
    return play;
  }

  @Test
  public void theTargetPopupShowsTheGoalAndPlayCountsDownToGo() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    app.game().goToPlay(13);
    assertTrue(app.has(CmTargetPopup.class));
    // Level 13 expects a target of 1200 points and 100 seconds, shown as 01:40.
    app.label("LEVEL 13");
    app.label("TARGET: 1200");
    app.label("01:40");
    // Only CmTargetBoxPoint rows that have children are counted, so empty slots don't add to the
    // expected four.
    int rows = 0;
    for (Actor row : app.find(CmTargetPopup.class).getChildren()) {
      if (row instanceof CmTargetBoxPoint && ((CmTargetBoxPoint) row).hasChildren()) rows++;
    }
    assertEquals(4, rows);
    app.tap(app.button("images/play/play_target_bt_close.png"));
    assertTrue(app.game().vCurrentScreen instanceof MenuScreen);

    app.game().goToPlay(1);
    app.tap(app.button(PLAY));
    // Play first sets WAIT; the loop waits for each countdown label in turn, and once PLAY is
    // reached the GO label must be gone.
    assertEquals(GameState.WAIT, app.game().state);
    for (String text : new String[] {"READY", "3", "2", "1", "GO"}) {
      app.until(() -> hasLabel(app, text));
    }
    app.until(() -> app.game().state == GameState.PLAY);
    assertFalse(hasLabel(app, "GO"));
  }

  @Test
  public void directionersTurnToTheirNextEnabledDirectionUnlessFixed() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    PlayScreen play = start(app, 22);
    // Starting at 3 with 2, 3 and 4 enabled, taps give 4, then wrap past the disabled 1 to 2, then
    // 3.
    CmDirectioner second = play.CmDirectionerList.get(2); // enabled 2, 3, 4; points 3
    for (int expected : new int[] {4, 2, 3}) {
      app.tap(second);
      assertEquals(expected, second.mData.direction0);
    }
    // A fixed directioner ignores the tap and keeps pointing 4.
    CmDirectioner fixed = play.CmDirectionerList.get(1);
    assertTrue(fixed.Fixed);
    app.tap(fixed);
    assertEquals(4, fixed.mData.direction0);
  }

  @Test
  public void theRightPortScoresAndTheWrongOneCostsButNeverBelowZero() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    PlayScreen play = start(app, 1); // colour 1 to the car port (direction 2), colour 2 to the ship port (1)
    CmDirectioner d = play.CmDirectionerList.get(0);
    CmPort ship = play.CmPortList.get(1);
    // One tap turns the directioner from the car port to the ship port.
    app.tap(d); // to the ship port: the first box is red
    CmBox red = play.CmBoxList.get(0);
    // The red box reaching the wrong port costs points, but the score stays at 0 and the port
    // counts nothing.
    app.until(() -> !play.CmBoxList.contains(red));
    assertEquals(0, play.vScore);
    assertEquals(0, ship.mItemEat);
    // A yellow box reaching the ship port scores 100, and the port's second child label shows its
    // count.
    app.until(() -> ship.mItemEat == 1); // then a yellow one
    assertEquals(100, play.vScore);
    assertEquals("1", ((Label) ship.mPortImage.getChildren().get(1)).getText().toString());
    // The next red box costs 10, so 100 becomes 90.
    app.until(() -> play.vScore != 100); // then a red one again
    assertEquals(90, play.vScore);
  }

  @Test
  public void fillingEveryPortWinsUnlocksTheNextStageAndNextAsksForAnAd() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    assertEquals(1, app.game().getLocalStorage("vstage"));
    PlayScreen play = start(app, 1);
    // Port image positions are saved before play so that, after the win, each can be shown to have
    // moved.
    float[] shippers = {play.CmPortList.get(0).mPortImage.getX(), play.CmPortList.get(1).mPortImage.getX()};
    // The condition steers the directioners on every poll until the win popup appears.
    app.until(() -> {
      steer(app, play);
      return app.has(GameWinPopup.class);
    });
    assertEquals(GameState.WIN, app.game().state);
    for (int i = 0; i < 2; i++) {
      assertTrue(play.CmPortList.get(i).isDone);
      assertNotEquals(shippers[i], play.CmPortList.get(i).mPortImage.getX()); // its shipper drove off
    }
    // Winning stage 1 raises vstage from 1 to 2.
    assertEquals(2, app.game().getLocalStorage("vstage"));
    // The spied interstitial shows whether tapping next displays an ad; here vShowAdsCount reaches
    // 2 and show is not called.
    InterstitialAd ad = app.spyInterstitial();
    app.tap(app.button("images/play/play_win_bt_next.png"));
    assertTrue(app.game().vCurrentScreen instanceof MenuScreen);
    assertEquals(2, app.game().vShowAdsCount);
    verify(ad, times(0)).show(); // one call in three
  }

  @Test
  public void winningALowerStageUnlocksNothing() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    // With vstage at 3, winning stage 2 leaves it at 3, while winning stage 3 raises it to 4.
    app.game().setLocalStorage("vstage", 3);
    app.game().goToPlay(2);
    ((PlayScreen) app.game().vCurrentScreen).showGameWin(0);
    assertEquals(3, app.game().getLocalStorage("vstage"));
    app.game().goToPlay(3);
    ((PlayScreen) app.game().vCurrentScreen).showGameWin(0);
    assertEquals(4, app.game().getLocalStorage("vstage"));
  }

  @Test
  public void timeOutWithAnAdReadyOffersTenSecondsOnce() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    PlayScreen play = start(app, 1);
    assertTrue(app.game().vUnityAdsReady);
    // With one second left, the clock runs out quickly.
    play.vTime = 1;
    app.until(() -> app.has(CmTimeOutPopup.class));
    assertEquals(GameState.TIMEOUT, app.game().state);
    // Continue plays the rewarded video; UnityAds.show reports COMPLETED at once, and the screen
    // sets the clock to 10.
    app.tap(app.button("images/common/common_timeout_bt_continue.png"));
    assertEquals(10, play.vTime);
    app.label("You got +10 seconds.");
    app.tap(app.button("images/common/common_popup_bt_ok.png"));
    assertFalse(app.has(RewardedVideoFinishPopUp.class));
    assertEquals(GameState.PLAY, app.game().state);
    app.until(() -> play.vTime < 10);

    // A second time-out, with an ad ready again, skips the offer and goes straight to the lose
    // popup.
    app.game().vUnityAdsReady = true;
    play.vTime = 1;
    app.until(() -> app.has(GameLosePopup.class));
    assertFalse(app.has(CmTimeOutPopup.class));
    app.tap(app.button("images/play/play_over_bt_replay.png"));
    assertTrue(app.game().vCurrentScreen instanceof MenuScreen);
  }

  @Test
  public void timeOutLosesWithoutAnAdOrWhenTheOfferIsDeclined() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    PlayScreen play = start(app, 1);
    play.vTime = 1;
    app.until(() -> app.has(CmTimeOutPopup.class));
    // Calling the listener with SKIPPED while a rewarded play is flagged adds no time and clears
    // the flag.
    app.game().vIsRewardedPlay = true;
    unityListener().onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
    assertEquals(0, play.vTime); // a skipped video gives nothing
    assertFalse(app.game().vIsRewardedPlay);
    app.tap(app.button("images/common/common_timeout_bt_nothanks.png"));
    assertTrue(app.has(GameLosePopup.class));
    assertEquals(GameState.GAMEOVER, app.game().state);

    // With no ad ready, a time-out offers nothing and loses at once.
    app.game().vUnityAdsReady = false;
    play = start(app, 1);
    play.vTime = 1;
    app.until(() -> app.has(GameLosePopup.class));
    assertFalse(app.has(CmTimeOutPopup.class));
  }

  @Test
  public void pauseFreezesTheClockAndTheBoxesUntilResume() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    PlayScreen play = start(app, 1);
    app.tap(app.button("images/play/play_bt_pause.png"));
    assertEquals(GameState.PAUSE, app.game().state);
    int time = play.vTime;
    CmBox box = play.CmBoxList.get(0);
    float y = box.y;
    // Waits 1.5 seconds of real time; a paused game must change neither vTime nor the box's y.
    long end = System.currentTimeMillis() + 1500;
    app.until(() -> System.currentTimeMillis() > end);
    assertEquals(time, play.vTime);
    assertEquals(y, box.y, 0);
    // Resuming shows the interstitial once; afterwards the clock runs and the box moves to a lower
    // y.
    InterstitialAd ad = app.spyInterstitial();
    app.tap(app.button("images/common/common_pause_bt_resume.png"));
    assertEquals(GameState.PLAY, app.game().state);
    verify(ad).show();
    app.until(() -> play.vTime < time && box.y < y);
  }

  @Test
  public void resetReplaysTheStageHomeLeavesAndVideoAddsNoTimeWhileTimeIsLeft() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    PlayScreen play = start(app, 2);
    // With time left, the video button consumes the ready ad but leaves vTime near 60 and shows no
    // reward popup.
    app.tap(app.button("images/play/play_bt_video.png"));
    assertFalse(app.game().vUnityAdsReady); // the rewarded video played
    assertFalse(app.game().vIsRewardedPlay);
    assertEquals(60, play.vTime, 1);
    assertFalse(app.has(RewardedVideoFinishPopUp.class));

    // Reset builds a new PlayScreen for the same stage, with a fresh target popup.
    app.tap(app.button("images/play/play_bt_reset.png"));
    PlayScreen replay = (PlayScreen) app.game().vCurrentScreen;
    assertNotSame(play, replay);
    assertEquals(2, replay.vCurrentStage);
    assertTrue(app.has(CmTargetPopup.class));
    app.tap(app.button(PLAY));
    app.until(() -> replay.vTime < 60);

    app.tap(app.button("images/play/play_bt_home.png"));
    assertTrue(app.game().vCurrentScreen instanceof MenuScreen);
  }

  @Test
  public void everyLevelLoadsWithItsDirectionersInReachAndEveryPortOnARoute() {
    GdxHarness app = GdxHarness.toMenu();
    for (int n = 1; n <= 30; n++) {
      app.game().goToPlay(n);
      PlayScreen play = (PlayScreen) app.game().vCurrentScreen;
      assertEquals(n, play.vCurrentStage);
      // The target popup is removed so that hit tests reach the board.
      app.find(CmTargetPopup.class).remove();
      for (CmDirectioner d : play.CmDirectionerList) {
        // A hit at each directioner's centre must land on it or on a child, so nothing covers it.
        Vector2 centre = d.localToStageCoordinates(new Vector2(d.getWidth() / 2, d.getHeight() / 2));
        assertTrue("level " + n, app.stage().hit(centre.x, centre.y, true).isDescendantOf(d));
      }
      // Every port must be reachable from the entry conveyor by a box of its own colour.
      Conveyor entry = play.mConveyor0.mData;
      assertTrue(play.CmPortList.stream().anyMatch(p -> p.portColor == 1)); // the first box is red
      for (CmPort port : play.CmPortList) {
        assertTrue("level " + n, leadsTo(play, entry.x1, entry.y1, entry.direction, port.portColor));
      }
    }
  }

  @Test
  public void onlyStagesOneToThirtyOpen() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    Object menu = app.game().vCurrentScreen;
    // Stages 0 and 31 are refused, and the same menu screen stays current.
    app.game().goToPlay(0);
    app.game().goToPlay(31);
    assertSame(menu, app.game().vCurrentScreen);
  }

  @Test
  public void spawningSkipsColoursThatNoUnfinishedPortWants() throws Exception {
    GdxHarness app = GdxHarness.toMenu();
    PlayScreen play = start(app, 6); // colours 1, 2, 3
    // With port 1 marked done, the second box spawned must be colour 3, the colour that port
    // wanted being skipped.
    play.CmPortList.get(1).isDone = true;
    app.until(() -> play.mBoxId > 1);
    assertEquals(3, play.CmBoxList.get(play.CmBoxList.size() - 1).mType);
  }

  @Test
  public void aFreedCircleKeepsItsImageAndHintForReuse() {
    GdxHarness.toMenu();
    // After reset, setHint still finds the image child: there are two children, the first being 40
    // wide, twice the third constructor argument.
    CmCircle circle = new CmCircle(100, 100, 20, false);
    circle.reset(); // as Pool.free does
    circle.setHint("3");
    assertEquals(2, circle.getChildren().size);
    assertEquals(40, circle.getChildren().get(0).getWidth(), 0);
  }

  /** The launcher's listener, as the Unity Ads SDK holds it. */
  private static IUnityAdsListener unityListener() throws ReflectiveOperationException {
    // UnityAds keeps the listener passed to initialize in a private static field, so it is read
    // with a null receiver.
    Field field = UnityAds.class.getDeclaredField("listener");
    field.setAccessible(true);
    return (IUnityAdsListener) field.get(null);
  }

  private static boolean hasLabel(GdxHarness app, String text) {
    return app.has(Label.class, l -> l.getText().toString().equals(text));
  }

  /** Plays as a user would: turns each directioner toward a port of the next box's colour. */
  static void steer(GdxHarness app, PlayScreen play) {
    // For each directioner, picks the nearest box, by Manhattan distance, among those on conveyors
    // ending at it.
    for (CmDirectioner d : play.CmDirectionerList) {
      CmBox next = null;
      for (CmBox box : play.CmBoxList) {
        if (box.mConveyor0.x2 == d.mData.x1 && box.mConveyor0.y2 == d.mData.y1
            && (next == null || Math.abs(box.x - d.mData.x1) + Math.abs(box.y - d.mData.y1)
                < Math.abs(next.x - d.mData.x1) + Math.abs(next.y - d.mData.y1))) {
          next = box;
        }
      }
      // Fixed directioners can't turn, and with no box approaching there is nothing to aim for.
      if (next == null || d.Fixed) continue;
      int want = 0;
      // Takes the lowest enabled direction that leads to an unfinished port of the box's colour,
      // then taps until the directioner points that way.
      for (int k = 1; k <= 4 && want == 0; k++) {
        if (enabled(d.mData, k) && leadsTo(play, d.mData.x1, d.mData.y1, k, next.mType)) want = k;
      }
      while (d.mData.direction0 != want) app.tap(d);
    }
  }

  private static boolean enabled(Directioner d, int k) {
    // Index 0 is padding, so k from 1 to 4 picks direction1 to direction4; a flag of 1 means
    // enabled.
    return new int[] {0, d.direction1, d.direction2, d.direction3, d.direction4}[k] == 1;
  }

  /** Whether the conveyor leaving (x, y) in that direction can bring a box to a port of its colour. */
  private static boolean leadsTo(PlayScreen play, int x, int y, int direction, int colour) {
    for (Conveyor c : play.mConveyors) {
      // A direction of 0 accepts a conveyor leaving in any direction; it is used when following a
      // plain chain of conveyors.
      if (c.x1 != x || c.y1 != y || (direction != 0 && c.direction != direction)) continue;
      for (Directioner d : play.mDirectioners) {
        // At a directioner, the route succeeds if any enabled direction from it succeeds.
        if (d.x1 == c.x2 && d.y1 == c.y2) {
          for (int k = 1; k <= 4; k++) {
            if (enabled(d, k) && leadsTo(play, d.x1, d.y1, k, colour)) return true;
          }
          return false;
        }
      }
      for (CmPort port : play.CmPortList) {
        // A port ends the route: it succeeds only if the colour matches and the port is
        // unfinished.
        if (port.mX == c.x2 && port.mY == c.y2) return port.portColor == colour && !port.isDone;
      }
      // Otherwise the route follows whatever conveyor starts where this one ends; only the first
      // conveyor matching (x, y) is ever tried.
      return leadsTo(play, c.x2, c.y2, 0, colour);
    }
    return false;
  }
}
