/*
 * Checks that a scatter plot places one point and one label per alternative, at the pixel
 * positions of its X and Y scores. The plot is built and shown in a frame on the event dispatch
 * thread, and then a few empty event-thread round trips let pending layout finish. The grid's
 * points are then read back into values through each axis, within a two-pixel tolerance, and the
 * frame is disposed in any case.
 */
package com.talvalor.dsm.ui.components.scatterplot;

import static org.junit.Assert.assertEquals;
import static testsupport.SwingSupport.onEdt;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JFrame;

import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vLabel;
import org.elvorio.viz.items.vPoint;
import org.junit.Test;

public class ScatterPlotTest {

    // three alternatives on a criterion scaled 0..10 (X) and one scaled 0..1 (Y), as SpDialog shows them
    @Test
    public void alternativesArePlacedAtTheirTwoScores() throws Exception {
        final double[] xs = {2, 5, 9};
        final double[] ys = {0.8, 0.1, 0.5};
        // Arguments: the count, the X criterion's name, bounds and flag, the same for Y, then the
        // labels, colours and both score arrays, all indexed by alternative.
        final spModel model = new spModel(3, "C1", 0, 10, false, "C2", 0, 1, false,
                new String[] {"A1", "A2", "A3"}, new Color[] {Color.RED, Color.GREEN, Color.BLUE}, xs, ys);
        final JFrame frame = new JFrame();
        final ScatterPlot[] plot = new ScatterPlot[1];
        onEdt(() -> {
            plot[0] = new ScatterPlot(model);
            frame.getContentPane().add(plot[0]);
            frame.setSize(500, 500);
            frame.setVisible(true);
        });
        // Each empty onEdt call returns only after the events queued before it have run, so
        // repeating it lets the layout that showing the frame triggers settle.
        for (int i = 0; i < 5; i++) {
            onEdt(() -> { });
        }
        try {
            vGrid grid = (vGrid) plot[0].getComponent(0);
            ArrayList<vPoint> points = new ArrayList<vPoint>();
            ArrayList<String> labels = new ArrayList<String>();
            for (Component c : grid.getComponents()) {
                if (c instanceof vPoint) points.add((vPoint) c);
                // Only labels starting with "A" are kept, so axis labels and other text on the
                // grid are skipped.
                if (c instanceof vLabel && ((vLabel) c).getText().startsWith("A")) labels.add(((vLabel) c).getText());
            }
            assertEquals(3, points.size());
            assertEquals("[A1, A2, A3]", labels.toString());
            // One pixel in value units on each axis: 10 over the axis width for X and 1 over the
            // height for Y; two of them are allowed as rounding.
            double xPixel = 10.0 / grid.getHAxis().getWidth(), yPixel = 1.0 / grid.getVAxis().getHeight();
            for (int i = 0; i < 3; i++) {
                assertEquals(xs[i], grid.getHAxis().pointValueByPos(points.get(i)), 2 * xPixel);
                assertEquals(ys[i], grid.getVAxis().pointValueByPos(points.get(i)), 2 * yPixel);
            }
        } finally {
            // The frame is disposed in the finally block, so a failed assertion does not leave it
            // open.
            onEdt(() -> frame.dispose());
        }
    }
}
