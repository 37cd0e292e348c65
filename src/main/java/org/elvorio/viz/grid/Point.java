package org.elvorio.viz.grid;

/**
 * A point of the grid with double values of X and Y.
 * The grid keeps the point itself and moves its vPoint
 * to the current values, so the values may be changed.
 */

public class Point {

    /**
     * The fields are public and written directly. The getters return whatever values they hold at
     * the time.
     */
    public double x;
    public double y;

    public Point (double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
