package com.talvalor.dsm.ui.components.function.preference;

import org.elvorio.viz.grid.Point;

// the usual criterion: no preference at d = 0, full preference for any d > 0
public class UsualModel extends PiecewisePreferenceFunctionModel {

    public UsualModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);
        // Two points at xmin make a vertical jump from 0 to 1. The line then stays at 1 up to
        // xmax.
        points.add(new Point(xmin,0));
        points.add(new Point(xmin,1.));
        points.add(new Point(xmax,1.));
    }
}
