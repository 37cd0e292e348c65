/*
 * Opens the graph and sensitivity analysis dialogs on the complete MAVT project and checks the
 * values they take from it. open loads the project, gives it its colours, and requires the
 * correctness check to pass, since the dialogs read the calculated results. It then posts the
 * dialog's creation and showing with later and waits for it to appear. Private state of the
 * dialogs and plots is read with the field helper, and afterwards dispose closes the windows.
 */
package com.talvalor.dsm.ui.dialogs.analysis;

import static com.talvalor.dsm.MethodsResultsTest.chart;
import static com.talvalor.dsm.MethodsResultsTest.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.*;

import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.function.value.ExponentialModel;
import com.talvalor.dsm.ui.components.scatterplot.ScatterPlot;
import com.talvalor.dsm.ui.components.scatterplot.spModel;
import com.talvalor.dsm.ui.components.valuepath.ValuePath;
import com.talvalor.dsm.ui.components.valuepath.vpModel;
import com.talvalor.dsm.ui.dialogs.editor.ChartPanel;
import com.talvalor.dsm.ui.dialogs.editor.ValueFunction;
import com.talvalor.dsm.ui.sensitivityanalysis.DataModel;
import com.talvalor.dsm.utils.CallableHelper;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSlider;

import org.elvorio.viz.grid.Point;
import org.junit.After;
import org.junit.Test;

import testsupport.Projects;

/** The graph and sensitivity analyses of the complete MAVT project, opened as MainView opens them. */
public class AnalysisDialogsTest {

    @After
    public void dispose() {
        disposeAll();
    }

    /** The complete MAVT project, checked (and so calculated) as MainView checks it, and the dialog shown. */
    private static <W extends Window> W open(Callable<W> dialog, Class<W> cls) {
        Projects.colors(Projects.complete(Helper.M_MAVT));
        assertTrue(onEdt(() -> CallableHelper.checkModelCorrectness(null, false)));
        // Showing is posted with later so that the test thread is not held while the dialog is
        // open and can wait for it with waitFor.
        later(() -> {
            dialog.call().setVisible(true);
            return null;
        });
        return waitFor(cls);
    }

    @Test
    public void theValuePathShowsEachAlternativeOnEachLeaf() {
        VpDialog d = open(() -> new VpDialog(null, true), VpDialog.class);
        vpModel vp = onEdt(() -> find(d, ValuePath.class).getModel());
        // Three leaves in the order C3, C1, C2; alternative index 1 is A2.
        assertEquals(3, vp.getCriteriaCount());
        assertEquals("C3", vp.getAxisText(0));
        assertEquals("A2", vp.getAlternativeLabel(1));
        // leaves C3, C1, C2 score A2 4, 5, 6
        assertEquals(4, vp.getValue(1, 0), 0);
        assertEquals(5, vp.getValue(1, 1), 0);
        assertEquals(6, vp.getValue(1, 2), 0);
    }

    @Test
    public void theScatterPlotShowsTheScoresOfTheChosenLeaves() {
        SpDialog d = open(() -> new SpDialog(null, true), SpDialog.class);
        ScatterPlot sp = onEdt(() -> find(d, ScatterPlot.class));
        // C3 across, C1 up, then C2 up
        spModel m = (spModel) field(sp, "model");
        assertEquals("C3 score", m.getAxisX_text());
        assertEquals(4, m.getValueX(1), 0);
        assertEquals(5, m.getValueY(1), 0);
        // The second combo box picks the Y criterion; index 2 is C2. The model is read again
        // afterwards because the choice leaves a different model in the field.
        onEdt(() -> all(d, JComboBox.class, new ArrayList<>()).get(1).setSelectedIndex(2));
        m = (spModel) field(sp, "model");
        assertEquals("C2 score", m.getAxisY_text());
        assertEquals(6, m.getValueY(1), 0);
        // The Y axis runs 3 % above 8: 8 * 1.03 = 8.24.
        assertEquals(8 * 1.03, m.getAxisY_max(), 1e-12);
    }

