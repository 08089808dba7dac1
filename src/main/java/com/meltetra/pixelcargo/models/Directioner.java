/*
 * Plain holder for a grid cell, a type and five direction integers.
 */
package com.meltetra.pixelcargo.models;

public class Directioner {
    public int x1,y1,type;
    public int direction0;
    public int direction1;
    public int direction2;
    public int direction3;
    public int direction4;

}
