/*
 * Plain holder for a grid cell with type, color and item integers.
 */
package com.meltetra.pixelcargo.models;

public class Port {
    public int x1,y1,type,color,item;
}
