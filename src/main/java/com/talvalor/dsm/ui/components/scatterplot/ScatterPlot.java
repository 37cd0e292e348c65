package com.talvalor.dsm.ui.components.scatterplot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.DecimalFormat;

import org.elvorio.viz.core.vSandBox;
import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.patterns.vHoverPattern;

/**
 * Draws one point per alternative of an spModel on a grid with labelled and optionally inverted
 * axes.
 */
public class ScatterPlot extends vSandBox {
    private spModel model = null;
    private vPoint[] points;
    private DecimalFormat dec_form = new DecimalFormat("0.00"); // Use format "0.00" for doubles

    //CONSTRUCTOR
    public ScatterPlot(spModel model) {
        // Call the parent class constructor with background color
        super(Color.LIGHT_GRAY);
        setDoubleBuffered(true); // Enable double buffering
        setLayout(new BorderLayout());

        setModel(model); // Set the model
    }

    // Method to replace model and/or reset contents
    public void setModel(spModel model) {
        // This runs even for a null model, so setModel(null) empties the plot but keeps the
        // previous model reference.
        removeAll(); // Clear the sandBox before adding new items

        if (model != null) {
            this.model = model;
            generatePlot(); // Generate plot with new model
        }
        revalidate(); // Recalculate layout
    }

    // Generate the scatter plot using the model
    private void generatePlot() {
        // The count comes from the label array, so the value and color arrays must be at least
        // this long.
        int n = model.getAlternativesCount();
        // Plot bounds
        double xmin = model.getAxisX_min();
        double xmax = model.getAxisX_max();
        double ymin = model.getAxisY_min();
        double ymax = model.getAxisY_max();

        // Create grid with axis and its bounds
        vGrid grid = new vGrid(xmin, ymin, xmax, ymax, true, model.isAxisXInversed(), model.isAxisYInversed());
        grid.setXLabel(model.getAxisX_text());
        grid.setYLabel(model.getAxisY_text());
        // Allocate memory for points
        points = new vPoint[n];

        // Add points to the grid
        for (int i = 0; i < n; i++) {
            String label = model.getAlternativeLabel(i);
            Point point = new Point(model.getValueX(i), model.getValueY(i));
            points[i] = grid.addPoint(point, label, 7, false);
            points[i].setColor(model.getAlternativeColor(i)); // Use alternative color
            // Both coordinates use two decimals, e.g. x 1.5 and y 2 give "(1.50; 2.00)".
            points[i].setToolTipText("(" + dec_form.format(model.getValueX(i)) + "; " + dec_form.format(model.getValueY(i)) + ")");
            new vHoverPattern(points[i]); // Apply hover patterns
        }

        // Add grid to the sandbox
        add(grid, BorderLayout.CENTER);
     }

}
