package com.meltetra.pixelcargo;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.withSettings;

import android.os.SystemClock;
import android.view.MotionEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.android.gms.ads.InterstitialAd;
import com.meltetra.pixelcargo.main.MainGame;
import com.meltetra.pixelcargo.screens.MenuScreen;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs AndroidLauncher under Robolectric and drives the libGDX loop from the calling thread: the
 * phone's GL thread does not run here, so each frame calls the game view's renderer with a GL
 * stand-in (the GPU is a device). Used by the start (AppStart) and by every test.
 */
public final class GdxHarness {
  public final AndroidLauncher activity;
  public final AndroidGraphics graphics;
  private final GL10 gl10 = mock(GL10.class, withSettings().stubOnly());
  private Object lastScreen;

  public GdxHarness() {
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    graphics = (AndroidGraphics) activity.getGraphics();
    graphics.setGL20(standInGl20());
    graphics.onSurfaceChanged(gl10, 1920, 1080); // MainGame.create(), then resize()
  }

  /** Launches the app and renders until the loading screen has opened the menu. */
  public static GdxHarness toMenu() {
    GdxHarness h = new GdxHarness();
    h.until(() -> h.game().vCurrentScreen instanceof MenuScreen);
    return h;
  }

  public MainGame game() {
    return MainGame.getInstance();
  }

  /** The current screen's stage: every screen makes its stage the input processor. */
  public Stage stage() {
    return (Stage) Gdx.input.getInputProcessor();
  }

  /** One frame: posted runnables, queued input, render(); then the Android main looper. */
  public void frame() {
    graphics.onDrawFrame(gl10);
    ShadowLooper.idleMainLooper();
    Object screen = game().getScreen();
    if (screen != lastScreen) {
      lastScreen = screen;
      System.out.println("screen: " + screen.getClass().getSimpleName());
    }
  }

  /** Renders frames 2 ms apart (Timer and AssetManager run in real time) until cond holds. */
  public void until(BooleanSupplier cond) {
    long end = System.nanoTime() + 60_000_000_000L;
    while (!cond.getAsBoolean()) {
      if (System.nanoTime() > end) throw new AssertionError("timed out waiting in " + game().getScreen());
      frame();
      sleep();
    }
  }

  public void frames(int count) {
    for (int i = 0; i < count; i++) {
      frame();
      sleep();
    }
  }

  private static void sleep() {
    try {
      Thread.sleep(2);
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Taps the centre of an actor as a finger would: MotionEvents to the game view, which libGDX's
   * input hands to the stage. Waits first until nothing drifting (a cloud, a box) covers it.
   */
  public void tap(Actor actor) {
    Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    until(() -> {
      Actor hit = stage().hit(centre.x, centre.y, true);
      return hit != null && hit.isDescendantOf(actor);
    });
    Vector2 screen = stage().stageToScreenCoordinates(centre.cpy());
    long t = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      MotionEvent event = MotionEvent.obtain(t, t, action, screen.x, screen.y, 0);
      graphics.getView().dispatchTouchEvent(event);
      event.recycle();
      frame();
    }
  }

  /** Puts a spy on the launcher's interstitial, so a test can count what is shown. */
  public InterstitialAd spyInterstitial() throws ReflectiveOperationException {
    Field field = AndroidLauncher.class.getDeclaredField("mInterstitialAd");
    field.setAccessible(true);
    InterstitialAd spy = spy((InterstitialAd) field.get(activity));
    field.set(activity, spy);
    return spy;
  }

  /** The first actor on the stage (depth first, in draw order) of that type that matches. */
  public <T extends Actor> T find(Class<T> type, Predicate<T> match) {
    T found = find(stage().getRoot(), type, match);
    if (found == null) throw new AssertionError("no " + type.getSimpleName() + " on " + game().getScreen());
    return found;
  }

  public <T extends Actor> T find(Class<T> type) {
    return find(type, a -> true);
  }

  public boolean has(Class<? extends Actor> type) {
    return has(type, a -> true);
  }

  public <T extends Actor> boolean has(Class<T> type, Predicate<T> match) {
    return find(stage().getRoot(), type, match) != null;
  }

  /** The button drawn with this image. */
  public Button button(String image) {
    return find(Button.class, b -> b.getStyle().up instanceof TextureRegionDrawable
        && ((TextureRegionDrawable) b.getStyle().up).getRegion().getTexture().toString().equals(image));
  }

  /** The label showing exactly this text. */
  public Label label(String text) {
    return find(Label.class, l -> l.getText().toString().equals(text));
  }

  private static <T extends Actor> T find(Actor actor, Class<T> type, Predicate<T> match) {
    if (type.isInstance(actor) && match.test(type.cast(actor))) return type.cast(actor);
    if (actor instanceof Group) {
      for (Actor child : ((Group) actor).getChildren()) {
        T found = find(child, type, match);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** GL20 that accepts everything; ids > 0; shaders compile, programs link. */
  private static GL20 standInGl20() {
    AtomicInteger ids = new AtomicInteger(1);
    return mock(GL20.class, withSettings().stubOnly().defaultAnswer(inv -> {
      switch (inv.getMethod().getName()) {
        case "glCreateShader": case "glCreateProgram": case "glGenTexture":
        case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
          return ids.getAndIncrement();
        case "glGetShaderiv": case "glGetProgramiv": {
          int pname = inv.getArgument(1);
          IntBuffer out = inv.getArgument(2);
          out.put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
          return null;
        }
        case "glGetIntegerv": ((IntBuffer) inv.getArgument(1)).put(0, 4096); return null;
        case "glGetString": return "stand-in";
        case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
        case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
        default: return RETURNS_DEFAULTS.answer(inv);
      }
    }));
  }
}
