package org.elvorio.viz.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.border.LineBorder;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.core.vSandBox;
import org.elvorio.viz.items.vLabel;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vFixedDistanceLink;
import org.elvorio.viz.patterns.vRelativeBoundsPattern;

/**
 * An XY plot grid. vGrid contains vHArrowAxis, vVArrowAxis, vGridLines,
 * and vPoint items. It also contains the links between the points
 * and the point labels.
 */

public class vGrid extends vSandBox {

    /**
     * The axes and grid lines are built once per grid. clearGrid re-adds these same instances
     * rather than making new ones.
     */
    protected vHArrowAxis hAxis = new vHArrowAxis();
    private vRelativeBoundsPattern hAxisRBP = null;

    protected vVArrowAxis vAxis = new vVArrowAxis();
    private vRelativeBoundsPattern vAxisRBP = null;
    
    protected vGridLines gridLines = new vGridLines(10, 10); // default gridlines 10x10.
    private vRelativeBoundsPattern gridLinesRBP = null;

    /**
     * Points are stored in the doubled values, regardless of
     * axes values!
     */
    protected Vector<Point>points = new Vector<Point>(); // values of points as doubles.

    /**
     * Fraction of the sandbox that the axes and grid lines take. The rest is split evenly as
     * margins, so 0.8 leaves 0.1 on each side.
     */
    protected double widthProportion = 0.8; // default occupies 80%.
    protected double heightProportion = 0.8; // default occupies 80%.

    protected String xLabel = null; // horizontal axis label.
    protected String yLabel = null; // vertical axis label.

    /**
     * Min and max values for axes. Real number is for setting
     * sizes and positions of items in grid.
     */
    protected double xmin = 0.0;             // default min for X axis.
    protected double xmax = 1.0;             // default max for X axis.
    protected double ymin = 0.0;             // default min for Y axis.
    protected double ymax = 1.0;             // default max for Y axis.

    protected boolean crossed = true;        // default crossing -  
                                             // two axes cross at 0-value points.
    protected boolean xInversed = false;
    protected boolean yInversed = false;
    
    protected boolean showAxisLabel = true;

    /**
     * Keyed by the Point given to addPoint. A second labelled addPoint with an equal key replaces
     * the map entry, so setLabel then reaches only the newer label.
     */
    HashMap<Point, vLabel> labels = new HashMap<Point, vLabel>(); // labels of points.
    
    public vGrid 
            (double xmin, double ymin, double xmax, double ymax,
             boolean crossed) {
        // Neither axis is inversed.
        this (xmin, ymin, xmax, ymax, crossed, false, false);
    }

    public vGrid 
            (double xmin, double ymin, double xmax, double ymax,
             boolean crossed, boolean showAxisLabel) {
        // The delegated constructor has already laid out both axes with showAxisLabel at its
        // default of true. Only the visibility of the min and max labels changes afterwards.
        this (xmin, ymin, xmax, ymax, crossed, false, false);
        this.showAxisLabel = showAxisLabel;
        hAxis.getMinLabel().setVisible(showAxisLabel);
        hAxis.getMaxLabel().setVisible(showAxisLabel);
        vAxis.getMinLabel().setVisible(showAxisLabel);
        vAxis.getMaxLabel().setVisible(showAxisLabel);
    }
            
    /**
     * Axes are laid out before the grid lines. Both are placed from the default 400x400 bounds set
     * here.
     */
    public vGrid 
            (double xmin, double ymin, double xmax, double ymax,
             boolean crossed, boolean xInversed, boolean yInversed) {
        super(Color.LIGHT_GRAY);
        this.xmin = xmin;
        this.xmax = xmax;
        this.ymin = ymin;
        this.ymax = ymax;
        this.crossed = crossed;
        this.xInversed = xInversed;
        this.yInversed = yInversed;
        setBorder(new LineBorder(Color.ORANGE, 1));        
        setBounds(0, 0, 400, 400); // default.

        addHAxis (xmin, ymin, xmax, ymax, crossed, xInversed);
        addVAxis (xmin, ymin, xmax, ymax, crossed, yInversed);
        addGridLines();
    }

