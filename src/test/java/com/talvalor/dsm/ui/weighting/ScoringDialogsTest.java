/*
 * Opens each scoring dialog through CallableHelper, by way of Dialogs, as the program does. Each
 * test edits scores or functions, closes the dialog with OK or Cancel, and checks criterion C1 and
 * A1's score on it. project fills the model, c1 and a1 fields that the helpers read, so every test
 * calls it first. Model reads after closing go through onEdt, which runs them on the event thread
 * after the dialog's own handlers.
 */
package com.talvalor.dsm.ui.weighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.ui.components.function.value.ExponentialModel;
import com.talvalor.dsm.ui.components.function.value.PiecewiseModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderTable;
import com.talvalor.dsm.ui.dialogs.editor.ValueFunction;
import com.talvalor.dsm.ui.dialogs.editor.dialogForMemFunc;
import com.talvalor.dsm.ui.dialogs.editor.dialogForProbFunc;
import com.talvalor.dsm.utils.CallableHelper;
import com.talvalor.dsm.utils.LangManager;

import java.awt.geom.Point2D;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.elvorio.viz.grid.Point;
import org.junit.After;
import org.junit.Test;

import testsupport.Projects;
import testsupport.SwingSupport;

/**
 * The scoring dialogs of a leaf (C1 of the complete project, A1 scored 9), the category scores,
 * and the membership-function and probability editors that their cells open.
 */
public class ScoringDialogsTest {

    /**
     * Tolerance for values the dialogs compute, such as the exponential lambda and the thresholds.
     */
    private static final double EPS = 1e-4;

    private Model model;
    private Criterion c1;
    private Alternative a1;

    @After
    public void tearDown() {
        SwingSupport.disposeAll();
    }

    /**
     * Sets the fields that score and the assertions use, so it must run before anything else in a
     * test.
     */
    private void project(int methodType) {
        model = Projects.complete(methodType);
        c1 = model.findCriterion("C1");
        a1 = model.getAlternatives().get(0);
    }

    /**
     * A1's crisp score on C1, read on the event thread.
     */
    private double score() {
        return SwingSupport.onEdt(() -> c1.getScoreDouble(a1.getId()).getDValue());
    }

    /** Selects the value function tab and picks the function of this key. */
    private static void chooseFunction(java.awt.Container d, String key) {
        // Tab 1 is the value function tab. Only the combo that is now showing is set, so selecting
        // the tab first matters, and combos on other tabs are left alone.
        SwingSupport.find(d, JTabbedPane.class).setSelectedIndex(1);
        for (JComboBox<?> box : SwingSupport.all(d, JComboBox.class, new java.util.ArrayList<>()))
            if (box.isShowing()) box.setSelectedItem(LangManager.getString(key));
    }

    /** Selects the value function tab, picks the exponential one and moves its point, as a drag does. */
    private static void dragExponential(java.awt.Container d, double x, double y) {
        // Moving the exponential model's point makes it derive a new lambda, which lambda reads
        // back.
        SwingSupport.onEdt(() -> {
            chooseFunction(d, "fn_exponential");
            ((ExponentialModel) SwingSupport.find(d, ValueFunction.class).getModel()).setP(new Point(x, y));
        });
    }

    private static double lambda(java.awt.Container d) {
        return SwingSupport.onEdt(() -> ((ExponentialModel) SwingSupport.find(d, ValueFunction.class).getModel()).getLambda());
    }

    /**
     * Row 1, column 1 is A1's score cell. After OK the score is 7, the function type is
     * exponential, and the stored exponent matches the lambda the dialog showed.
     */
    @Test
    public void valueFunctionScoresAndExponentialFunction() {
        project(Helper.M_MAVT);
        ScoringDialog d = Dialogs.openForRate(c1, ScoringDialog.class);
        Dialogs.type(SwingSupport.find(d, FolderTable.class), 1, 1, "7");
        dragExponential(d, 5, 0.8);
        // Lambda is read while the dialog is open, since its components are gone after closing.
        double lambda = lambda(d);
        Dialogs.close(d, "ws_vf_bt_ok");
        assertEquals(7.0, score(), 0);
        assertEquals(Helper.VF_EXPONENTIAL, (int) SwingSupport.onEdt(c1::getValueFuncType));
        assertEquals(lambda, SwingSupport.onEdt(c1::getValueFuncExpK), EPS);
    }

