package com.meltetra.pixelcargo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start here (README): launches AndroidLauncher under Robolectric, renders the
 * loading screen until every asset has loaded and the menu is open, printing each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() {
    GdxHarness app = GdxHarness.toMenu();
    app.frames(60);
    System.out.println("assets loaded: " + app.game().vCurrentScreen.getClass().getSimpleName() + " is open");
  }
}