    /**
     * Adds horizontal axis and its labels.
     */
    private void addHAxis 
                (double xmin, double ymin,
                 double xmax, double ymax,
                 boolean crossed,
                 boolean xInversed
                 ) {

        // When inversed, the axis min takes xmax and its max takes xmin, so the label at the left
        // end reads xmax.
        if (showAxisLabel) { 
            if (xInversed) {
                hAxis.setMinValue(xmax);
                hAxis.setMaxValue(xmin);
            }
            else {
                hAxis.setMinValue(xmin);
                hAxis.setMaxValue(xmax);
            }
        }
        hAxis.setInversed(xInversed);

        // The axis sits at the bottom margin, so wp 0.8 gives xp 0.1 and yp 0.9. When crossed and
        // the Y range spans zero, the axis is raised to the zero row. For ymin -1 and ymax 1, yp
        // becomes 0.9 - 0.8*0.5 = 0.5.
        double wp = widthProportion;
        double xp = ((1.0 - wp)/2.0);
        double yp = 1.0 - xp;
        if (crossed && (((ymin < 0.0) && (ymax > 0.0)) || 
            (xInversed && (ymin > 0) && (ymax < 0)))) {
            yp -= (wp * Math.abs(ymin/(ymax - ymin)));
        }
        if (hAxisRBP == null) {
            // The pattern is made only on the first call, so clearGrid does not attach a second
            // one to hAxis.
            hAxisRBP = new vRelativeBoundsPattern (hAxis, xp, yp, wp, -1);
        }
        add(hAxis);
        // Labels are positioned from the axis's current bounds before they are added.
        hAxis.pointLabels();
        add (hAxis.getMaxLabel());
        add (hAxis.getMinLabel());
        add (hAxis.getTextLabel());

    }

    /**
     * Adds vertical axis and its labels.
     */
    private void addVAxis 
            (double xmin, double ymin,
             double xmax, double ymax,
             boolean crossed,
             boolean yInversed
            ) {
        if (showAxisLabel) {
            if (yInversed) {
                vAxis.setMinValue(ymax);
                vAxis.setMaxValue(ymin);
            }
            else {
                vAxis.setMinValue(ymin);
                vAxis.setMaxValue(ymax);
            }
        }
        vAxis.setInversed(yInversed);

        // xp uses heightProportion and yp uses widthProportion; with both at 0.8, each is 0.1.
        // When crossed and X spans zero, the axis shifts right to the zero column. For xmin -2 and
        // xmax 2, xp becomes 0.1 + 0.8*0.5 = 0.5.
        double hp = heightProportion;
        double wp = widthProportion;
        double xp = ((1.0 - hp)/2.0);
        double yp = ((1.0 - wp)/2.0);
        if (crossed && (((xmin < 0.0) && (xmax > 0.0)) || 
            (xInversed && (xmin > 0) && (xmax < 0)))) {
            xp += (hp * Math.abs(xmin/(xmax - xmin)));
        }

        if (vAxisRBP == null) {
            new vRelativeBoundsPattern (vAxis, xp, yp, -1, hp);
        }
        add(vAxis);
        vAxis.pointLabels();
        add (vAxis.getMaxLabel());
        add (vAxis.getMinLabel());
        add (vAxis.getTextLabel());

    }

    /**
     * Grid lines take the same margins as the axes, sized wp by hp.
     */
    private void addGridLines() {
        double hp = heightProportion;
        double wp = widthProportion;
        double xp = ((1.0 - hp)/2.0);
        double yp = ((1.0 - wp)/2.0);
        if (gridLinesRBP == null) {
            new vRelativeBoundsPattern (gridLines, xp, yp, wp, hp);
        }
        add(gridLines);
    }
    
    public double getHeightProportion() {
        return heightProportion;
    }


    public double getWidthProportion() {
        return widthProportion;
    }

    /**
     * This value is read only in addHAxis, addVAxis and addGridLines. Setting it alone moves
     * nothing already placed.
     */
    public void setHeightProportion(double heightProportion) {
        this.heightProportion = heightProportion;
    }

