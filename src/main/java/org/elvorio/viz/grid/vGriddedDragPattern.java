/*
 * Moves a dragged item to follow the mouse while keeping it inside the pixel span of the grid's
 * two axes. It can also keep the item inside value limits on the axes and inside the edges of
 * other items. The grid supplies the axis positions on each drag. Border values default to NaN and
 * item borders to null, and both mean no limit. Each limit check in dragRoutine can override the
 * ones before it, and the final position is applied with a single setLocation.
 */
package org.elvorio.viz.grid;

import java.awt.event.MouseEvent;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.patterns.vDragPattern;

/**
 * A dragging pattern which limits draging of object by given grid
 * so that dragged object e.g. point does not get out of grid bounds.
 * Also dragging is limited by given values.
 */
public class vGriddedDragPattern extends vDragPattern {

    protected vGrid grid = null;
    
    /**
     * A NaN value turns that side off; any other value is an axis value, converted to pixels
     * through the grid's axes on each drag.
     */
    protected double topGridBorder = Double.NaN;
    protected double bottomGridBorder = Double.NaN;
    protected double leftGridBorder = Double.NaN;
    protected double rightGridBorder = Double.NaN;

    /**
     * Each set item limits the drag by its facing edge: the top item's bottom edge, the bottom
     * item's top edge, the left item's right edge and the right item's left edge.
     */
    protected vItem topItemBorder = null;
    protected vItem bottomItemBorder = null;
    protected vItem leftItemBorder = null;
    protected vItem rightItemBorder = null;

    public vGriddedDragPattern 
        (vItem object, vGrid grid, boolean horizontal, boolean vertical) {
        super (object, horizontal, vertical);
        this.grid = grid;        
    }
    
    public double getBottomGridBorder() {
        return bottomGridBorder;
    }

    public double getLeftGridBorder() {
        return leftGridBorder;
    }

    public double getRightGridBorder() {
        return rightGridBorder;
    }

    public double getTopGridBorder() {
        return topGridBorder;
    }

    public void setBottomGridBorder (double bottomGridBorder) {
        this.bottomGridBorder = bottomGridBorder;
    }
    
    public void setLeftGridBorder (double leftGridBorder) {
        this.leftGridBorder = leftGridBorder;
    }

    public void setRightGridBorder (double rightGridBorder) {
        this.rightGridBorder = rightGridBorder;
    }

    public void setTopGridBorder (double topGridBorder) {
        this.topGridBorder = topGridBorder;
    }
    
    public vItem getBottomItemBorder() {
        return bottomItemBorder;
    }

    public vItem getLeftItemBorder() {
        return leftItemBorder;
    }

    public vItem getRightItemBorder() {
        return rightItemBorder;
    }

    public vItem getTopItemBorder() {
        return topItemBorder;
    }

    public void setBottomItemBorder (vItem bottomItemBorder) {
        this.bottomItemBorder = bottomItemBorder;
    }

    public void setLeftItemBorder (vItem leftItemBorder) {
        this.leftItemBorder = leftItemBorder;
    }

    public void setRightItemBorder (vItem rightItemBorder) {
        this.rightItemBorder = rightItemBorder;
    }

    public void setTopItemBorder (vItem topItemBorder) {
        this.topItemBorder = topItemBorder;
    }

    /**
     * Moves object in its specified bounds and moves position of object
     * bounded by bounds of grid and then bounded by grid values,
     * so that selected point of object is in specified limits.
     */
    protected void dragRoutine (MouseEvent evt) {
        
        /* Bounds for dragged object, 4 pixels above the vertical axis. */
        int top = grid.getVAxis().getY() - 4;
        // With the vertical axis at y 40 and height 320, top is 36 and bottom 363, so the span
        // reaches 4 pixels above and 3 below the axis; left and right likewise run 3 pixels past
        // each end of the horizontal axis.
        int bottom = top + grid.getVAxis().getHeight() + 7;
        int left = grid.getHAxis().getX() - 3;
        int right = left + grid.getHAxis().getWidth() + 6;
        
        /* Current position, kept along a direction that is not dragged. */
        int x = object.getX();
        int y = object.getY();
        
        // The new position shifts the current location by the mouse movement since x_old and
        // y_old, which the base pattern keeps.
        int ox = object.getX() + evt.getX() - x_old; // position for new x.
        int oy = object.getY() + evt.getY() - y_old; // position for new y.

        int ow = object.getWidth();
        int oh = object.getHeight();
        
        // When the object is wider than the span, both clamps fire and the right one wins because
        // it runs second.
        if (horizontal) {
            x = ox;
            if (ox < left) {
                x = left;
            }
            if (ox + ow > right) {
                x = right - ow;
            }
        }

        if (vertical) {
            y = oy;
            
            if (oy < top) {
                y = top;
            }
            if (oy + oh > bottom) {
                y = bottom - oh;
            }
        }

        // Grid borders compare the object's centre, found with integer halving, against the pixel
        // of the limit value; with height 10 and a top limit at pixel 100, y 92 gives centre 97,
        // so y becomes 95. These checks run even along a direction that is not dragged.
        if (!Double.isNaN(topGridBorder)) {
            int brdValue = grid.getVAxis().getPosByValue (topGridBorder);
            if (y + object.getHeight()/2 < brdValue) {
                y = brdValue - object.getHeight()/2;
            }
        }
            
        if (!Double.isNaN(bottomGridBorder)) {
            int brdValue = grid.getVAxis().getPosByValue (bottomGridBorder);
            if (y + object.getHeight()/2 > brdValue) {
                y = brdValue - object.getHeight()/2;
            }                
        }

        if (!Double.isNaN(leftGridBorder)) {
            int brdValue = grid.getHAxis().getPosByValue (leftGridBorder);
            if (x + object.getWidth()/2 < brdValue) {
                x = brdValue - object.getWidth()/2;
            }
        }

        if (!Double.isNaN(rightGridBorder)) {
            int brdValue = grid.getHAxis().getPosByValue (rightGridBorder);
            if (x + object.getWidth()/2 > brdValue) {
                x = brdValue - object.getWidth()/2;
            }
        }            
        
        // Item borders run after grid borders, so where both apply the item edge decides.
        if (topItemBorder != null) {
            int brdValue = topItemBorder.getY() + topItemBorder.getHeight();
            if (y + object.getHeight()/2 < brdValue) {
                y = brdValue - object.getHeight()/2;
            }                
        }

        if (bottomItemBorder != null) {
            int brdValue = bottomItemBorder.getY();
            if (y + object.getHeight()/2 > brdValue) {
                y = brdValue - object.getHeight()/2;
            }
        }            
        
        if (leftItemBorder != null) {
            int brdValue = leftItemBorder.getX() + leftItemBorder.getWidth();
            if (x + object.getWidth()/2 < brdValue) {
                x = brdValue - object.getWidth()/2;
            }
        }

        if (rightItemBorder != null) {
            int brdValue = rightItemBorder.getX();
            if (x + object.getWidth()/2 > brdValue) {
                x = brdValue - object.getWidth()/2;
            }
        }            
            
        object.setLocation (x, y);
    }
}