    @Test
    public void idealPointScores() {
        project(Helper.M_TOPSIS);
        TopsisScoringDialog d = Dialogs.openForRate(c1, TopsisScoringDialog.class);
        Dialogs.type(SwingSupport.find(d, FolderTable.class), 1, 1, "7");
        Dialogs.close(d, "ws_ip_bt_ok");
        assertEquals(7.0, score(), 0);
    }

    @Test
    public void preferenceFunctionTypeAndThreshold() {
        project(Helper.M_PROMETHEE);
        PROMScoringDialog d = Dialogs.openForRate(c1, PROMScoringDialog.class);
        Dialogs.type(SwingSupport.find(d, FolderTable.class), 1, 1, "7");
        // postActionEvent acts like Enter in the P field, so P = 40 is taken before OK, unlike the
        // thresholds in the next test.
        SwingSupport.onEdt(() -> {
            SwingSupport.find(d, JTabbedPane.class).setSelectedIndex(1);
            SwingSupport.find(d, JComboBox.class).setSelectedItem(LangManager.getString("pf_vshape"));
            JTextField p = Dialogs.fieldAfter(d, "ws_pf_label_param_p");
            p.setText("40");
            p.postActionEvent();
        });
        Dialogs.close(d, "ws_pf_bt_ok");
        assertEquals(7.0, score(), 0);
        assertEquals(Helper.PF_VSHAPE, (int) SwingSupport.onEdt(c1::getPrefFuncType));
        assertEquals(40.0, SwingSupport.onEdt(c1::getPrefFuncP), EPS);
    }

    /** P = 50 and Q = 60, wider than the scale of C1 (1..9) and Q above P, typed without Enter, are not taken by OK. */
    @Test
    public void outOfRangeThresholdsAreNotSavedByOk() {
        project(Helper.M_PROMETHEE);
        PROMScoringDialog d = Dialogs.openForRate(c1, PROMScoringDialog.class);
        // P and Q are read after switching to scale units but before typing, so the test can check
        // that OK left them as they were.
        double[] before = SwingSupport.onEdt(() -> {
            SwingSupport.find(d, JTabbedPane.class).setSelectedIndex(1);
            SwingSupport.find(d, JComboBox.class).setSelectedItem(LangManager.getString("pf_linear"));
            SwingSupport.find(d, JCheckBox.class).doClick();   // from percent to thresholds in scale units
            double[] pq = {c1.getPrefFuncP(), c1.getPrefFuncQ()};
            Dialogs.fieldAfter(d, "ws_pf_label_param_p").setText("50");
            Dialogs.fieldAfter(d, "ws_pf_label_param_q").setText("60");
            return pq;
        });
        Dialogs.close(d, "ws_pf_bt_ok");
        assertEquals(Helper.PF_LINEAR, (int) SwingSupport.onEdt(c1::getPrefFuncType));
        assertFalse(SwingSupport.onEdt(c1::getPrefFuncIsPercent));
        // OK keeps the linear type and the non-percent setting but not the rejected P and Q.
        assertEquals(before[0], SwingSupport.onEdt(c1::getPrefFuncP), EPS);
        assertEquals(before[1], SwingSupport.onEdt(c1::getPrefFuncQ), EPS);
    }

    /** The type chosen is kept when the user goes back to the scores tab before OK. */
    @Test
    public void preferenceFunctionTypeIsKeptAfterTheTabChange() {
        // Goes back to the scores tab before OK, and the usual type must still be saved.
        project(Helper.M_PROMETHEE);
        PROMScoringDialog d = Dialogs.openForRate(c1, PROMScoringDialog.class);
        SwingSupport.onEdt(() -> {
            SwingSupport.find(d, JTabbedPane.class).setSelectedIndex(1);
            SwingSupport.find(d, JComboBox.class).setSelectedItem(LangManager.getString("pf_usual"));
            SwingSupport.find(d, JTabbedPane.class).setSelectedIndex(0);
        });
        Dialogs.close(d, "ws_pf_bt_ok");
        assertEquals(Helper.PF_USUAL, (int) SwingSupport.onEdt(c1::getPrefFuncType));
    }

