/*
 * Checks that the value path draws each alternative as a path through its scores on one vertical
 * axis per leaf criterion. The vpModel is filled the same way from the complete MAVT project:
 * bounds, direction and name of each leaf, and each alternative's average score on it. With
 * dragging and domination display turned off, the component is shown in a frame and the event
 * queue is flushed. The axes, points and links are then read back from its children.
 */
package com.talvalor.dsm.ui.components.valuepath;

import static org.junit.Assert.assertEquals;
import static testsupport.SwingSupport.onEdt;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JFrame;

import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vLineLink;
import org.junit.Test;

import testsupport.Projects;

public class ValuePathTest {

    // the paths of the three alternatives over the three leaves, with the model VpDialog builds
    @Test
    public void eachAlternativeIsAPathThroughItsScoresOnTheCriteriaAxes() throws Exception {
        Model model = Projects.complete(Helper.M_MAVT);
        ArrayList<Criterion> leafs = model.getLeafCriteria();
        ArrayList<Alternative> alts = model.getAlternatives();
        int m = leafs.size(), n = alts.size();
        double[] min = new double[m], max = new double[m];
        boolean[] isMin = new boolean[m];
        String[] text = new String[m], labels = new String[n];
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE}; // MainView gives each alternative its colour
        // values[i][j] is the average score of alternative i on leaf j.
        final double[][] values = new double[n][m + 1];
        for (int j = 0; j < m; j++) {
            min[j] = leafs.get(j).getLeftBound();
            max[j] = leafs.get(j).getRightBound();
            // isMin is set for leaves whose scale direction is not positive, that is, minimized
            // leaves.
            isMin[j] = !leafs.get(j).getScaleIsPositive();
            text[j] = leafs.get(j).getName();
            for (int i = 0; i < n; i++) values[i][j] = leafs.get(j).getScore(alts.get(i).getId()).getAvgVal();
        }
        for (int i = 0; i < n; i++) labels[i] = alts.get(i).getName();
        final vpModel vpm = new vpModel();
        vpm.initModel(m, n, min, max, isMin, values, text, labels, colors, false);

        final JFrame frame = new JFrame();
        final ValuePath vp = new ValuePath();
        onEdt(() -> {
            // Domination display and dragging are turned off before the model is set.
            vp.setShowDomination(false);
            vp.setDraggable(false);
            vp.setModel(vpm);
            frame.getContentPane().add(vp);
            frame.setSize(600, 400);
            frame.setVisible(true);
        });
        // Empty event-thread round trips let the layout queued by showing the frame run before the
        // components are read.
        for (int k = 0; k < 5; k++) {
            onEdt(() -> { });
        }
        try {
            ArrayList<vVPAxis> axes = new ArrayList<vVPAxis>();
            ArrayList<vPoint> points = new ArrayList<vPoint>();
            for (Component c : vp.getComponents()) {
                if (c instanceof vVPAxis) axes.add((vVPAxis) c);
                if (c instanceof vPoint) points.add((vPoint) c);
            }
            assertEquals(m, axes.size());
            // One point per alternative per axis, ordered by alternative: alternative i on axis j
            // is point i * m + j.
            assertEquals(n * m, points.size());
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    vVPAxis axis = axes.get(j);
                    // One pixel in value units on axis j; with bounds 3 and 7 on a 200-pixel axis,
                    // this would be 0.02.
                    double pixel = (max[j] - min[j]) / axis.getHeight();
                    assertEquals(values[i][j], axis.pointValueByPos(points.get(i * m + j)), 2 * pixel);
                    // Every point of axis j shares its x with the first alternative's point on
                    // that axis, so the points form vertical columns.
                    assertEquals(points.get(j).getX(), points.get(i * m + j).getX());
                }
            }
            int lines = 0;
            for (Object link : vp.getLinks()) {
                if (link instanceof vLineLink) lines++;
            }
            // A path over m axes has m - 1 line segments, so 3 alternatives on 3 leaves give 6
            // line links among 9 links in all.
            assertEquals(n * (m - 1), lines);
            assertEquals(n * m, vp.getLinks().size());
        } finally {
            onEdt(() -> frame.dispose());
        }
    }
}
