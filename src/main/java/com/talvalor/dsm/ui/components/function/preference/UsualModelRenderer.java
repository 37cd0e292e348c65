/*
 * Draws a preference function from the model's points as a fixed polyline of plain vertices joined
 * by 2-pixel links with round caps and joins.
 */
package com.talvalor.dsm.ui.components.function.preference;

import java.awt.BasicStroke;
import java.util.ArrayList;

import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vLineLink;

public class UsualModelRenderer extends PiecewisePreferenceFunctionModelRenderer {
    public UsualModelRenderer(UsualModel model, vGrid grid) {
        super(model, grid);
    }

    /**
     * Only the init pass does any work. A later update calls drawGraph(false), which leaves the
     * vertices as first drawn before the grid repaints. An empty point list makes points.get(0)
     * throw IndexOutOfBoundsException.
     */
    protected void drawGraph(boolean isInit) {
        ArrayList<Point> points = model.getPoints();
        vPoint p1;
        vPoint p2;
        if(isInit) {
            Point pnt = points.get(0);
            p1 = grid.addPoint(pnt,null,0,false);
            line.add(p1);
            for (int i = 1; i < points.size(); i++) {

                Point p = points.get(i);
                p2 = grid.addPoint(p,null,0,false);
                line.add(p2);
                vLineLink link = new vLineLink(p1,p2);
                link.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                grid.addLink(link);
                p1 = p2;
            }
        }

    }
}
