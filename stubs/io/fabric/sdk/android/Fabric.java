/*
 * STAND-IN for the Fabric SDK, which no reachable package registry serves. Starts no kit and
 * sends nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