    /**
     * A piecewise value function through (5, 0.8) on C1 keeps its ends (0, 0) and (10, 1): at the peak,
     * A2 (C1 5, C2 6 of 1..9, C3 4 of 2..8) is 0.3 * 0.8 + 0.3 * 5 / 8 + 0.4 * 2 / 6.
     */
    @Test
    public void fuzzyPiecewiseValueFunctionWithAnInnerPoint() {
        project(Helper.M_FMAVT);
        FuzzyScoringDialog d = Dialogs.openForRate(c1, FuzzyScoringDialog.class);
        SwingSupport.onEdt(() -> {
            chooseFunction(d, "fn_piecewise");
            ((PiecewiseModel) SwingSupport.find(d, ValueFunction.class).getModel()).addPoint(new Point(5, 0.8));
        });
        Dialogs.close(d, "ws_fvf_bt_ok");
        // The overall fuzzy scores are read only after calculate, which is run on the event
        // thread.
        SwingSupport.onEdt(model::calculate);
        java.util.List<Point2D> a2 = SwingSupport.onEdt(() -> model.getAlternatives().get(1).getOverallFuzzyScore().getPoints());
        // The middle point of A2's overall fuzzy number is its peak, with membership 1. Its x is
        // 0.24 + 0.1875 + 0.1333 = 0.5608.
        assertEquals(1.0, a2.get(a2.size() / 2).getY(), 0);
        assertEquals(0.3 * 0.8 + 0.3 * 5 / 8 + 0.4 * 2 / 6, a2.get(a2.size() / 2).getX(), EPS);
    }

    /** The value function is saved when the user goes back to the scores tab, then the score is edited. */
    @Test
    public void fuzzyValueFunctionAndMembershipFunctionScore() {
        project(Helper.M_FMAVT);
        FuzzyScoringDialog d = Dialogs.openForRate(c1, FuzzyScoringDialog.class);
        dragExponential(d, 5, 0.8);
        double lambda = lambda(d);
        // Going back to the scores tab is what saves the value function here, before the score
        // cell is clicked.
        SwingSupport.onEdt(() -> SwingSupport.find(d, JTabbedPane.class).setSelectedIndex(0));
        dialogForMemFunc mf = Dialogs.clickCell(SwingSupport.find(d, FolderTable.class), 1, 1, dialogForMemFunc.class);
        JTable points = SwingSupport.find(mf, JTable.class);
        // triangle 8, 9, 10 to the trapezoid around its top 9: 0.9, 0.95, 1.05, 1.1 times 9
        SwingSupport.onEdt(() -> SwingSupport.find(mf, JComboBox.class).setSelectedItem(LangManager.getString("mf_type_trapezoidal")));
        // The trapezoid has four points in place of the triangle's three.
        assertEquals(4, (int) SwingSupport.onEdt(points::getRowCount));
        Dialogs.type(points, 1, 0, "8.7");
        Dialogs.close(mf, "extcmps_bt_ok");
        Dialogs.close(d, "ws_fvf_bt_ok");
        DSMFuzzy s = (DSMFuzzy) SwingSupport.onEdt(() -> c1.getScore(a1.getId()));
        assertEquals(Helper.MF_TRAPEZOIDAL, s.getMemFuncType());
        // 9 times 0.9, 1.05 and 1.1 gives 8.1, 9.45 and 9.9, and the second point 8.55 was
        // replaced by the typed 8.7.
        double[] xs = {8.1, 8.7, 9.45, 9.9};
        for (int i = 0; i < 4; i++) assertEquals(xs[i], s.getPoints().get(i).getX(), 1e-3);
        assertEquals(lambda, SwingSupport.onEdt(c1::getValueFuncExpK), EPS);
    }

