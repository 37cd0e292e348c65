package org.elvorio.viz.grid;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.items.vAxis;

public class vHArrowAxis extends vAxis {
    private boolean vConnected = false;
    private boolean inversed = false;
    
    public vHArrowAxis() {
        super (10, 30);
        setSize (200, 5);
        updateRoutine();
    }
    
    /* Note that setLocation of vVArrowAxis must be corrected in
     * the same manner (x - 1). */
    public void setLocation (int x, int y) {
        // The given y is the line's position. The top is moved up by half the height plus 1, so
        // with height 5 the top is 3 px above y.
        super.setLocation (x, y - getHeight()/2 - 1);
    }
    
    public void setInversed (boolean inversed) {
        this.inversed = inversed;
    }

    /**
     * Returns phisical real value of point to which given item is pointed.
     * The locator of given item should be located at its outer-top-left corner.
     * However, the calculated value is changed so that point is what is bottom-center
     * of item. This is done for point labeling.
     */
    
    public double pointValueByPos (vItem item) {
        // getHeight()/2 serves as the half width. This gives the centre only when the item's width
        // equals its height.
        double w = item.getX() + item.getHeight()/2 - getX();
        double value = 0.0;
        if (inversed) {
            // When inversed, minValue holds the larger end, so the value falls from left to right.
            // With min 10 and max 0, the left end gives 10 and the right end gives 0.
            value = minValue 
                    - Math.abs(maxValue - minValue) * ((double) w/getWidth());
        }
        else {
            value = minValue + (maxValue - minValue) * ((double) w/getWidth());
        }
        return value;
    }

    /**
     * Moves locator of given item according to given value; 
     * the opposite of pointValueByPos(...).
     */
    public void pointPosByValue (vItem item, double value) {
        double w;
        if (inversed) {
            // With min 10 and max 0, value 10 gives w 0 (left end) and value 0 gives w 1 (right
            // end).
            w = 1 - (value - maxValue)/Math.abs(maxValue - minValue);
        }
        else {
            w = (value - minValue)/(maxValue - minValue);            
        }
        // Centres the item on the value's pixel. The extra -1 matches the 1 px shift in
        // vVArrowAxis.setLocation.
        int x = getX() + (int) (getWidth() * w) - item.getWidth()/2;
        item.setLocation (x - 1, item.getY());            
    }
    
    public void setItemPosByValue (vItem item, double value) {
        double w;
        if (inversed) {
            w = 1 - (value - maxValue)/Math.abs(maxValue - minValue);            
        }
        else {
            w = (value - minValue)/(maxValue - minValue);            
        }
        // The item's left edge goes to the value's pixel instead of its centre.
        int x = getX() + (int) (getWidth() * w);
        item.setLocation (x - 1, item.getY());                    
    }

    public int getPosByValue (double value) {
        double w;
        if (inversed) {
            w = 1 - (value - maxValue)/Math.abs(maxValue - minValue);            
        }
        else {
            w = (value - minValue)/(maxValue - minValue);
        }
        // The int cast truncates, so the position rounds toward the axis start.
        int pos = getX() + (int) (getWidth() * w);
        return pos;
    }

    public void pointLabels() {
        int x = getX(); // bounds of axis
        int y = getY();
        int w = getWidth();
        int h = getHeight();        
        // The max label is right-aligned 5 px inside the right end, and both labels sit 3 px below
        // the axis. The text label starts at the arrow tip.
        maxLabel.setLocation 
            (x + w - maxLabel.getWidth() - 5, y + h + 3);
        minLabel.setLocation (x + 2, y + h + 3);
        textLabel.setLocation (x + w, y + h + 4);        
    }
    
    /**
     * Repeats the label placement of pointLabels.
     */
    protected void updateRoutine() {
        int x = getX();
        int y = getY();
        int w = getWidth();
        int h = getHeight();

        maxLabel.setLocation 
            (x + w - maxLabel.getWidth() - 5, y + h + 3);        
        minLabel.setLocation (x + 2, y + h + 3);
        textLabel.setLocation (x + w, y + h + 4);
    }
    
    protected void paintItem (Graphics2D g2) {
        // The division is on ints, so height 5 gives a line at 2. The arrow head goes 8 px back
        // from the tip and 2 px to either side.
        double h = getHeight()/2;
        g2.draw (new Line2D.Double (0, h, getWidth(), h));
        g2.draw (new Line2D.Double (getWidth(), h, getWidth() - 8, h - 2));
        g2.draw (new Line2D.Double (getWidth(), h, getWidth() - 8, h + 2));
    }
}
