/*
 * Holds the app's C2D message permission name as a constant.
 */
package com.meltetra.pixelcargo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.meltetra.pixelcargo.permission.C2D_MESSAGE";
    }
}
