/*
 * Conveyor segment from (x1,y1) to (x2,y2); CmBox moves along it using direction 1 to 4.
 */
package com.meltetra.pixelcargo.models;

public class Conveyor {
    public int x1, y1, x2, y2, type;
    public int direction = 0;
}
