package com.meltetra.pixelcargo.utils;

/**
 * Configurations for app
 */
public class Configurations {
    /**
     * Set value DEBUG = false when you release the production
     */
    public static final boolean DEBUG = true;

    /**
     * Screen width
     */
    public static final int SCREEN_WIDTH = 1920;

    /**
     * Screen height
     */
    public static final int SCREEN_HEIGHT = 1080;

}
