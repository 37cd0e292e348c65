/*
 * Draws a vertical axis with an arrow at its top and converts between values and pixel rows, with
 * larger fractions of the value range placed higher. The fraction h of the range that a value
 * covers maps to the row getY() + height*(1 - h). The inversed flag swaps in a formula based on
 * maxValue and the absolute range. The position methods either centre an item on that row or put
 * its top there. The label methods place the min, max and text labels to the left of the axis.
 */
package org.elvorio.viz.grid;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.items.vAxis;

public class vVArrowAxis extends vAxis {
    private boolean inversed;
    
    public vVArrowAxis() {
        super (10, 30);
        setSize (5, 200);
        updateRoutine();
    }

    /* Note that setLocation of vHArrowAxis must be corrected in the
     * opposite manner (location y) with minus 1. */
    public void setLocation (int x, int y) {
        // Shifts every placement one pixel left, to match the one-pixel correction in
        // vHArrowAxis.setLocation.
        super.setLocation (x - 1, y);
    }

    public void setInversed (boolean inversed) {
        this.inversed = inversed;
    }

    public double getValueByPos (double pos) {
        double h = pos - getY();
        double value = 0.0;
        // With minValue 10, maxValue 0 and inversed set, a position a quarter of the way down
        // yields 10 - 10*0.75 = 2.5, and getPosByValue maps 2.5 back to h 0.75, again a quarter
        // down.
        if (inversed) {
            value = minValue - Math.abs(maxValue - minValue) * 
                                    (1 - h/getHeight());            
        }
        else {
            value = minValue + (maxValue - minValue) * (1 - h/getHeight());
        }
        return value;
    }

    public int getPosByValue (double value) {
        double h;
        if (inversed) {
            h = 1 - (value - maxValue)/Math.abs(maxValue - minValue);
        }
        else {
            h = (value - minValue)/(maxValue - minValue);
        }
        // Not inversed, with range 0 to 10, getY() 40 and height 320, value 2.5 gives h 0.25 and
        // pos 40 + 240 = 280; the cast truncates toward zero.
        int pos = getY() + (int) (getHeight() * (1 - h));
        return pos;
    }

    public double pointValueByPos (vItem item) {
        double h = item.getY() + item.getWidth()/2 - getY();
        double value;
        if (inversed) {
            value = minValue - Math.abs(maxValue - minValue) *
                                    (1 - (double) h/getHeight());                    
        }
        else {
            value = minValue + (maxValue - minValue) * 
                                        (1 - (double) h/getHeight());        
        }
        return value;
    }
    
    public void pointPosByValue (vItem item, double value) {
        double h;
        if (inversed) {        
            h = 1 - (value - maxValue)/Math.abs(maxValue - minValue);
        }
        else {
            h = (value - minValue)/(maxValue - minValue);            
        }
        // Subtracting half the item's height centres it on the row, and the extra minus one
        // matches the offset in setItemPosByValue; x stays unchanged.
        int y = getY() + (int) (getHeight() * (1 - h)) - item.getHeight()/2;
        item.setLocation (item.getX(), y - 1);
    }

    public void setItemPosByValue (vItem item, double value) {
        double h;
        if (inversed) {        
            h = 1 - (value - maxValue)/Math.abs(maxValue - minValue);
        }        
        else {
            h = (value - minValue)/(maxValue - minValue);
        }
        int y = getY() + (int) (getHeight() * (1 - h));
        item.setLocation (item.getX(), y - 1);
    }    
    
    public void pointLabels() {
        int x = getX(); // bounds of axis
        int y = getY();
        int w = getWidth();
        int h = getHeight();
        
        maxLabel.setLocation 
            (x - maxLabel.getWidth() - 2, y + 3);
        
        minLabel.setLocation
            (x - minLabel.getWidth() - 2, y + h - 12);
        
        textLabel.setLocation
            (x - textLabel.getWidth() - 2, y - maxLabel.getHeight() - 2);
    }
    
    protected void updateRoutine() {
        int x = getX(); // bounds of axis
        int y = getY();
        int w = getWidth();
        int h = getHeight();
        
        maxLabel.setLocation (x - maxLabel.getWidth() - 2, y + 3);
        
        minLabel.setLocation
            (x - minLabel.getWidth() - 2, y + h - 12);

        textLabel.setLocation
            (x - textLabel.getWidth() - 2, y - maxLabel.getHeight() - 2);        
    }
    
    protected void paintItem (Graphics2D g2) {
        double w = getWidth()/2;
        g2.draw (new Line2D.Double (w, 0, w, getHeight()));
        g2.draw (new Line2D.Double (w, 0, w - 2, 8));
        g2.draw (new Line2D.Double (w, 0, w + 2, 8));
    }
}
