/*
 * Plain holder for a grid cell position and an integer type.
 */
package com.meltetra.pixelcargo.models;

public class Warehouse {
    public int x1,y1,type;
}
