package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * STAND-IN for the device's EGL context (test class path only). EGL10's EGL_NO_CONTEXT is built
 * from this class, whose real constructor needs native GL; this one has no GL behind it.
 */
public class EGLContextImpl extends EGLContext {
  long mEGLContext;

  public EGLContextImpl(long ctx) {
    mEGLContext = ctx;
  }

  @Override
  public GL getGL() {
    return null;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(mEGLContext);
  }
}
