/*
 * Holds a singleton membership function: a main point at height 1 and a helper point below it at
 * the same X, which renderers join with a line. Each setter keeps the two points on one X and
 * moves the pmin/pmax range to one unit either side of it. Only index 0 exists, and only Y = 1.0
 * is accepted.
 */
package com.talvalor.dsm.ui.components.function.membership;

import java.util.ArrayList;

import org.elvorio.viz.grid.Point;

public class SingletonModel extends MembershipFunctionModel {
    protected Point pnt = new Point(pmax.getX(), pmax.getY());
    protected Point hlppnt = new Point(pmax.getX(), pmin.getY());

    public SingletonModel() {
    }

    public SingletonModel(Point p) {
        pnt = p;
        hlppnt = new Point(p.getX(), pmin.getY());
    }

    public SingletonModel(double x) {
        // Range spans 10% either side, e.g. x = 10 gives 9 to 11.
        super(0.9 * x, 0.0, 1.1 * x, 1.0);

        pnt = new Point(x, 1.0);
        hlppnt = new Point(x, 0.0);
    }

    public Point getMain() {
        return pnt;
    }

    public Point getHelp() {
        return hlppnt;
    }

    public void setMain(Point p, Point hp) {
        pnt = p;
        hlppnt = hp;


        // Range is one unit each side, e.g. X 5 gives 4 to 6, at the main point's height.
        pmin = new Point(p.getX() - 1.0, p.getY());
        pmax = new Point(p.getX() + 1.0, p.getY());
    }

    public ArrayList getPoints() {
        ArrayList<Point> pnts = new ArrayList<Point>();
        pnts.add(pnt);
        return pnts;
    }

    public boolean canMoveXDirection(double newVal, int ind) {
        if (ind > 0) {
            return false;
        }
        return true;
    }

    /**
     * Moves both points in place; pmin's X is floored at 0, e.g. x 0.5 gives 0.0 and x 3 gives
     * 2.0.
     */
    public void setPointX(int i, double x) {
        if (i > 0) {
            throw new AssertionError("Too large index in Singletone");
        }
        pnt.x = x;
        hlppnt.x = x;


        pmin = new Point(x >= 1.0 ? x - 1.0 : 0.0, pnt.getY());
        pmax = new Point(pnt.getX() + 1.0, pnt.getY());
    }

    public void setPointY(int i, double y) {
        if (i > 0) {
            throw new AssertionError("Too large index in Singletone");
        }

        // Any Y other than exactly 1.0 is rejected with an AssertionError.
        if (y != 1.0) {
            throw new AssertionError("Too large value in Singletone");
        }
        pnt.y = y;
    }

    public boolean canMoveYDirection(double newVal, int ind) {
        if (ind > 0) {
            return false;
        }
        if (newVal != 1.0) {
            return false;
        }

        return true;
    }


    /**
     * The singleton's only parameter is its X position.
     */
    public double getC0() {
        return getMain().getX();
    }
}
