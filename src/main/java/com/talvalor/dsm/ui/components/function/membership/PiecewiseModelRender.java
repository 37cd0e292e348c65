/*
 * Draws a piecewise membership function on a vGrid as one vPoint per model point, joined in order
 * by line links, and keeps optional "x;y" labels next to them. drawGraph builds the shapes from
 * the model, and update, deleteGraph and the add/delete menu actions rebuild them after each
 * change. Dragging writes every screen position back into the model through setPointsToModel and
 * fires a change event. The vpoint, diffff and vlabel lists are indexed alike, so entry i of each
 * belongs to model point i.
 */
package com.talvalor.dsm.ui.components.function.membership;

import com.talvalor.dsm.ui.components.function.membership.events.MFModelChangedEvent;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.grid.vGriddedDragPattern;
import org.elvorio.viz.items.vLabel;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vFixedDistanceLink;
import org.elvorio.viz.links.vLineLink;
import org.elvorio.viz.patterns.vHoverPattern;

public class PiecewiseModelRender extends MembershipFunctionModelRender {
    /**
     * Screen points in model order, rebuilt by each drawGraph.
     */
    private ArrayList<vPoint> vpoint = new ArrayList<vPoint>();
    /**
     * Per point, the Y read back from the placed screen point minus the model Y, subtracted again
     * in setPointsToModel.
     */
    private ArrayList<Double> diffff = new ArrayList<Double>();
    /**
     * Label per point index; may hold placeholder labels or fewer entries than vpoint.
     */
    private ArrayList<vLabel> vlabel = new ArrayList<vLabel>();

    public PiecewiseModelRender(String pattern) {
        super(pattern);
    }

    public PiecewiseModelRender(String pattern, MembershipFunctionModel mdl, vGrid grd) {
        super(pattern, mdl, grd);
    }

    public void renderModel() {
        drawGraph();
    }

    /**
     * Rebuilds every shape from the model; callers clear the old ones first with deleteGraph.
     */
    protected void drawGraph() {
        PiecewiseModel piecewisemodel = (PiecewiseModel) model;
        ArrayList<Point> pnt = piecewisemodel.getPoints();

        vpoint.clear();
        diffff.clear();

        for (int i = 0; i < pnt.size(); i++) {

            vpoint.add(grid.addPoint(pnt.get(i), null, 7, false));
            new piecewiseHoverPattern(vpoint.get(i), i);
            vpoint.get(i).setColor(point_color);

            // Reads the placed point back through both axes so any gap between screen and model
            // value can be measured.
            Point help = new Point(grid.getHAxis().pointValueByPos(vpoint.get(i)), grid.getVAxis().getValueByPos(vpoint.get(i).getY()));

            // E.g. a model Y of 0.5 that reads back as 0.52 stores 0.02, so a later readback of
            // 0.52 maps to 0.5 again.
            diffff.add((double) (help.getY() - pnt.get(i).getY()));
        }

        if (isDisplayLabel) {
            vlabel.clear();

            for (int i = 0; i < pnt.size(); i++) {
                vlabel.add(new vLabel());

                displayLabel(vpoint.get(i), i);
            }
        }

        // Expects at least one point here, since get(0) runs even when pnt is empty.
        if (isInteractive) {
            // Only interior points get the drag pattern with both flags true and the right-click
            // menu; the two end points get a false last flag and no menu.
            for (int i = 1; i < pnt.size() - 1; i++) {
                new vGriddedDragPattern(vpoint.get(i), grid, true, true);

                vpoint.get(i).addMouseMotionListener(new dragPointCheckLeftAndRight(i));
                vpoint.get(i).addMouseListener(new onRightClick(i));
            }

            new vGriddedDragPattern(vpoint.get(0), grid, true, false);
            new vGriddedDragPattern(vpoint.get(vpoint.size() - 1), grid, true, false);

            vpoint.get(0).addMouseMotionListener(new dragPointCheckLeftAndRight(0));
            vpoint.get(vpoint.size() - 1).addMouseMotionListener(new dragPointCheckLeftAndRight(vpoint.size() - 1));
        }

        // Links join neighbours only, so n points give n-1 segments.
        for (int i = 0; i < pnt.size() - 1; i++) {
            vLineLink ln = new vLineLink(vpoint.get(i), vpoint.get(i + 1));
            ln.setColor(link_color);
            grid.addLink(ln);
        }
    }

    /**
     * Observer callback: any model notification redraws the whole graph.
     */
    public void update(Observable o, Object arg) {

        deleteGraph();
        drawGraph();
        grid.repaint();
    }

    /**
     * Keeps a dragged point between its neighbours on X and keeps its own Y, then pushes all
     * points to the model. E.g. with neighbours at x 100 and 200, a drag to 250 snaps back to 200.
     * End points are bounded on one side only.
     */
    private class dragPointCheckLeftAndRight extends MouseMotionAdapter {
        private int index = 0;

        public dragPointCheckLeftAndRight(int ind) {
            this.index = ind;
        }