    public void setWidthProportion(double widthProportion) {
        this.widthProportion = widthProportion;
    }

    /**
     * clearGrid re-applies the stored label through this method, so it receives null if no label
     * was ever set.
     */
    public void setXLabel(String label) {
        xLabel = label;
        hAxis.setText (label);
    }

    public void setYLabel(String label) {
        yLabel = label;
        vAxis.setText (label);
    }

    public vHArrowAxis getHAxis() {
        return hAxis;
    }

    public vVArrowAxis getVAxis() {
        return vAxis;
    }

    /**
     * On resizing of axes, moves given item according to new axes
     * scale so that new position corresponds to position of initial
     * point given by given x and y values.
     */
    public void addAxesPositionAdapters (vItem item, Point point) {
        // Each listener fires only on its own axis's resize. X follows hAxis and Y follows vAxis
        // independently, and the item is centred on the value.
        hAxis.addComponentListener (
                new XItemPositionAdapter (hAxis, item, point));
        vAxis.addComponentListener (
                new YItemPositionAdapter (vAxis, item, point));
    }

    /**
     * Adds a point to grid with optional label, diameter and draggability.
     * Labels are placed near points and linked with point.
     * If label is null then no label is created and put near the point.
     * Position adapters are added for the created vPoint.
     * Additionally, if point has "draggable" property, a dragging
     * pattern is added on a created vPoint.
     */
    public vPoint addPoint 
            (Point point,
             String label,
             int diameter,
             boolean draggable) {
        // Initial placement uses the axes' current bounds. Later resizes go through the adapters
        // added next.
        points.add (point);
        vPoint vp = new vPoint (diameter);
        hAxis.pointPosByValue (vp, point.getX());
        vAxis.pointPosByValue (vp, point.getY());
        addAxesPositionAdapters (vp, point);
        add(vp);
        if (label != null) {
            vLabel vl = new vLabel(label);
            labels.put (point, vl);
            // The label starts 20 px right of and 20 px above the point. The link is given the
            // same 20, 20 offset.
            vl.setLocation (vp.getX() + 20, vp.getY() - 20);
            add(vl);
            vFixedDistanceLink link = new vFixedDistanceLink (vp, vl, 20, 20);
            addLink (link);
        }
        if (draggable) {
            // The pattern is not kept by the grid. It limits dragging to the axes' extent.
            new vGriddedDragPattern (vp, this, true, true);        
        }
        return vp;
    }
    
    /**
     * Sets new value of label that is currently put for given point.
     */
    public void setLabel (Point p, String text) {
        // Does nothing for a point that was added without a label.
        vLabel label = labels.get(p);
        if (label != null) {
            label.setText (text);
        }
    }

    /**
     * Clears all items from the grid, then adds the axes and grid lines
     * again and restores the axis labels.
     */
    public void clearGrid() {
        // The points list and labels map keep their entries after this call.
        clearSandBox(); // clears all items from sandbox.
        addHAxis (xmin, ymin, xmax, ymax, crossed, xInversed);
        addVAxis (xmin, ymin, xmax, ymax, crossed, yInversed);
        addGridLines();
        // Re-applies the axis texts that were set before clearing.
        setXLabel (xLabel);
        setYLabel (yLabel);
    }

    /**
     * Adds listeners that resize the item when the axes change,
     * depending on two points that define the rectangle limiting 
     * the required item's size.
     */
    public void addItemSizeListener (vItem item, Point p1, Point p2) {
        // Each adapter changes only one dimension and keeps the other at the item's current size.
        hAxis.addComponentListener (new XItemSizeAdapter (hAxis, item, p1, p2));
        vAxis.addComponentListener (new YItemSizeAdapter (vAxis, item, p1, p2));
    }

    /**
     * Just moves item according to grid size preserving pointed
     * XY-value of item
     * No new point is created. (See addAxesPositionAdapters for
     * moving item and creating vPoint in given position).
     */
    public void addAxesPositionItemAdapters (vItem item, Point point) {
        // With notPoint true, the item's left or top edge goes to the value instead of its centre.
        hAxis.addComponentListener (
                new XItemPositionAdapter (hAxis, item, point, true));
        vAxis.addComponentListener (
                new YItemPositionAdapter (vAxis, item, point, true));
    }
    
