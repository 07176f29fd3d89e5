/*
 * Holds an immutable pair of ints; toString joins them with a comma and a space, so (3, 4) prints
 * as 3, 4.
 */
package com.vallaren.util;

/**
 * a simple immutable point class
 */

public class Point2 {

    private int x,y;

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }


    public Point2(int x, int y) {
        this.x=x;
        this.y=y;
    }

    public String toString(){
        return String.valueOf(x)+", "+String.valueOf(y);
    }
}
