/*
 * Draws the ramp preference function with one handle at (p,1) that moves only horizontally,
 * between 0 and the model's maximum x. renderModel creates that handle before drawGraph(true) so
 * it can serve as the third vertex of the polyline; the other vertices are plain points. A drag
 * reads the handle's x back into setP, and the update pass then moves any vertex whose x differs
 * from the model.
 */
package com.talvalor.dsm.ui.components.function.preference;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.grid.vGriddedDragPattern;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vLineLink;

public class VShapeModelRenderer extends PiecewisePreferenceFunctionModelRenderer {
    private vPoint pnt1 = null;

    public VShapeModelRenderer(VShapeModel model, vGrid grid) {
        super(model, grid);
    }

    public void renderModel() {
        VShapeModel vShapeModel = (VShapeModel) model;
        double pthr = vShapeModel.getP();
        Point p1 = new Point(pthr, 1.);
        // This must run before super.renderModel, because drawGraph(true) stores pnt1 at index 2
        // of line.
        this.pnt1 = grid.addPoint(p1,null,7, false);
        vGriddedDragPattern drag = new vGriddedDragPattern(pnt1, grid, true, false);
        drag.setLeftGridBorder(0);
        drag.setRightGridBorder(vShapeModel.getPmax().x);
        pnt1.addMouseMotionListener(new MyMotionAdapter(p1,pnt1));
        super.renderModel();
    }

    protected void drawGraph(boolean isInit) {
        VShapeModel vShapeModel = (VShapeModel) model;
        vShapeModel.getP();
        ArrayList<Point> points = vShapeModel.getPoints();
        vPoint p1;
        vPoint p2;
        if(isInit) {
            Point pnt = points.get(0);
            p1 = grid.addPoint(pnt,null,0,false);
            line.add(p1);
            for (int i = 1; i < points.size(); i++) {
                Point p = points.get(i);
                p2 = null;
                // the third point is the draggable handle
                if(i == 2) {
                    p2 = pnt1;
                }else {
                    p2 = grid.addPoint(p,null,0,false);

                }
                line.add(p2);
                vLineLink link = new vLineLink(p1,p2);
                link.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                grid.addLink(link);
                p1 = p2;
            }
        }else{
            // Pairs vertices with model points by index, as built by the init pass. Through setP
            // only index 2 changes, so only that vertex is normally moved.
            for (int i = 0; i < points.size(); i++) {
                vPoint vp = line.get(i);
                Point p = points.get(i);
                if(!comparePointsByX(vp,p)) {
                    grid.getHAxis().pointPosByValue(vp,p.getX());
                    grid.getVAxis().pointPosByValue(vp,p.getY());
                }
            }
        }
    }

    private class MyMotionAdapter extends MouseMotionAdapter {
        private Point p1 = null;
        private vPoint vp = null;

        public MyMotionAdapter(Point p1, vPoint vp) {
            this.p1 = p1;
            this.vp = vp;
        }

        public void mouseDragged(MouseEvent e) {
            VShapeModel vShapeModel = (VShapeModel) model;
            
            active = vp;
            // Converts the handle's pixel position to an axis value and makes it the new ramp top.
            // p1 is updated so that the Point made in renderModel matches the model.
            double x = grid.getHAxis().pointValueByPos(vp);
            vShapeModel.setP(x);
            p1.x = x;
            active = null;
        }
    }
}
