package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * STAND-IN for the device's EGL (test class path only, ahead of android-all's copy). The real
 * class reaches native code Robolectric cannot load; libGDX's AndroidGraphics only asks it for a
 * matching config when the activity starts. This EGL10 reports one config and does nothing else.
 */
public abstract class EGLContext {
  private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
      EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class}, (proxy, m, args) -> {
        switch (m.getName()) {
          case "eglChooseConfig": ((int[]) args[4])[0] = 1; return true;
          case "eglGetDisplay": case "eglGetCurrentDisplay": return EGL10.EGL_NO_DISPLAY;
          case "eglGetCurrentContext": return EGL10.EGL_NO_CONTEXT;
          case "eglGetCurrentSurface": return EGL10.EGL_NO_SURFACE;
          case "eglGetError": return EGL10.EGL_SUCCESS;
          case "eglGetConfigAttrib": return false;
          case "hashCode": return System.identityHashCode(proxy);
          case "equals": return proxy == args[0];
          case "toString": return "StandInEGL10";
          default:
            Class<?> r = m.getReturnType();
            return r == boolean.class ? (Object) Boolean.TRUE : r == int.class ? (Object) 0 : null;
        }
      });

  public static EGL getEGL() {
    return EGL_INSTANCE;
  }

  public abstract GL getGL();
}
