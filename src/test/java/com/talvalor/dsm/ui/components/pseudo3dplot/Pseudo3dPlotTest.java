/*
 * Checks that building a pseudo-3D plot model fits each series to its axes, and that the plot then
 * draws one column item per present value. The model constructor changes the series lists in
 * place: values are clipped into the Y range, and a series longer than the X axis is cut to its
 * labels. The plot is built and painted on the event dispatch thread before its child items and
 * the Y axis scaling are inspected.
 */
package com.talvalor.dsm.ui.components.pseudo3dplot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.onEdt;

import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dAxisX;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dAxisY;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dPlotModel;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dSeries;
import com.talvalor.dsm.ui.components.pseudo3dplot.ui.JPseudo3dColumnItem;
import com.talvalor.dsm.ui.components.pseudo3dplot.ui.JPseudo3dSeriesItem;
import com.talvalor.dsm.ui.components.pseudo3dplot.ui.Pseudo3dPlot;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class Pseudo3dPlotTest {

    private static int columns(Component seriesItem) {
        // Counts only the column items, so other children of a series item are ignored.
        int n = 0;
        for (Component c : ((JPseudo3dSeriesItem) seriesItem).getComponents()) {
            if (c instanceof JPseudo3dColumnItem) n++;
        }
        return n;
    }

    // rank acceptabilities of two alternatives on three ranks, built as VFAnalysisDialog builds them
    @Test
    public void plotFitsTheSeriesOntoTheAxesAndDrawsAColumnPerValue() throws Exception {
        Pseudo3dAxisX axisX = new Pseudo3dAxisX("rank");
        axisX.add("1");
        axisX.add("2");
        axisX.add("3");
        Pseudo3dAxisY axisY = new Pseudo3dAxisY(0.0, 1.0, "probability");
        Pseudo3dSeries s1 = new Pseudo3dSeries("A", Color.RED);
        // Four values for three ranks, with 1.5 above and, in s2, -0.5 below the Y range [0; 1].
        s1.addAll(Arrays.asList(0.25, 1.5, null, 0.5));
        Pseudo3dSeries s2 = new Pseudo3dSeries("B", Color.BLUE);
        s2.addAll(Arrays.asList(-0.5, 0.5, 0.5));
        ArrayList<Pseudo3dSeries> series = new ArrayList<Pseudo3dSeries>(Arrays.asList(s1, s2));

        final Pseudo3dPlotModel model = new Pseudo3dPlotModel(axisX, axisY, series);
        // s1 is cut to three values and 1.5 clipped to 1.0, while the null is kept; in s2, -0.5 is
        // raised to 0.0.
        assertEquals(Arrays.asList(0.25, 1.0, null), s1);
        assertEquals(Arrays.asList(0.0, 0.5, 0.5), s2);

        // A one-element array lets the lambda run on the event thread hand the plot back to the
        // test.
        final Pseudo3dPlot[] plot = new Pseudo3dPlot[1];
        onEdt(() -> {
            model.setTitle("Rank acceptability");
            plot[0] = new Pseudo3dPlot(model);
            plot[0].setSize(600, 400);
            BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
            plot[0].paint(img.getGraphics());
        });
        // series items come last, in reverse order; the missing value has no column
        Component[] items = plot[0].getComponents();
        assertEquals(3, columns(items[items.length - 2]));
        assertEquals(2, columns(items[items.length - 1]));

        // Column heights are proportional to the value, so 0.25 gives a quarter of the full height
        // to within a pixel.
        int full = plot[0].getYAxisItem().getColumnHeight(1.0);
        assertTrue(full > 40);
        assertEquals(full / 4.0, plot[0].getYAxisItem().getColumnHeight(0.25), 1.0);
        // On the axis [-1; 1], 0 lies at (0 - (-1)) / 2 = 0.5 of the way up, and fitOnAxis clamps
        // -3 to the lower bound -1.
        assertEquals(0.5, new Pseudo3dAxisY(-1.0, 1.0, null).getProportion(0.0), 1e-9);
        assertEquals(-1.0, new Pseudo3dAxisY(-1.0, 1.0, null).fitOnAxis(-3.0), 1e-9);
    }
}
