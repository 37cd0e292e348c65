/*
 * Draws the step-shaped preference function with two handles at (p,0) and (p,1) that the user can
 * drag. renderModel creates both handles first, and drawGraph(true) then reuses them as the second
 * and third vertices of the four-point polyline. Dragging either handle writes its x back through
 * setP, and the update pass moves any vertex whose x no longer matches the model.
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

public class UShapeModelRenderer extends PiecewisePreferenceFunctionModelRenderer {
    /**
     * Handle for the lower step corner; drawGraph(true) stores it at index 1 of line, and pnt2 at
     * index 2.
     */
    private vPoint pnt1 = null;
    private vPoint pnt2 = null;

    public UShapeModelRenderer(UShapeModel model, vGrid grid) {
        super(model, grid);
    }

    public void renderModel() {
        UShapeModel uShapeModel = (UShapeModel) model;
        double ithr = uShapeModel.getP();
        Point p1 = new Point(ithr, 0);
        Point p2 = new Point(ithr, 1.);
        // The handles must exist before super.renderModel calls drawGraph(true), or null would be
        // stored at indices 1 and 2. They are drawn at size 7, while the plain vertices use size
        // 0.
        this.pnt1 = grid.addPoint(p1,null,7, false);
        // The drag moves only horizontally and is bounded by value 0 on the left and the model's
        // maximum x on the right.
        vGriddedDragPattern drag = new vGriddedDragPattern(pnt1, grid, true, false);
        drag.setRightGridBorder(uShapeModel.getPmax().x);
        drag.setLeftGridBorder(0);
        pnt1.addMouseMotionListener(new MyMotionAdapter(p1,p2,pnt1));
        this.pnt2 = grid.addPoint(p2,null,7, false);
        drag = new vGriddedDragPattern(pnt2, grid, true, false);
        drag.setRightGridBorder(uShapeModel.getPmax().x);
        drag.setLeftGridBorder(0);
        pnt2.addMouseMotionListener(new MyMotionAdapter(p1,p2,pnt2));
        super.renderModel();

    }

    protected void drawGraph(boolean isInit) {
        UShapeModel uShapeModel = (UShapeModel) model;
        uShapeModel.getP();
        ArrayList<Point> points = uShapeModel.getPoints();
        vPoint p1;
        vPoint p2;
        if(isInit) {
            Point pnt = points.get(0);
            p1 = grid.addPoint(pnt,null,0,false);
            line.add(p1);
            for (int i = 1; i < points.size(); i++) {

                Point p = points.get(i);
                p2 = null;

                // the two middle points are the draggable handles
                if(i == 1) {
                    p2 = pnt1;
                }else if (i==2) {
                    p2 = pnt2;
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
            // Relies on line holding one vertex per model point, in the order the init pass built
            // it. For example, after setP(2) on a model spanning -5..5, comparePointsByX flags
            // indices 1 and 2, and they are moved to x=2.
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


    /**
     * The adapters for both handles share the same p1 and p2 objects, so dragging either handle
     * keeps both stored corner coordinates equal.
     */
    private class MyMotionAdapter extends MouseMotionAdapter {
        private Point p1 = null;
        private Point p2 = null;
        private vPoint vp = null;

        public MyMotionAdapter(Point p1, Point p2, vPoint vp) {
            this.p1 = p1;
            this.p2 = p2;
            this.vp = vp;
        }

        public void mouseDragged(MouseEvent e) {
            UShapeModel uShapeModel = (UShapeModel) model;
            active = vp;
            // Converts the handle's pixel position back to an axis value and makes that value the
            // new step position.
            double x = grid.getHAxis().pointValueByPos(vp);
            uShapeModel.setP(x);
            p1.x = x;
            p2.x = x;
            active = null;
        }
    }
}
