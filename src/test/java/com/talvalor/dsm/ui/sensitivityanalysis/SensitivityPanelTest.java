/*
 * Checks the sensitivity DataModel's interpolation and ranking, then paints each sensitivity view
 * into an off-screen image. The painting part passes as long as nothing throws.
 */
package com.talvalor.dsm.ui.sensitivityanalysis;

import static org.junit.Assert.assertEquals;
import static testsupport.SwingSupport.onEdt;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.Test;

public class SensitivityPanelTest {

    /**
     * Sets a size first, since a zero-size component paints nothing. It then draws into a
     * BufferedImage, so no screen is needed.
     */
    private static void paint(JComponent c) {
        c.setSize(500, 300);
        c.paint(new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    // three alternatives and three weights over three steps of the traded-off weight (0, 0.5, 1)
    @Test
    public void chartsInterpolateTheCurrentWeightAndRankTheAlternatives() throws Exception {
        // Each row holds one alternative's (or one weight's) values at the three steps. A current
        // weight of 0.75 lies halfway between steps 0.5 and 1. So A2 is (1.5 + 1.2) / 2 = 1.35, A3
        // is (1.4 + 2.0) / 2 = 1.7, and the weights are 0.1, 0.75 and 0.15. Rank 0 goes to the
        // highest value: A3 gets 0, A2 gets 1 and A1 gets 2.
        final DataModel model = new DataModel(new Long[] {1L, 2L, 3L}, new String[] {"A1", "A2", "A3"},
                new String[] {"C1", "C2", "C3"},
                new double[][] {{1, 1.2, 1.2}, {1.5, 1.5, 1.2}, {0.5, 1.4, 2.0}},
                new double[][] {{0.4, 0.2, 0}, {0, 0.5, 1}, {0.6, 0.3, 0}},
                new Color[] {Color.RED, Color.GREEN, Color.BLUE});
        model.setWeightIndex(1);
        model.setWeightBase(0.5);
        model.setWeightCurrent(0.75);

        assertEquals(1.2, model.getValueAlt(0), 1e-9);
        assertEquals(1.35, model.getValueAlt(1), 1e-9);
        assertEquals(1.7, model.getValueAlt(2), 1e-9);
        assertEquals(2, model.getRankAlt(0));
        assertEquals(1, model.getRankAlt(1));
        assertEquals(0, model.getRankAlt(2));
        assertEquals(0.1, model.getValueWeight(0), 1e-9);
        assertEquals(0.75, model.getValueWeight(1), 1e-9);
        assertEquals(0.15, model.getValueWeight(2), 1e-9);

        // The panels are built and painted on the event thread, once with the default renderer and
        // once with the chart renderer.
        onEdt(() -> {
            SensitivityPanel panel = new SensitivityPanel(model);
            paint(panel);
            panel.setRenderer(SensitivityPanel.RENDERER_CHART);
            paint(panel);
            paint(new AlternativesList(model));
            paint(new WeightsList(model));
        });
    }
}