    /**
     * On resizing of horizontal axis, moves given item according to new axis
     * scale so that new position corresponds to position of initial
     * point given by given x value.
     */
    class XItemPositionAdapter extends ComponentAdapter {
        private vHArrowAxis axis;
        private vItem item;
        private Point point;
        /**
         * True places the item's edge at the value; false centres it on the value.
         */
        private boolean notPoint = false;

        XItemPositionAdapter (vHArrowAxis axis, vItem item, Point point) {
            this.axis = axis;
            this.item = item;
            this.point = point;
        }

        XItemPositionAdapter 
            (vHArrowAxis axis, vItem item, Point point, boolean notPoint) {
            this (axis, item, point);
            this.notPoint = notPoint;
        }

        /**
         * Only resizes trigger this, so moving the axis without resizing leaves the item where it
         * is.
         */
        public void componentResized (ComponentEvent evt) {
            if (notPoint) {
                axis.setItemPosByValue (item, point.getX());
            }
            else {
                axis.pointPosByValue (item, point.getX());
            }            
        }
    }

    /**
     * On resizing of vertical axis, moves given item according 
     * to new axis scale so that new position corresponds to position of 
     * initial point given by given y value.
     */
    class YItemPositionAdapter extends ComponentAdapter {
        private vVArrowAxis axis;
        private vItem item;
        private Point point;
        private boolean notPoint = false;

        YItemPositionAdapter (vVArrowAxis axis, vItem item, Point point) {
            this.axis = axis;
            this.item = item;
            this.point = point;
        }

        YItemPositionAdapter 
            (vVArrowAxis axis, vItem item, Point point, boolean notPoint) {
            this (axis, item, point);
            this.notPoint = notPoint;
        }

        public void componentResized (ComponentEvent evt) {
            if (notPoint) {
                axis.setItemPosByValue (item, point.getY());
            }
            else {
                axis.pointPosByValue (item, point.getY());
            }
        }
    }

    /**
     * On resizing h axis, updates width of an item so that
     * new item's width corresponds to size of rectangle that
     * is defined with two given points in grid system, 
     * so that height does not change.
     */
    
    class XItemSizeAdapter extends ComponentAdapter {
        private vHArrowAxis axisx;
        private vItem item;
        private Point point1;
        private Point point2;
        
        public XItemSizeAdapter 
            (vHArrowAxis axisx, vItem item, Point point1, Point point2) {
            this.axisx = axisx;
            this.item = item;
            this.point1 = point1;
            this.point2 = point2;
        }
        
        public void 
        componentResized(ComponentEvent evt) {
            // The width is the pixel distance between the two X values, independent of their
            // order. For example, x1 180 and x2 120 give 60.
            int x1 = axisx.getPosByValue (point1.getX());
            int x2 = axisx.getPosByValue (point2.getX());
            int sx = Math.abs(x2 - x1);            
            int sy = item.getHeight();
            item.setSize (new Dimension (sx, sy));
        }
    }

    /**
     * On resizing v axis, updates height of an item so that
     * new item's height corresponds to size of rectangle that
     * is defined with two given points 
     * in grid system, so that width does not change.
     */
    class YItemSizeAdapter extends ComponentAdapter {
        private vVArrowAxis axisy;
        private vItem item;
        private Point point1;
        private Point point2;        

        public YItemSizeAdapter 
            (vVArrowAxis axisy, vItem item, Point point1, Point point2) {
            this.axisy = axisy;
            this.item = item;
            this.point1 = point1;
            this.point2 = point2;
        }

        public void 
        componentResized (ComponentEvent evt) {
            // The height is the pixel distance between the two Y values, independent of their
            // order. The width is kept.
            int sx = item.getWidth();
            int y1 = axisy.getPosByValue (point1.getY());
            int y2 = axisy.getPosByValue (point2.getY());
            int sy = Math.abs(y2 - y1);            
            item.setSize (new Dimension (sx, sy));
        }
    }

}
