/*
 * Holds a ramp preference function: 0 from xmin to the origin, rising linearly to 1 at p, then 1
 * up to xmax. setP moves only the top corner; for example, setP(2) makes the ramp reach 1 at x=2.
 */
package com.talvalor.dsm.ui.components.function.preference;

import org.elvorio.viz.grid.Point;

public class VShapeModel extends PiecewisePreferenceFunctionModel {

    private double p = 0.;

    public VShapeModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);
        points.add(new Point(xmin,0));
        points.add(new Point(0,0));
        points.add(new Point(p,1.));
        points.add(new Point(xmax,1.));
    }

    public void setP(double p) {
        this.p = p;
        points.set(2,new Point(p,1.));
        modelChanged();
    }

    public double getP() {
        return p;
    }
}
