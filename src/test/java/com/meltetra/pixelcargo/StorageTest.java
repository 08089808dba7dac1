/*
 * Checks that both stores survive a new launch. One is MainGame's integer storage, reached through
 * its get and set methods. The other is Settings, a singleton that restart() clears so it reads
 * the preferences again, as a new process would. Each launch is a new GdxHarness within one
 * Robolectric test, so saved preferences carry over while the activity is new.
 */
package com.meltetra.pixelcargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltetra.pixelcargo.utils.Settings;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stored values: their defaults, and that they outlive a new launch of the app. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
  @Test
  public void mainGameStorageKeepsValuesAcrossALaunchWithItsDefaults() {
    GdxHarness app = new GdxHarness();
    assertEquals(1, app.game().getLocalStorage("vstage"));
    assertEquals(0, app.game().getLocalStorageIsMuted("vismuted"));
    // setLocalStorage returns the value it stored.
    assertEquals(7, app.game().setLocalStorage("vstage", 7));
    // Negative values are not kept as written. After the relaunch, vgold reads 1 and vhintcount
    // reads 0, the same values the two getters gave for unset keys above.
    app.game().setLocalStorage("vgold", -3);
    app.game().setLocalStorageIsMuted("vismuted", 1);
    app.game().setLocalStorageIsMuted("vhintcount", -2);

    app = new GdxHarness();
    assertEquals(7, app.game().getLocalStorage("vstage"));
    assertEquals(1, app.game().getLocalStorage("vgold"));
    assertEquals(1, app.game().getLocalStorageIsMuted("vismuted"));
    assertEquals(0, app.game().getLocalStorageIsMuted("vhintcount"));
  }

  @Test
  public void settingsKeepValuesAcrossALaunchWithTheirDefaults() throws Exception {
    new GdxHarness();
    Settings settings = restart();
    assertTrue(settings.isOnMusic());
    assertEquals(1, settings.getLevel());
    assertEquals(1, settings.getCurLevel());
    assertEquals("", settings.getKnife());
    settings.setLevel(4);
    // With the highest level at 4 and no current level set, the current level reads 4.
    assertEquals(4, settings.getCurLevel()); // falls back to the highest
    settings.setCurLevel(2);
    assertEquals(4, settings.getLevel());
    // A current level of 6, above the highest of 4, also lifts the highest to 6, as checked after
    // the relaunch.
    settings.setCurLevel(6); // raises the highest too
    settings.setOnOffMusic(false);
    settings.setKnife("axe");

    new GdxHarness();
    settings = restart();
    assertFalse(settings.isOnMusic());
    assertEquals(6, settings.getLevel());
    assertEquals(6, settings.getCurLevel());
    assertEquals("axe", settings.getKnife());
  }

  /** A new process: the singleton opens the preferences again. */
  private static Settings restart() throws ReflectiveOperationException {
    // Clearing the static "set" field makes Settings.get() build a new instance that reads the
    // preferences again. Otherwise the values held in memory would hide whether they were saved.
    Field set = Settings.class.getDeclaredField("set");
    set.setAccessible(true);
    set.set(null, null);
    return Settings.get();
  }
}
