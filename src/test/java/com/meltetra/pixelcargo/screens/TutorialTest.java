/*
 * Runs the tutorial from its welcome popup to its end. After OK the game plays, and for each of
 * three boxes the tutorial pauses with a hint. One tap on mCheckCmDirectioner turns it toward that
 * colour's port and resumes play, and the test then waits until that port is done. A
 * CmTutorialPopup finally leads back to the menu and stores 1 under vfirstplay.
 */
package com.meltetra.pixelcargo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetra.pixelcargo.GdxHarness;
import com.meltetra.pixelcargo.corelib.enums.GameState;
import com.meltetra.pixelcargo.objects.CmPort;
import com.meltetra.pixelcargo.objects.CmTutorialPopup;
import com.meltetra.pixelcargo.objects.CmWelcomePopup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric lets the Android and libGDX classes that GdxHarness starts run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
  @Test
  public void theTutorialWalksThreeBoxesToTheirPortsThenReturnsToTheMenu() {
    GdxHarness app = GdxHarness.toMenu();
    app.game().goToTutorial();
    TutorialScreen tutorial = (TutorialScreen) app.game().vCurrentScreen;
    assertTrue(app.has(CmWelcomePopup.class));
    app.tap(app.button("images/tutorial/tutorial_bt_ok.png"));
    assertEquals(GameState.PLAY, app.game().state);

    String[] colours = {"red", "yellow", "green"};
    // Box i+1 must end in port i, whose colour is also i+1.
    int[] directions = {2, 1, 3}; // car, ship, plane port
    for (int i = 0; i < 3; i++) {
      int box = i + 1;
      // Waits until that box has spawned and the tutorial has paused play to show its hint.
      app.until(() -> tutorial.mBoxId == box && app.game().state == GameState.PAUSE);
      app.label("Click to arrow's direction to a " + colours[i] + " destination.");
      // One tap must reach the port's direction and resume play at once.
      app.tap(tutorial.mCheckCmDirectioner);
      assertEquals(directions[i], tutorial.mCheckCmDirectioner.mData.direction0);
      assertEquals(GameState.PLAY, app.game().state);
      CmPort port = tutorial.CmPortList.get(i);
      app.until(() -> port.isDone);
      assertEquals(box, port.portColor);
    }
    app.until(() -> app.has(CmTutorialPopup.class));
    app.label("GOOD");
    app.tap(app.button("images/menu/menu_bt_play2.png"));
    assertEquals(1, app.game().getLocalStorageIsMuted("vfirstplay"));
    assertTrue(app.game().vCurrentScreen instanceof MenuScreen);
  }
}
