/*
 * Plain holder for a grid cell position and a type starting at 0.
 */
package com.meltetra.pixelcargo.models;

public class Tree {
    public int type = 0;
    public int x1, y1;
}
