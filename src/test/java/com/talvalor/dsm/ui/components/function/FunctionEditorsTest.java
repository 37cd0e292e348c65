/*
 * Drives the function editors end to end on a live Swing grid. Each test builds a model and hands
 * it, with the shared grid, to a renderer or editor on the event dispatch thread. It then shows
 * the frame so that layout gives the drawn points real positions. Finally it sends synthetic mouse
 * events or table edits and compares model values with the axis values of the drawn points. The
 * grid and frame are rebuilt before every test and disposed after it, so no drawing carries over.
 * Drawn points are told apart only by diameter and by the order they were added, and tolerances
 * are pixels converted to axis units.
 */
package com.talvalor.dsm.ui.components.function;

import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.ui.components.function.membership.MembershipFunction;
import com.talvalor.dsm.ui.components.function.membership.TriangularModel;
import com.talvalor.dsm.ui.components.function.membership.testMembFunc;
import com.talvalor.dsm.ui.components.function.membership.events.GraphMFChangedListener;
import com.talvalor.dsm.ui.components.function.membership.events.TableMFChangedListener;
import com.talvalor.dsm.ui.components.function.preference.LinearModel;
import com.talvalor.dsm.ui.components.function.preference.LinearModelRenderer;
import com.talvalor.dsm.ui.components.function.preference.UsualModel;
import com.talvalor.dsm.ui.components.function.preference.UsualModelRenderer;
import com.talvalor.dsm.ui.components.function.probability.HistogramModel;
import com.talvalor.dsm.ui.components.function.probability.HistogramModelRenderer;
import com.talvalor.dsm.ui.components.function.probability.vOpaqueArea;
import com.talvalor.dsm.ui.components.function.value.ExponentialModel;
import com.talvalor.dsm.ui.components.function.value.ExponentialModelRenderer;
import com.talvalor.dsm.ui.components.function.value.PiecewiseModel;
import com.talvalor.dsm.ui.components.function.value.PiecewiseModelRenderer;
import com.talvalor.dsm.ui.panels.membershipfunction.MembershipFunctionPanel;
import com.talvalor.dsm.ui.panels.membershipfunction.table.mfTableModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.closeOptionPane;
import static testsupport.SwingSupport.later;
import static testsupport.SwingSupport.onEdt;
import static testsupport.SwingSupport.result;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;

import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vLabel;
import org.elvorio.viz.items.vPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Projects;
import testsupport.SwingSupport;

public class FunctionEditorsTest {

    /**
     * Both are rebuilt by showGrid before each test; the membership test swaps grid for the
     * editor's own grid so the helpers below read that one.
     */
    private JFrame frame;
    private vGrid grid;

    @Before
    public void showGrid() throws Exception {
        onEdt(() -> {
            grid = new vGrid(0, 0, 10, 1, true);
            grid.setYLabel("P");
            grid.setXLabel("d");
            frame = new JFrame();
            frame.getContentPane().add(grid);
            frame.setSize(600, 400);
        });
    }

    @After
    public void close() throws Exception {
        // Runs after every test, failing ones included, so frames don't pile up from test to test.
        onEdt(() -> frame.dispose());
    }

    // as the editors do before they draw a function on the scale 0..10
    private void clearGrid() {
        // Clearing removes what an earlier render drew; the axis range is then set back to 0..10
        // so positions map to the values the assertions expect.
        grid.clearGrid();
        grid.getHAxis().setMinValue(0);
        grid.getHAxis().setMaxValue(10);
    }

    // shows the frame and lets the resize events place the points
    private void show() throws Exception {
        onEdt(() -> frame.setVisible(true));
        // Each empty onEdt call is one more pass through the event queue, letting the resize and
        // layout events queued by setVisible run before any position is read.
        for (int i = 0; i < 5; i++) {
            onEdt(() -> { });
        }
    }

