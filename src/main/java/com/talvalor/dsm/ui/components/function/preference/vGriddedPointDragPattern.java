/*
 * Moves a dragged item by the mouse offset from the drag start, then clamps its pixel position in
 * stages. It first clamps to the axes' extent with fixed margins, then to the optional value
 * borders, and last to the optional item borders. Each stage can overwrite the result of the one
 * before it, so the item borders take precedence. A value border is unset when it is NaN, and an
 * item border is unset when it is null.
 */
package com.talvalor.dsm.ui.components.function.preference;

import java.awt.event.MouseEvent;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.grid.vGriddedDragPattern;

/**
 * Drag pattern that keeps the dragged point inside the grid area and the configured borders.
 */
public class vGriddedPointDragPattern extends vGriddedDragPattern {
    public vGriddedPointDragPattern(vItem object, vGrid grid, boolean horizontal, boolean vertical) {
        super(object, grid, horizontal, vertical);
    }

    protected void dragRoutine(MouseEvent evt) {

        // The pixel box of the plot, taken from the axes' positions and sizes and widened by fixed
        // margins on each side.
        int top = grid.getVAxis().getY() - 4;
        int bottom = top + grid.getVAxis().getHeight() + 7;
        int left = grid.getHAxis().getX() - 3;
        int right = left + grid.getHAxis().getWidth() + 6;

        // ox and oy add the mouse movement since x_old and y_old to the item's current position.
        int x = object.getX(),
                y = object.getY(),
                ox = object.getX() + evt.getX() - x_old,
                oy = object.getY() + evt.getY() - y_old,
                ow = object.getWidth(),
                oh = object.getHeight();
        if (horizontal) {
            x = ox;
            if (ox < left)
                x = left;
            // Subtracting the width keeps the item's right edge inside the box.
            if (ox + ow > right)
                x = right - ow;
        }
        if (vertical) {
            y = oy;
            if (oy < top)
                y = top;
            if (oy + oh > bottom)
                y = bottom - oh;
        }
        // A value border tests the item's centre against the border's pixel position and, if the
        // centre is past it, moves the item's corner there. For example, with the left border at
        // pixel 50, width 7 and x 40, the centre 43.5 is below 50, so x becomes 50.
        if (!Double.isNaN(topGridBorder)) {
            int brdValue = grid.getVAxis().getPosByValue(topGridBorder);
            if (y + object.getHeight() / 2. < brdValue)
                y = grid.getVAxis().getPosByValue(topGridBorder);
        }
        if (!Double.isNaN(bottomGridBorder)) {
            int brdValue = grid.getVAxis().getPosByValue(bottomGridBorder);
            if (y + object.getHeight() / 2. > brdValue)
                y = grid.getVAxis().getPosByValue(bottomGridBorder);
        }

        if (!Double.isNaN(leftGridBorder)) {
            int brdValue = grid.getHAxis().getPosByValue(leftGridBorder);
            if (x + object.getWidth() / 2. < brdValue)
                x = grid.getHAxis().getPosByValue(leftGridBorder);
        }
        if (!Double.isNaN(rightGridBorder)) {
            int brdValue = grid.getHAxis().getPosByValue(rightGridBorder);
            if (x + object.getWidth() / 2. > brdValue)
                x = grid.getHAxis().getPosByValue(rightGridBorder);
        }
        // An item border aligns the dragged item's centre with the border item's centre, so the
        // dragged item cannot be moved past it.
        if (topItemBorder != null) {
            double brdValue = topItemBorder.getY() + topItemBorder.getHeight() / 2.;
            if (y + object.getHeight() / 2. < brdValue)
                y = (int) (brdValue - object.getHeight() / 2.);
        }
        if (bottomItemBorder != null) {
            double brdValue = bottomItemBorder.getY() + bottomItemBorder.getHeight() / 2.;
            if (y + object.getHeight() / 2. > brdValue)
                y = (int) (brdValue - object.getHeight() / 2.);
        }

        if (leftItemBorder != null) {
            double brdValue = leftItemBorder.getX() + leftItemBorder.getWidth() / 2.;
            if (x + object.getWidth() / 2. < brdValue)
                x = (int) (brdValue - object.getWidth() / 2.);
        }
        if (rightItemBorder != null) {
            double brdValue = rightItemBorder.getX() + rightItemBorder.getWidth() / 2.;
            if (x + object.getWidth() / 2. > brdValue)
                x = (int) (brdValue - object.getWidth() / 2.);
        }

        object.setLocation(x, y);
    }
}