        public void mouseDragged(MouseEvent e) {
            if (this.index == 0) {
                int xright = ((vPoint) vpoint.get(1)).getX();
                int ytop = ((vPoint) vpoint.get(0)).getY();

                if (((vPoint) vpoint.get(0)).getX() > xright) {
                    ((vPoint) vpoint.get(0)).setLocation(xright, ytop);
                }
            } else if (this.index == vpoint.size() - 1) {
                int xleft = ((vPoint) vpoint.get(index - 1)).getX();
                int ytop = ((vPoint) vpoint.get(index)).getY();

                if (((vPoint) vpoint.get(index)).getX() < xleft) {
                    ((vPoint) vpoint.get(index)).setLocation(xleft, ytop);
                }

            } else {
                int xleft = ((vPoint) vpoint.get(index - 1)).getX();
                int xright = ((vPoint) vpoint.get(index + 1)).getX();
                int ytop = ((vPoint) vpoint.get(index)).getY();

                if (((vPoint) vpoint.get(index)).getX() > xright) {
                    ((vPoint) vpoint.get(index)).setLocation(xright, ytop);

                } else if (((vPoint) vpoint.get(index)).getX() < xleft) {
                    ((vPoint) vpoint.get(index)).setLocation(xleft, ytop);
                }

            }

            // The model must be updated before the label refresh, which reads its text from the
            // model.
            setPointsToModel();
            reDisplayLabel(index);
            MFModelChangedEvent evt = createEvent();
            fireChangeTableListener(evt);
        }

    }

    /**
     * Context menu for an interior point; its index stays fixed because each add or delete
     * rebuilds all listeners.
     */
    private class onRightClick extends MouseAdapter {
        private int index = 0;

        public onRightClick(int i) {
            this.index = i;
        }
        @Override
        public void mouseReleased(MouseEvent e) {
            // Button 3 is MouseEvent.BUTTON3.
            if (e.getButton() == 3) { //right click
                JPopupMenu popup = new JPopupMenu();

                JMenuItem itemDelete = new JMenuItem(LangManager.getString("mf_menu_delete"));
                JMenuItem itemAdd = new JMenuItem(LangManager.getString("mf_menu_add"));

                // Delete is offered only with six or more points, so deleting never goes below
                // five.
                if (vpoint.size() > 5) {
                    popup.add(itemDelete);
                }

                if (index != 0 && index != vpoint.size() - 1) {
                    popup.add(itemAdd);
                }

                itemDelete.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        ((PiecewiseModel) model).deletePoint(index);
                        // The index-based lists are stale after the model changes, so the graph is
                        // rebuilt before the table is told.
                        deleteGraph();
                        drawGraph();
                        grid.repaint();

                        MFModelChangedEvent evt = createEvent();
                        fireRemoveTableListener(evt);
                    }
                });
                itemAdd.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        ((PiecewiseModel) model).addPoint(index);
                        deleteGraph();
                        drawGraph();
                        grid.repaint();

                        MFModelChangedEvent evt = createEvent();
                        fireAddTableListener(evt);
                    }
                });

                popup.show(vpoint.get(index), 0, 0);
            }
        }
    }

    /**
     * With permanent labels off, shows a point's label only while the mouse is over it.
     */
    private class piecewiseHoverPattern extends vHoverPattern {
        private int index = 0;

        public piecewiseHoverPattern(vItem object, int ind) {
            super(object);
            this.index = ind;
        }

        protected void enteredRoutine(MouseEvent evt) {

            if (!isDisplayLabel) {
                displayLabel(this.object, this.index);
            }

            object.setHovered(true);
            this.object.repaint();
        }

        protected void exitedRoutine(MouseEvent evt) {
            if (!isDisplayLabel) {
                grid.remove((Component) vlabel.get(index));
            }

            this.object.setHovered(false);
            grid.repaint();
        }

    }

    /**
     * Removes points and any labels from the grid; vlabel may be shorter than vpoint, hence the
     * bounds check.
     */
    public void deleteGraph() {
        for (int i = 0; i < vpoint.size(); i++) {
            grid.remove(vpoint.get(i));
            if (i < vlabel.size()) {
                grid.remove(vlabel.get(i));
            }
        }

        vpoint.clear();
    }

    /**
     * Converts each screen point back to model coordinates, subtracting the stored diffff offset
     * from Y, and replaces the model's whole point list.
     */
    private void setPointsToModel() {
        ArrayList<Point> pnt = new ArrayList<Point>();

        for (int i = 0; i < vpoint.size(); i++) {
            pnt.add(new Point(grid.getHAxis().pointValueByPos(vpoint.get(i)),
                    grid.getVAxis().getValueByPos(vpoint.get(i).getY()) - diffff.get(i)));
        }

        ((PiecewiseModel) model).setPoints(pnt);
    }

    /**
     * Grows vlabel with placeholders until index ind exists, then stores a fresh "x;y" label
     * there, 20 pixels right of and above the point, held at that offset by a fixed-distance link.
     */
    protected void displayLabel(vItem object, int ind) {
        vLabel vl = new vLabel();

        Point p1 = ((PiecewiseModel) model).getPoint(ind);
        String label = "" + df.format(p1.getX()) + ";" + df.format(p1.getY());
        while (vlabel.size() <= ind) {
            vlabel.add(new vLabel());
        }
        vlabel.set(ind, new vLabel(label));

        vl = vlabel.get(ind);

        vl.setLocation(object.getX() + 20, object.getY() - 20);

        grid.add(vl);

        vFixedDistanceLink link = new vFixedDistanceLink(object, vl, 20, 20);
        grid.addLink(link);
    }

    /**
     * Changes the text in place and only with permanent labels on, where drawGraph has filled
     * vlabel.
     */
    protected void reDisplayLabel(int ind) {
        if (isDisplayLabel) {
            vLabel vl = new vLabel();

            Point p1 = ((PiecewiseModel) model).getPoint(ind);
            String label = "" + df.format(p1.getX()) + ";" + df.format(p1.getY());
            vl = vlabel.get(ind);

            vl.setText(label);
        }
    }
}
