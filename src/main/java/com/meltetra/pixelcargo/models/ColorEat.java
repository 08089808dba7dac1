/*
 * Plain holder of three integers, type, item and eatItem, all starting at 0.
 */
package com.meltetra.pixelcargo.models;

public class ColorEat {
    public int type = 0;
    public int item = 0;
    public int eatItem = 0;

}