    @Test
    public void weightSensitivityFollowsTheChosenCriterionAndTheSlider() throws InterruptedException {
        WeightsAnalysisDialog d = open(() -> new WeightsAnalysisDialog(null, true), WeightsAnalysisDialog.class);
        DataModel m = (DataModel) field(d, "sensitivityModel");
        JSlider slider = onEdt(() -> find(d, JSlider.class));
        // Index 1 of the second combo box is C3, and its analysis runs off the event thread, so
        // the loop polls until the model names C3 and the slider shows its weight 0.4 as 400 of
        // 1000.
        onEdt(() -> all(d, JComboBox.class, new ArrayList<>()).get(1).setSelectedIndex(1));
        // the computation runs in its own thread
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!(m.getWeightIndex() >= 0 && "C3".equals(m.getNameCrit(m.getWeightIndex()))
                && onEdt(slider::getValue) == 400)) {
            assertTrue("no analysis of C3", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertEquals(0.4, m.getWeightBase(), 1e-12);
        // C3 weighs 0 to 1: A2 goes from its value on G, 0.5*0.5 + 0.5*4/6, to its value on C3, 0.25
        int last = m.getStepsCount() - 1;
        // 0.5 * 0.5 + 0.5 * 4 / 6 = 0.25 + 0.333 = 0.583 at weight 0.
        assertEquals(0.5 * 0.5 + 0.5 * 4 / 6.0, m.getDataAlt(1, 0), 1e-9);
        assertEquals(0.25, m.getDataAlt(1, last), 1e-9);
        assertEquals(1, m.getDataCrit(m.getWeightIndex(), last), 1e-9);

        // The slider at 1000 sets the current weight to 1; Restore brings back the base weight
        // 0.4.
        onEdt(() -> slider.setValue(1000));
        assertEquals(1, m.getWeightCurrent(), 0);
        press(d, "Restore");
        assertEquals(0.4, m.getWeightCurrent(), 1e-12);
    }

    @Test
    public void valueFunctionAnalysisTriesAFunctionAndRestoresTheModel() {
        CriteriaSelectionDialog sel = open(() -> new CriteriaSelectionDialog(null, true), CriteriaSelectionDialog.class);
        Model model = Model.getInstance();
        // C3, the first entry of the list, is moved over with >>, and Continue opens the value
        // function analysis for it.
        onEdt(() -> find(sel, JList.class).setSelectedIndex(0));
        press(sel, ">>");
        press(sel, "Continue");
        VFAnalysisDialog d = waitFor(VFAnalysisDialog.class);
        List<ChartPanel> charts = onEdt(() -> all(d, ChartPanel.class, new ArrayList<>()));
        // The first chart holds the overall scores 1, 0.45 and 0 of A1, A2 and A3 before any
        // change.
        assertArrayEquals(new double[] {1, 0.45, 0}, chart(d), 1e-12);

        // an exponential value function on C3 [3; 7] through (5; 0.8), as a drag leaves it
        onEdt(() -> find(d, JComboBox.class).setSelectedIndex(1));
        onEdt(() -> {
            ExponentialModel exp = (ExponentialModel) find(d, ValueFunction.class).getModel();
            exp.setP(new Point(5, 0.8));
            exp.setFl(1);
            exp.callModelChanged();
        });
        assertEquals(2, model.findCriterion("C3").getValueFuncType());
        double a2 = model.getAlternatives().get(1).getOverallScore();
        assertTrue(a2 > 0.45);
        // Chart 0 follows the tried function with A2's new score, while chart 1 keeps its original
        // 0.45.
        assertEquals(a2, ((double[]) field(charts.get(0), "weights"))[1], 1e-12);
        assertEquals(0.45, ((double[]) field(charts.get(1), "weights"))[1], 1e-12);

        closeWithX(d);
        waitClosed(d);
        // Closing the dialog puts the function type back to 1, and a new check recalculates A2 to
        // 0.45.
        assertEquals(1, model.findCriterion("C3").getValueFuncType());
        assertTrue(onEdt(() -> CallableHelper.checkModelCorrectness(null, false)));
        assertEquals(0.45, model.getAlternatives().get(1).getOverallScore(), 1e-12);
    }
}