    // the points drawn with the given diameter, in the order they were added
    private ArrayList<vPoint> points(int diameter) {
        ArrayList<vPoint> result = new ArrayList<vPoint>();
        for (Component c : grid.getComponents()) {
            // Here diameter 7 marks draggable handles, 0 the points of a drawn curve and 4
            // histogram steps; index lookups rely on getComponents keeping the order of adding.
            if (c instanceof vPoint && ((vPoint) c).getDiameter() == diameter) result.add((vPoint) c);
        }
        return result;
    }

    private void drag(vPoint p, int dx) throws Exception {
        drag(p, dx, 0);
    }

    /**
     * Press, one drag and release go straight to the point, so their coordinates are relative to
     * it: the press at (3, 3) lands inside the handle and the drag jumps dx, dy pixels in a single
     * step.
     */
    private void drag(final vPoint p, final int dx, final int dy) throws Exception {
        onEdt(() -> {
            long t = System.currentTimeMillis();
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, 3, 3, 1, false, MouseEvent.BUTTON1));
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, 3 + dx, 3 + dy, 0, false));
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, t, 0, 3 + dx, 3 + dy, 1, false, MouseEvent.BUTTON1));
        });
    }

    private double valueOf(vPoint p) {
        return grid.getHAxis().pointValueByPos(p);
    }

    // the linear criterion as PreferenceFunction.initLinearPF sets it up, with q 2.5 and p 7.5
    @Test
    public void draggedThresholdsReachTheModelAndTypedOnesMoveThePoints() throws Exception {
        final LinearModel model = new LinearModel(0, 0, 10, 1);
        onEdt(() -> {
            clearGrid();
            model.setP(7.5);
            model.setQ(2.5);
            model.setPmin(new Point(0, 0));
            model.setPmax(new Point(10, 1));
            new LinearModelRenderer(model, grid).renderModel();
        });
        show();
        // Handles come back in the order the renderer added them, so the first is q and the second
        // p.
        vPoint q = points(7).get(0), p = points(7).get(1);
        // One pixel in x units: on an axis 500 pixels wide it is 0.02, so the two-pixel tolerance
        // is 0.04.
        double pixel = 10.0 / grid.getHAxis().getWidth();
        assertEquals(2.5, valueOf(q), 2 * pixel);
        assertEquals(7.5, valueOf(p), 2 * pixel);

        drag(p, 40);
        // A 40-pixel drag to the right adds 40 * pixel, 0.8 on a 500-pixel axis, taking p to about
        // 8.3.
        assertEquals(7.5 + 40 * pixel, model.getP(), 2 * pixel);
        // The model's third point is the corner at p, so its x must track getP exactly.
        assertEquals(model.getP(), ((Point) model.getPoints().get(2)).x, 1e-9);
        drag(q, -40);
        assertEquals(2.5 - 40 * pixel, model.getQ(), 2 * pixel);

        // This is the other direction: setting q on the model must move the drawn handle without
        // another renderModel call.
        onEdt(() -> model.setQ(4.0));
        assertEquals(4.0, valueOf(q), 2 * pixel);

        // p cannot be dragged below q
        drag(p, -1000);
        assertEquals(4.0, model.getP(), 2 * pixel);
    }

    @Test
    public void usualCriterionIsDrawnAsAStepAtZero() throws Exception {
        onEdt(() -> new UsualModelRenderer(new UsualModel(0, 0, 10, 1), grid).renderModel());
        show();
        // A usual criterion draws three curve points and no handles: the jump at x = 0 and the
        // flat top out to x = 10.
        ArrayList<vPoint> step = points(0);
        assertEquals(3, step.size());
        assertEquals(0.0, valueOf(step.get(0)), 0.05);
        assertEquals(step.get(0).getX(), step.get(1).getX());
        assertEquals(step.get(1).getY(), step.get(2).getY());
        assertEquals(10.0, valueOf(step.get(2)), 0.05);
        // Swing y grows downwards, so the first point lying lower on screen than the second means
        // the step rises at zero.
        assertTrue(step.get(0).getY() > step.get(1).getY());
    }

    // a distribution function as FunctionPanel draws it, with its confidence interval shaded
    @Test
    public void histogramIsDrawnThroughItsStepsWithTheConfidenceIntervalShaded() throws Exception {
        onEdt(() -> {
            clearGrid();
            HistogramModel model = new HistogramModel(new double[] {0, 2, 5, 10}, 0, 10, 0, 1, false, 1);
            model.setConfs(2, 5);
            new HistogramModelRenderer(model, grid).renderModel();
        });
        show();
        ArrayList<vPoint> steps = points(4);
        // Each of the three intervals adds a third, whatever its width, so the cumulative heights
        // run 0, 1/3, 2/3, 1.
        double[][] expected = {{0, 0}, {2, 1 / 3.0}, {5, 2 / 3.0}, {10, 1}};
        assertEquals(4, steps.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], valueOf(steps.get(i)), 0.05);
            assertEquals(expected[i][1], grid.getVAxis().pointValueByPos(steps.get(i)), 0.01);
        }
        assertEquals(3, grid.getLinks().size());
        // The last opaque area on the grid is taken; its left edge sits one pixel left of the
        // position of 2, and it spans 2 to 5 within one pixel.
        vOpaqueArea area = null;
        for (Component c : grid.getComponents()) {
            if (c instanceof vOpaqueArea) area = (vOpaqueArea) c;
        }
        assertEquals(grid.getHAxis().getPosByValue(2), area.getX() + 1);
        assertEquals(grid.getHAxis().getPosByValue(5) - grid.getHAxis().getPosByValue(2), area.getWidth(), 1);
    }

    // the value functions as ValueFunction.initExponentialModel and initPiecewiseModel set them up
    @Test
    public void draggedPointOfAnExponentialValueFunctionBendsTheCurveThroughIt() throws Exception {
        Projects.fresh(Helper.M_MAVT);
        final ExponentialModel model = new ExponentialModel(0, 0, 10, 1);
        onEdt(() -> {
            clearGrid();
            new ExponentialModelRenderer(model, grid).renderModel();
        });
        show();
        vPoint p = points(7).get(0);
        double y0 = model.getP().y;
        // dy = -60 moves the handle 60 pixels up, since screen y grows downwards; x stays at 5.
        drag(p, 0, -60);

        double xPixel = 10.0 / grid.getHAxis().getWidth(), yPixel = 1.0 / grid.getVAxis().getHeight();
        assertEquals(5.0, model.getP().x, 2 * xPixel);
        assertEquals(y0 + 60 * yPixel, model.getP().y, 2 * yPixel);
        // Recomputing the curve at the handle's x with the model's current lambda must give the
        // handle's y, so the drag refits lambda as well as moving the point.
        assertEquals(model.getP().y, model.calculate(model.getP().x, model.getLambda(), false), 0.01);
        // The 26th curve point is expected at the handle's x, so the redrawn curve must meet the
        // new height there too.
        vPoint middle = points(0).get(25);
        assertEquals(model.getP().y, grid.getVAxis().pointValueByPos(middle), 2 * yPixel);
    }

    @Test
    public void clickAddsANodeToAPiecewiseValueFunctionAndDraggingMovesIt() throws Exception {
        Projects.fresh(Helper.M_MAVT);
        final PiecewiseModel model = new PiecewiseModel(0, 0, 10, 1);
        onEdt(() -> {
            clearGrid();
            new PiecewiseModelRenderer(model, grid).renderModel();
        });
        show();
        // Pixel position of the value pair (4, 0.7); a click there on the grid itself, not on a
        // handle, adds a node.
        final int x = grid.getHAxis().getPosByValue(4), y = grid.getVAxis().getPosByValue(0.7);
        onEdt(() -> grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
        double xPixel = 10.0 / grid.getHAxis().getWidth(), yPixel = 1.0 / grid.getVAxis().getHeight();
        // The two end points plus the new node make three, with the node between them at index 1;
        // five pixels of tolerance cover the click being rounded to whole pixels.
        assertEquals(3, model.getPoints().size());
        Point node = model.getPoints().get(1);
        assertEquals(4.0, node.x, 5 * xPixel);
        assertEquals(0.7, node.y, 5 * yPixel);
        assertEquals(3, points(7).size());

        // Among the handles the new one was added last, at index 2, while in the model it sits at
        // index 1.
        vPoint drawn = points(7).get(2);
        double x0 = grid.getHAxis().pointValueByPos(drawn);
        drag(drawn, 40, 0);
        assertEquals(x0 + 40 * xPixel, node.x, 2 * xPixel);
        assertEquals(grid.getHAxis().pointValueByPos(drawn), node.x, 1e-9);
    }

    // the membership function test frame, started by its main, shows the editor of a fuzzy weight
    @Test
    public void membershipTestFrameShowsTheEditor() {
        JFrame test = onEdt(() -> new testMembFunc());
        assertTrue(SwingSupport.find(test, MembershipFunctionPanel.class) != null);
        onEdt(test::dispose);
    }

    // a triangular membership function with its point table, joined as MembershipFunctionPanel joins them
    @Test
    public void draggedMembershipPointReachesModelTableAndLabelAndTypedOneMovesThePoint() throws Exception {
        // Triangle with bottoms at 0 and 10 and top at 5, which is point 1 both in the table and
        // among the handles.
        final TriangularModel model = new TriangularModel(0, 5, 10);
        final DecimalFormat df = new DecimalFormat("0.00");
        // Table and editor are wired both ways: TableMFChangedListener carries graph changes into
        // the table and GraphMFChangedListener carries table edits back to the graph.
        final mfTableModel table = new mfTableModel(model, df, true);
        onEdt(() -> {
            MembershipFunction mf = new MembershipFunction("0.00", model);
            grid = mf.getRender().getGrid();
            mf.getRender().addTableListener(new TableMFChangedListener(table));
            table.setGraphListener(new GraphMFChangedListener(mf));
            frame.getContentPane().removeAll();
            frame.getContentPane().add(mf);
        });
        show();
        vPoint top = points(7).get(1);
        double pixel = 10.0 / grid.getHAxis().getWidth();
        drag(top, 40);
        assertEquals(5 + 40 * pixel, model.getTop().x, 2 * pixel);
        assertEquals(1.0, model.getTop().y, 1e-9);
        // Table and label show x formatted with 0.00, so a top at 5.8 shows as 5.80 in cell (1, 0)
        // and as 5.80;1.00 in the label.
        String shown = df.format(model.getTop().x);
        assertEquals(shown, table.getValueAt(1, 0));
        boolean labelled = false;
        for (Component c : grid.getComponents()) {
            // The |= keeps the flag set once any label has matched.
            labelled |= c instanceof vLabel && ((vLabel) c).getText().equals(shown + ";" + df.format(1.0));
        }
        assertTrue(labelled);

        onEdt(() -> table.setValueAt("3", 1, 0));
        // show() runs again so the moved handle is laid out before its position is read.
        show();
        assertEquals(3.0, model.getTop().x, 1e-9);
        assertEquals(3.0, valueOf(points(7).get(1)), 2 * pixel);

        // the top must stay between the bottom points: the editor warns and keeps it
        FutureTask<Void> typed = later(() -> table.setValueAt("12", 1, 0));
        closeOptionPane();
        result(typed);
        assertEquals(3.0, model.getTop().x, 1e-9);

        // an inner point of a piecewise function must stay between its neighbours as well
        ArrayList<Point> points = new ArrayList<Point>();
        // Point 1 sits at x = 2 between neighbours at 0 and 5, so typing 7 would carry it past its
        // right neighbour and the edit is refused.
        for (double[] p : new double[][] {{0, 0}, {2, 1}, {5, 1}, {10, 0}}) points.add(new Point(p[0], p[1]));
        // The full name is needed because the value-function PiecewiseModel is the one imported.
        com.talvalor.dsm.ui.components.function.membership.PiecewiseModel piecewise =
                new com.talvalor.dsm.ui.components.function.membership.PiecewiseModel(points);
        mfTableModel piecewiseTable = new mfTableModel(piecewise, df, true);
        typed = later(() -> piecewiseTable.setValueAt("7", 1, 0));
        closeOptionPane();
        result(typed);
        assertEquals(2.0, piecewise.getPoint(1).x, 1e-9);
    }
}
