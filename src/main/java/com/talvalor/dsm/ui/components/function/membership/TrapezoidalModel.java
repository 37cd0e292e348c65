/*
 * Holds a trapezoidal membership function as four points: bottom-left, top-left, top-right and
 * bottom-right, indexed 0 to 3 in getPoints order. The bottom points set the pmin/pmax range, and
 * the top points sit at height 1. canMoveXDirection and canMoveYDirection check an edit and show a
 * warning for a bad X; setPointX and setPointY then change the point objects in place.
 */
package com.talvalor.dsm.ui.components.function.membership;

import com.talvalor.dsm.ui.panels.membershipfunction.table.mfHelper;

import java.util.ArrayList;

import org.elvorio.viz.grid.Point;

public class TrapezoidalModel extends MembershipFunctionModel {
    protected Point bleft = new Point(pmin.getX(), pmin.getY());

    protected Point bright = new Point(pmax.getX(), pmax.getY());
    /**
     * Default tops sit a quarter of the width in from each end, e.g. a range of 0 to 4 gives tops
     * at 1 and 3.
     */
    protected Point tleft = new Point(pmin.getX() + (pmax.getX() - pmin.getX()) / 4, 1.0);
    protected Point tright = new Point(pmax.getX() - (pmax.getX() - pmin.getX()) / 4, 1.0);

    public TrapezoidalModel() {
    }

    public TrapezoidalModel(double xmin, double xmed1, double xmed2, double xmax) {
        super(xmin, 0.0, xmax, 1.0);

        // bleft is the same Point object as pmin, so in-place edits to one show in the other.
        bleft = pmin;
        tleft = new Point(xmed1, 1.0);
        tright = new Point(xmed2, 1.0);
        bright = new Point(pmax.getX(), 0.0);
    }

    public Point getButtonLeft() {
        return bleft;
    }

    public Point getButtonRight() {
        return bright;
    }

    public Point getTopLeft() {
        return tleft;
    }

    public Point getTopRight() {
        return tright;
    }

    public ArrayList getPoints() {
        ArrayList<Point> pnts = new ArrayList<Point>();
        pnts.add(bleft);
        pnts.add(tleft);
        pnts.add(tright);
        pnts.add(bright);
        return pnts;
    }

    /**
     * The bottom points become pmin and pmax by reference, not by copy.
     */
    public void setPoints(Point blft, Point tlft, Point trght, Point brght) {
        bleft = blft;
        tleft = tlft;
        tright = trght;
        bright = brght;

        pmax = brght;
        pmin = blft;
    }

    private Point getProperPoint(int i) {
        if (i == 0)
            return bleft;
        else if (i == 1)
            return tleft;
        else if (i == 2)
            return bright;
        else if (i == 3)
            return tright;
        throw new AssertionError("Too large index in Trapezoid");
    }

    /**
     * Each X must stay between its neighbours, ends included, e.g. with bleft at 0 and tright at
     * 3, top-left at 4 warns and fails. Index 0 has only an upper bound and index 3 only a lower
     * one, and the warning shows pmin or pmax as the open side. Indexes outside 0 to 3 return
     * false.
     */
    public boolean canMoveXDirection(double newVal, int ind) {
        if (ind > 4) {
            return false;
        }
        if (ind == 1) {
            double xleft = bleft.getX();
            double xright = tright.getX();
            if ((xleft > newVal) || (xright < newVal)) {
                mfHelper.showWarningMessageLeftRight(newVal, xleft, xright);
                return false;
            }
            return true;
        }
        if (ind == 2) {
            double xleft = tleft.getX();
            double xright = bright.getX();
            if ((xleft > newVal) || (xright < newVal)) {
                mfHelper.showWarningMessageLeftRight(newVal, xleft, xright);
                return false;
            }
            return true;
        }
        if (ind == 0) {
            double xright = tleft.getX();
            if (xright < newVal) {
                mfHelper.showWarningMessageLeftRight(newVal, getPmin().getX(), xright);
                return false;
            }
            return true;
        }
        if (ind == 3) {
            double xleft = tright.getX();
            if (xleft > newVal) {
                mfHelper.showWarningMessageLeftRight(newVal, xleft, getPmax().getX());
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Changes the point in place; bottom points also reset pmin or pmax. Index 4 or a negative
     * index changes nothing.
     */
    public void setPointX(int i, double x) {
        if (i > 4) {
            throw new AssertionError("Too large index in Trapezoid");
        } else if (i == 0) {
            bleft.x = x;
            setPmin(bleft);
        } else if (i == 1) {
            tleft.x = x;
        } else if (i == 2) {
            tright.x = x;
        } else if (i == 3) {
            bright.x = x;
            setPmax(bright);
        }
    }

    public void setPointY(int i, double Y) {
        if (i > 4) {
            throw new AssertionError("Too large index in Trapezoid");
        } else if (i == 0) {
            bleft.y = Y;
        } else if (i == 1) {
            tleft.y = Y;
        } else if (i == 2) {
            tright.y = Y;
        } else if (i == 3) {
            bright.y = Y;
        }
    }

    /**
     * Bottom points may only be at 0.0 and top points only at 1.0; other indexes up to 4 pass.
     */
    public boolean canMoveYDirection(double newVal, int ind) {
        if (ind > 4) {
            throw new AssertionError("Too large index in Trapezoid");
        }
        if (((ind == 0) || (ind == 3)) && (newVal != 0.0)) {
            return false;
        }
        if (((ind == 1) || (ind == 2)) && (newVal != 1.0)) {
            return false;
        }
        return true;
    }


    /**
     * The left edge of the top plateau serves as the function's C0 value.
     */
    public double getC0() {
        return tleft.getX();
    }
}
