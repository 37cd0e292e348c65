/*
 * Draws a singleton membership function as a main point joined by a line to a smaller helper point
 * below it, with an optional "x;y" label. Only the main point can be dragged; each drag moves the
 * helper to the same X, writes both points back to the model with the main Y pinned to 1, and
 * fires a change event. update and deleteGraph rebuild or clear the shapes; lpnt is the one label,
 * shared by drawGraph, hover and drag.
 */
package com.talvalor.dsm.ui.components.function.membership;

import com.talvalor.dsm.ui.components.function.membership.events.MFModelChangedEvent;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Observable;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.grid.vGriddedDragPattern;
import org.elvorio.viz.items.vLabel;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vFixedDistanceLink;
import org.elvorio.viz.links.vLineLink;
import org.elvorio.viz.patterns.vHoverPattern;

public class SingletonModelRender extends MembershipFunctionModelRender {
    private vPoint vpnt = null;
    private vPoint vhlppnt = null;
    /**
     * Gap between the main point's read-back Y and 1, reset on each drag.
     */
    private double diffff = 0.0;
    private vLabel lpnt;

    public SingletonModelRender(String pattern) {
        super(pattern);
    }

    public SingletonModelRender(String pattern, MembershipFunctionModel model, vGrid grid) {
        super(pattern, model, grid);
    }

    public void renderModel() {
        drawGraph();
    }
    protected void drawGraph() {
        SingletonModel singlemodel = (SingletonModel)model;

        vpnt = grid.addPoint(singlemodel.getMain(), null, 7, false);

        if (isDisplayLabel) {
            displayLabel(vpnt, "main");
        }

        // The helper point is drawn smaller, size 4 against 7.
        vhlppnt = grid.addPoint(singlemodel.getHelp(), null, 4, false);

        new singleHoverPattern(vpnt, "helpmain");

        vpnt.setColor(point_color);
        vhlppnt.setColor(point_color);

        // The drag pattern's last flag is false, and the listener below keeps the helper in line.
        if (isInteractive) {
            new vGriddedDragPattern(vpnt, grid,true, false);

            vpnt.addMouseMotionListener(new dragPointCheckLeftAndRight("main"));
        }

        vLineLink ln = new vLineLink(vpnt, vhlppnt);
        ln.setColor(link_color);
        grid.addLink(ln);
    }

    public void update(Observable o, Object arg) {

        deleteGraph();
        drawGraph();
        grid.repaint();
    }

    /**
     * Copies the main point's X to the helper, which keeps its own Y, then stores both and
     * refreshes the label and table.
     */
    private class dragPointCheckLeftAndRight extends MouseMotionAdapter {

        public dragPointCheckLeftAndRight(String ind) {
        }

        public void mouseDragged(MouseEvent e) {
            vhlppnt.setLocation(vpnt.getX(), vhlppnt.getY());
            setPointsToModel();

            if (isDisplayLabel) {
                reDisplayLabel();
            }

            MFModelChangedEvent evt = createEvent();
            fireChangeTableListener(evt);
        }

    }


    private class singleHoverPattern extends vHoverPattern {
        private String index = "top";

        public singleHoverPattern(vItem object, String str) {
            super(object);
            this.index = str;
        }

        /**
         * With permanent labels off, builds the label on entry and removes it on exit.
         */
        protected void enteredRoutine(MouseEvent evt) {
            if (!isDisplayLabel) {
                displayLabel(this.object, this.index);
            }
            object.setHovered(true);
            this.object.repaint();
        }

        protected void exitedRoutine(MouseEvent evt) {
            if (!isDisplayLabel) {
                if (lpnt != null) grid.remove(lpnt);
            }
            this.object.setHovered(false);
            grid.repaint();
        }
    }

    public void deleteGraph() {
        grid.remove(vpnt);
        grid.remove(vhlppnt);
        if (lpnt != null) grid.remove(lpnt);
    }

    /**
     * Pins the main Y to exactly 1 by subtracting its read-back offset from both points. E.g. a
     * main readback of 1.02 gives diffff 0.02, so main stores 1.0 and a helper read as 0.03 stores
     * 0.01.
     */
    private void setPointsToModel() {
        Point p = new Point(grid.getHAxis().pointValueByPos(vpnt), grid.getVAxis().getValueByPos(vpnt.getY()));

        diffff = p.getY() - 1;

        p = new Point(grid.getHAxis().pointValueByPos(vpnt), grid.getVAxis().getValueByPos(vpnt.getY()) - diffff);

        Point hp = new Point(grid.getHAxis().pointValueByPos(vhlppnt), grid.getVAxis().getValueByPos(vhlppnt.getY()) - diffff);
        ((SingletonModel) model).setMain(p, hp);
    }

    /**
     * Always replaces lpnt, but adds it to the grid with a fixed 20-pixel link only when ind
     * equals "main", ignoring case.
     */
    protected void displayLabel(vItem object, String ind) {
        Point p = ((SingletonModel) model).getMain();
        String label = "" + df.format(p.getX()) + ";" + df.format(p.getY());
        lpnt = new vLabel(label);

        vLabel vl = lpnt;

        if (ind.equalsIgnoreCase("main")) {
            vl.setLocation(object.getX() + 20, object.getY() - 20);
            grid.add(vl);


            vFixedDistanceLink link = new vFixedDistanceLink(object, vl, 20, 20);
            grid.addLink(link);
        }
    }

    /**
     * Needs lpnt to exist; the drag calls this only when labels are on, so drawGraph has built it.
     */
    protected void reDisplayLabel() {
        Point p = ((SingletonModel) model).getMain();
        String label = "" + df.format(p.getX()) + ";" + df.format(p.getY());
        lpnt.setText(label);
    }
}
