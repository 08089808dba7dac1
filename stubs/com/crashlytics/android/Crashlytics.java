/*
 * STAND-IN for Crashlytics, which no reachable package registry serves. Reports nothing.
 */
package com.crashlytics.android;

/** The crash-reporting kit handed to Fabric.with. */
public class Crashlytics {
}