    @Test
    public void membershipPointOutOfItsNeighboursIsRefused() {
        project(Helper.M_FMAVT);
        // Opens the membership editor for G's weight directly, without a scoring dialog.
        dialogForMemFunc w = Dialogs.open(CallableHelper.getCallableForMemFunc(null, model.findCriterion("G"), false, false),
                dialogForMemFunc.class);
        JTable points = SwingSupport.find(w, JTable.class);
        // G's weight is the triangle 55, 60, 65: its top can't go to 70
        SwingSupport.later(() -> Dialogs.type(points, 1, 0, "70"));
        String warning = SwingSupport.closeOptionPane();
        assertTrue(warning, warning.contains("70") && warning.contains("55") && warning.contains("65"));
        // The regex strips a trailing ".0" or ",0", so the kept value compares as 60 whichever
        // decimal separator is shown.
        assertEquals("60", SwingSupport.onEdt(() -> points.getValueAt(1, 0).toString().replaceAll("[.,]0+$", "")));
    }

    @Test
    public void utilityFunctionScoreInTheProbabilityEditor() {
        project(Helper.M_MAUT);
        RandomScoringDialog d = Dialogs.openForRate(c1, RandomScoringDialog.class);
        dialogForProbFunc pf = Dialogs.clickCell(SwingSupport.find(d, FolderTable.class), 1, 1, dialogForProbFunc.class);
        SwingSupport.onEdt(() -> {
            SwingSupport.find(pf, JComboBox.class).setSelectedItem(LangManager.getString("prob_func_type_normal"));
            Dialogs.fieldAfter(pf, "prob_func_param_average").setText("8");
            Dialogs.fieldAfter(pf, "prob_func_param_stddev").setText("0.5");
        });
        // Create builds the normal distribution from the typed average and standard deviation
        // before OK takes it.
        SwingSupport.press(pf, LangManager.getString("prob_func_button_create"));
        Dialogs.close(pf, "extcmps_bt_ok");
        Dialogs.close(d, "ws_uf_bt_ok");
        DSMRandom s = (DSMRandom) SwingSupport.onEdt(() -> c1.getScore(a1.getId()));
        assertEquals(Helper.PROB_NORMAL, s.getProbFuncType());
        assertEquals(8.0, s.getAverage(), EPS);
        assertEquals(0.5, s.getStdDev(), EPS);
    }

    @Test
    public void categoryScoresAreKeptOnOkAndRestoredOnCancel() {
        project(Helper.M_FLOW_SORT);
        Category low = model.getCategories().get(0);
        CategoryOrdinalScoringDialog d = Dialogs.open(CallableHelper.getCategoryCallableForRate(null, c1), CategoryOrdinalScoringDialog.class);
        // Column 2 is the right bound and column 1 the left.
        Dialogs.type(SwingSupport.find(d, FolderTable.class), 1, 2, "4");   // Low: right bound 5 -> 4
        Dialogs.close(d, "ordinal_button_ok");
        assertEquals(4.0, SwingSupport.onEdt(() -> c1.getCatScoreRight(low)), 0);

        d = Dialogs.open(CallableHelper.getCategoryCallableForRate(null, c1), CategoryOrdinalScoringDialog.class);
        Dialogs.type(SwingSupport.find(d, FolderTable.class), 1, 1, "1");
        Dialogs.type(SwingSupport.find(d, FolderTable.class), 1, 2, "3");
        // Edits reach the model while the dialog is still open, so Cancel has to put the old
        // values back: left 0 and right 4.
        assertEquals(1.0, SwingSupport.onEdt(() -> c1.getCatScoreLeft(low)), 0);
        Dialogs.close(d, "ordinal_button_cancel");
        assertEquals(0.0, SwingSupport.onEdt(() -> c1.getCatScoreLeft(low)), 0);
        assertEquals(4.0, SwingSupport.onEdt(() -> c1.getCatScoreRight(low)), 0);
    }
}
