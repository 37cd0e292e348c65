/*
 * Each test builds a fresh project, opens one weighting dialog on it and edits it through its
 * table cells, buttons, slider or child editors on the event dispatch thread. It then closes the
 * dialog with OK or the window's close box and reads back the weights written to the criteria.
 * flat or Projects.complete sets the shared model, root and kids first. Some tests preload weights
 * and make a second method current, so that the transfer dialog has weights to copy. Buttons and
 * labels are found by their localised text from LangManager, and tearDown disposes every window
 * left open after each test.
 */
package com.talvalor.dsm.ui.weighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Method;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.ui.components.perftable.et.FolderTable;
import com.talvalor.dsm.ui.dialogs.editor.dialogForMemFunc;
import com.talvalor.dsm.ui.dialogs.editor.dialogForProbFunc;
import com.talvalor.dsm.ui.weighting.table.DataProgressCell;
import com.talvalor.dsm.ui.weighting.table.DataStringCell;
import com.talvalor.dsm.ui.weighting.table.DirectDataCell;
import com.talvalor.dsm.ui.weighting.table.DirectWeightTable;
import com.talvalor.dsm.ui.weighting.table.SwingTable;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import testsupport.Projects;
import testsupport.SwingSupport;

/**
 * The weighting dialogs, each opened as the structure table opens it (CallableHelper by the rate
 * type of the parent criterion), edited through its table or controls, then OK or Cancel.
 */
public class WeightingDialogsTest {

    /**
     * Tolerance for weights; the AHP checks of 4/7, 2/7 and 1/7 use the looser 1e-3.
     */
    private static final double EPS = 1e-4;

    /**
     * Project, root criterion and leaves of the current test; flat sets all three, while
     * aClearedRankIsNoWeight sets only model.
     */
    private Model model;
    private Criterion root;
    private Criterion[] kids;

    @After
    public void tearDown() {
        // Disposes every window, so a dialog left open by a failed test can't be found by the next
        // test's lookups.
        SwingSupport.disposeAll();
    }

    /** A project of the method type whose root has the leaves X, Y, Z weighted with the procedure. */
    private void flat(int methodType, int weightingProc, String... names) {
        model = Projects.fresh(methodType);
        root = model.getRoot();
        kids = new Criterion[names.length];
        for (int i = 0; i < names.length; i++) kids[i] = model.createCriterion(root, names[i]);
        // 0 keeps the procedure the new project gives the root; the AHP tests and the parent-only
        // constructor test pass 0.
        if (weightingProc > 0) root.setWeightingProc(weightingProc);
    }

    private double norm(Criterion c) {
        // Reads the average of the normalised weight, on the event dispatch thread like every
        // model read here.
        return SwingSupport.onEdt(() -> c.getWeightNorm().getAvgVal());
    }

    @Test
    public void directWeightsAreNormalisedThenKept() {
        flat(Helper.M_MAVT, Helper.R_DIRECT, "X", "Y");
        DirectDialog d = Dialogs.openForRate(root, DirectDialog.class);
        DirectWeightTable t = SwingSupport.find(d, DirectWeightTable.class);
        // Column 2 takes the raw weights and column 1 shows the normalised ones; 0.3 and 0.6 sum
        // to 0.9, so Normalize gives X 0.3 / 0.9 = 1/3.
        Dialogs.type(t, 0, 2, "0.3");
        Dialogs.type(t, 1, 2, "0.6");
        SwingSupport.press(d, LangManager.getString("ws_direct_bt_normalize"));
        assertEquals(1 / 3.0, SwingSupport.onEdt(() -> ((DirectDataCell) t.getValueAt(0, 1)).getValue()), EPS);
        Dialogs.close(d, "ws_direct_bt_ok");
        assertEquals(1 / 3.0, norm(kids[0]), EPS);
        assertEquals(2 / 3.0, norm(kids[1]), EPS);
    }

    @Test
    public void rankingClicksGiveTheRankWeights() {
        flat(Helper.M_MAVT, Helper.R_RANKING, "X", "Y", "Z");
        RankingDialog d = Dialogs.openForRate(root, RankingDialog.class);
        JTable t = SwingSupport.find(d, JTable.class);
        // the first click ranks, a second one clears; weights show once all are ranked
        for (int row : new int[] {2, 0, 1, 1}) clickRank(t, row);
        assertEquals(0.0, SwingSupport.onEdt(() -> (Double) t.getValueAt(0, 2)), 0);
        // Clicking Y again gives it the free rank 3.
        clickRank(t, 1);
        assertEquals((byte) 3, SwingSupport.onEdt(() -> t.getValueAt(1, 1)));
        Dialogs.close(d, "ws_ranking_bt_ok");
        // weight = (max rank + 1 - rank) / sum of ranks
        assertEquals(2 / 6.0, norm(kids[0]), EPS);
        assertEquals(1 / 6.0, norm(kids[1]), EPS);
        assertEquals(3 / 6.0, norm(kids[2]), EPS);
        // deleting Z (rank 1) leaves the ranks 2 and 3: the weights still sum to 1
        model.removeCriterion(kids[2]);
        assertEquals(2 / 3.0, norm(kids[0]), EPS);
        assertEquals(1 / 3.0, norm(kids[1]), EPS);
    }

    @Test
    public void aClearedRankIsNoWeight() {
        model = Projects.complete(Helper.M_MAVT);
        // G comes from the complete project; ranking row 0, then ranking and clearing row 1,
        // leaves at least one of G's children unranked at OK.
        Criterion g = model.findCriterion("G");
        g.setWeightingProc(Helper.R_RANKING);
        RankingDialog d = Dialogs.openForRate(g, RankingDialog.class);
        JTable t = SwingSupport.find(d, JTable.class);
        for (int row : new int[] {0, 1, 1}) clickRank(t, row);
        Dialogs.close(d, "ws_ranking_bt_ok");
        // With a child unranked the whole calculation reports failed weights.
        model.calculate();
        assertEquals(Helper.CALC_FAILED_WEIGHTS, model.getCalcResult());
    }

    /**
     * A rank cell's editor is a button: editing column 1 exposes it, a press ranks or clears the
     * row, and stopping an edit still open lets the next click start afresh.
     */
    private static void clickRank(JTable t, int row) {
        SwingSupport.onEdt(() -> {
            t.editCellAt(row, 1);
            JButton b = (JButton) t.getEditorComponent();
            b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            if (t.isEditing()) t.getCellEditor().stopCellEditing();
        });
    }

    @Test
    public void ratingPointsGiveProportionalWeights() {
        flat(Helper.M_MAVT, Helper.R_RATING, "X", "Y", "Z");
        RatingDialog d = Dialogs.openForRate(root, RatingDialog.class);
        JTable t = SwingSupport.find(d, JTable.class);
        Dialogs.type(t, 0, 1, "100");
        Dialogs.type(t, 1, 1, "50");
        Dialogs.type(t, 2, 1, "150");   // out of 0..100: the editor gives no points
        // The refused 150 leaves the cell at 0 points.
        assertEquals(0, (int) SwingSupport.onEdt(() -> (Integer) t.getValueAt(2, 1)));
        // Points 100, 50 and 50 sum to 200, giving 0.5, 0.25 and 0.25.
        Dialogs.type(t, 2, 1, "50");
        Dialogs.close(d, "ws_rating_bt_ok");
        assertEquals(0.5, norm(kids[0]), EPS);
        assertEquals(0.25, norm(kids[1]), EPS);
        assertEquals(0.25, norm(kids[2]), EPS);
    }

    @Test
    public void cancelRestoresTheWeights() {
        flat(Helper.M_MAVT, Helper.R_RATING, "X", "Y");
        // Raw weights 30 and 90 normalise to 0.25 and 0.75.
        SwingSupport.onEdt(() -> Projects.setWeights(root, Helper.M_MAVT, kids, new double[] {30, 90}));
        RatingDialog d = Dialogs.openForRate(root, RatingDialog.class);
        // The dialog writes while it is edited: with X at 90 against Y's 90, X's norm is already
        // 0.5 before closing.
        Dialogs.type(SwingSupport.find(d, JTable.class), 0, 1, "90");
        assertEquals(0.5, norm(kids[0]), EPS);
        // Closing with the window's close box undoes the edit: X's norm is back to 0.25 and its
        // raw weight to 30.
        SwingSupport.closeWithX(d);
        SwingSupport.waitClosed(d);
        assertEquals(0.25, norm(kids[0]), EPS);
        assertEquals(30.0, SwingSupport.onEdt(() -> kids[0].getWeight().getAvgVal()), EPS);
    }

    /**
     * X:Y = 1, X:Z = 8, Y:Z = 1. Weights (eigenvector and geometric means alike): 4/7, 2/7, 1/7.
     * The largest eigenvalue is 1 + 8^(1/3) + 8^(-1/3) = 3.5, so CI = (3.5 - 3) / 2 = 0.25 and
     * CR = 0.25 / 0.52 (random index for n = 3) = 0.481.
     */
    @Test
    public void pairwiseSliderGivesTheEigenvectorWeightsAndConsistencyRatio() {
        flat(Helper.M_AHP, 0, "X", "Y", "Z");
        AHPDialog d = Dialogs.openForRate(root, AHPDialog.class);
        JTable t = SwingSupport.find(d, JTable.class);
        JSlider slider = SwingSupport.find(d, JSlider.class);
        SwingSupport.onEdt(() -> {
            // Cell (r, c) compares row r with item c - 1, so (0, 2) is X:Y, (1, 3) Y:Z and (0, 3)
            // X:Z, and it holds a slider position; from 9 = 2, 11 = 4 and 15 = 8, position 8 is
            // equal importance.
            t.getModel().setValueAt(8, 0, 2);
            t.getModel().setValueAt(8, 1, 3);
            t.getModel().setValueAt(8, 0, 3);
            // Releasing the mouse on the X:Z cell's button selects that pair, so the slider below
            // sets X:Z.
            t.editCellAt(0, 3);
            JButton b = (JButton) t.getEditorComponent();
            b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
            slider.setValue(15);   // position 15 = 8 times as important
        });
        assertEquals(15, SwingSupport.onEdt(() -> t.getValueAt(0, 3)));
        assertEquals(1, SwingSupport.onEdt(() -> t.getValueAt(2, 1)));   // position 1 = 1/8
        // The ratio label shows three decimals: 0.25 / 0.52 = 0.481.
        assertTrue(label(d, LangManager.getString("ws_pw_label_consist_ratio")).endsWith("= 0.481"));
        Dialogs.close(d, "ws_pw_bt_ok");
        assertEquals(4 / 7.0, norm(kids[0]), 1e-3);
        assertEquals(2 / 7.0, norm(kids[1]), 1e-3);
        assertEquals(1 / 7.0, norm(kids[2]), 1e-3);
    }

    /** On a leaf the pairwise dialog compares the alternatives; a consistent matrix has ratio 0. */
    @Test
    public void pairwiseScoresOfALeafWithConsistentComparisons() {
        flat(Helper.M_AHP, 0, "X");
        model.createAlternative("A");
        model.createAlternative("B");
        model.createAlternative("C");
        AHPDialog d = Dialogs.openForRate(kids[0], AHPDialog.class);
        JTable t = SwingSupport.find(d, JTable.class);
        SwingSupport.onEdt(() -> {
            // 2 × 2 = 4, so A:C agrees with A:B and B:C and the matrix is fully consistent.
            t.getModel().setValueAt(9, 0, 2);    // A:B = 2
            t.getModel().setValueAt(11, 0, 3);   // A:C = 4
            t.getModel().setValueAt(9, 1, 3);    // B:C = 2
        });
        assertTrue(label(d, LangManager.getString("ws_pw_label_consist_ratio")).endsWith("= 0.000"));
        Dialogs.close(d, "ws_pw_bt_ok");
        // Scores come back as ratios, 2 and 4, not as slider positions.
        assertEquals(2.0, kids[0].getPwScore(model.getAlternatives().get(0), model.getAlternatives().get(1)), EPS);
        assertEquals(4.0, kids[0].getPwScore(model.getAlternatives().get(0), model.getAlternatives().get(2)), EPS);
    }

    /**
     * Returns the trimmed text of the first label whose trimmed text starts with the localised
     * prefix; finding none throws an AssertionError out of onEdt, failing the test.
     */
    private static String label(java.awt.Container c, String prefix) {
        return SwingSupport.onEdt(() -> {
            for (JLabel l : SwingSupport.all(c, JLabel.class, new java.util.ArrayList<>()))
                if (l.getText() != null && l.getText().trim().startsWith(prefix)) return l.getText().trim();
            throw new AssertionError("no label " + prefix);
        });
    }

    @Test
    public void swingRowsAreDraggedIntoOrderThenWeighted() {
        flat(Helper.M_MAVT, Helper.R_SWING, "X", "Y", "Z");
        SwingDialog d = Dialogs.openForRate(root, SwingDialog.class);
        SwingTable t = SwingSupport.find(d, SwingTable.class);
        SwingSupport.onEdt(() -> {
            // A press in X's name cell, one drag to row 2 and a release there, each five pixels
            // inside a cell, move X to the bottom.
            Rectangle from = t.getCellRect(0, 1, true);
            Rectangle to = t.getCellRect(2, 1, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK,
                    from.x + 5, from.y + 5, 1, false, MouseEvent.BUTTON1));
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK,
                    to.x + 5, to.y + 5, 0, false, 0));
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, to.x + 5, to.y + 5, 1, false,
                    MouseEvent.BUTTON1));
        });
        // X went down to the last place; the rank column stays
        assertEquals("Y", name(t, 0));
        assertEquals("X", name(t, 2));
        // Cell (0, 0) still shows rank 1 for the new first row, and the selection followed X to
        // row 2.
        assertEquals("1", SwingSupport.onEdt(() -> ((DataStringCell) t.getValueAt(0, 0)).getValue()));
        assertEquals(2, (int) SwingSupport.onEdt(t::getSelectedRow));
        // Swing values are set in the new row order and sum to 1.75, so Norm gives X 0.25 / 1.75 ≈
        // 0.143, Y 0.571 and Z 0.286.
        double[] swing = {1.0, 0.5, 0.25};   // Y, Z, X
        SwingSupport.onEdt(() -> {
            for (int row = 0; row < 3; row++) {
                Criterion c = model.findCriterion(name(t, row));
                // Each cell is built for the criterion named in its row, looked up by name because
                // the rows were reordered.
                t.getModel().setValueAt(new DataProgressCell(swing[row], c, row, Helper.M_MAVT), row, 3);
            }
        });
        SwingSupport.press(d, LangManager.getString("ws_swing_bt_norm"));
        // Column 5 shows the normalised weight of row 2, which is now X.
        assertEquals(0.25 / 1.75, SwingSupport.onEdt(() -> (Double) ((DataStringCell) t.getValueAt(2, 5)).getValue()), EPS);
        Dialogs.close(d, "ws_swing_bt_ok");
        assertEquals(0.25 / 1.75, norm(kids[0]), EPS);
        assertEquals(1.0 / 1.75, norm(kids[1]), EPS);
        assertEquals(0.5 / 1.75, norm(kids[2]), EPS);
    }

    /** A row whose left bound is typed past its right one is refused; the other row is still written. */
    @Test
    public void fuzzySwingRowWithReversedBoundsIsNotWritten() {
        flat(Helper.M_FMAVT, Helper.R_SWING, "X", "Y");
        SwingDialog d = Dialogs.openForRate(root, SwingDialog.class);
        SwingTable t = SwingSupport.find(d, SwingTable.class);
        // X's left bound 0.8 lies past its right bound 0.2, so only Y's 0.3 to 0.5 is valid.
        typeBounds(t, 0, "0.8", "0.2");
        typeBounds(t, 1, "0.3", "0.5");
        Dialogs.close(d, "ws_swing_bt_ok");
        // The refused row leaves X with no weight at all.
        assertNull(SwingSupport.onEdt(kids[0]::getWeight));
        DSMFuzzy y = (DSMFuzzy) SwingSupport.onEdt(kids[1]::getWeight);
        assertNotNull("Y's bounds are written", y);
        // Y's fuzzy weight starts at its left bound and ends at its right bound.
        assertEquals(0.3, y.getPoints().get(0).getX(), EPS);
        assertEquals(0.5, y.getPoints().get(y.getPoints().size() - 1).getX(), EPS);
    }

    /** Types the left and right bound into the two fields of the row's weight cell, key by key. */
    private static void typeBounds(JTable t, int row, String left, String right) {
        SwingSupport.onEdt(() -> {
            t.editCellAt(row, 4);
            java.util.List<JTextField> fields = SwingSupport.all((java.awt.Container) t.getEditorComponent(),
                    JTextField.class, new java.util.ArrayList<>());
            String[] texts = {left, right};
            for (int i = 0; i < 2; i++) {
                fields.get(i).setText(texts[i]);
                // setText fires no key event, so a key release follows it, as if the text had been
                // typed.
                fields.get(i).dispatchEvent(new KeyEvent(fields.get(i), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
            }
            // Stopping the edit commits both bounds to the cell.
            t.getCellEditor().stopCellEditing();
        });
    }

    private static String name(JTable t, int row) {
        // Column 1 of the swing table holds each row's criterion name.
        return SwingSupport.onEdt(() -> (String) ((DataStringCell) t.getValueAt(row, 1)).getValue());
    }

    @Test
    public void fuzzyDirectWeightIsEditedInTheMembershipFunctionEditor() {
        flat(Helper.M_FMAVT, Helper.R_DIRECT, "X", "Y");
        SwingSupport.onEdt(() -> Projects.setWeights(root, Helper.M_FMAVT, kids, new double[] {50, 50}));
        FuzzyDirectDialog d = Dialogs.openForRate(root, FuzzyDirectDialog.class);
        // Clicking the weight cell opens the membership function editor for that weight.
        dialogForMemFunc mf = Dialogs.clickCell(SwingSupport.find(d, FolderTable.class), 1, 1, dialogForMemFunc.class);
        JTable points = SwingSupport.find(mf, JTable.class);
        Dialogs.type(points, 1, 0, "52");   // the top of the triangle 45, 50, 55
        Dialogs.close(mf, "extcmps_bt_ok");
        Dialogs.close(d, "ws_fdirect_bt_ok");
        DSMFuzzy w = (DSMFuzzy) SwingSupport.onEdt(kids[0]::getWeight);
        assertEquals(Helper.MF_TRIANGLAR, w.getMemFuncType());
        // The weight stays triangular, with the typed top 52 and the right bottom 55 unchanged.
        assertEquals(52.0, w.getPoints().get(1).getX(), EPS);
        assertEquals(55.0, w.getPoints().get(2).getX(), EPS);
    }

    @Test
    public void randomDirectWeightIsEditedInTheProbabilityEditor() {
        flat(Helper.M_PROMAA, Helper.R_DIRECT, "X", "Y");
        SwingSupport.onEdt(() -> Projects.setWeights(root, Helper.M_PROMAA, kids, new double[] {50, 50}));
        RandomDirectDialog d = Dialogs.openForRate(root, RandomDirectDialog.class);
        dialogForProbFunc pf = Dialogs.clickCell(SwingSupport.find(d, FolderTable.class), 1, 1, dialogForProbFunc.class);
        SwingSupport.onEdt(() -> {
            // A uniform distribution needs only a left and a right bound, each found as the field
            // that follows its label.
            SwingSupport.find(pf, JComboBox.class).setSelectedItem(LangManager.getString("prob_func_type_uniform"));
            Dialogs.fieldAfter(pf, "prob_func_param_left").setText("20");
            Dialogs.fieldAfter(pf, "prob_func_param_right").setText("40");
        });
        // Create builds the function from the fields; the editor's OK then keeps it and the
        // dialog's own OK writes it.
        SwingSupport.press(pf, LangManager.getString("prob_func_button_create"));
        Dialogs.close(pf, "extcmps_bt_ok");
        Dialogs.close(d, "ws_rnddirect_bt_ok");
        DSMRandom w = (DSMRandom) SwingSupport.onEdt(kids[0]::getWeight);
        assertEquals(Helper.PROB_UNIFORM, w.getProbFuncType());
        assertEquals(20.0, w.getLeft(), EPS);
        assertEquals(40.0, w.getRight(), EPS);
    }

    // the constructors that take only a parent window open the dialog for the root of the project
    @Test
    public void dialogsMadeWithOnlyAParentOpenForTheRoot() {
        // Each row holds the method type, the dialog class and whether the title must end with the
        // root's name.
        Object[][] dialogs = {{Helper.M_AHP, AHPDialog.class, true}, {Helper.M_FMAVT, FuzzyDirectDialog.class, false},
                {Helper.M_PROMAA, RandomDirectDialog.class, false}, {Helper.M_TOPSIS, TopsisScoringDialog.class, true},
                {Helper.M_FLOW_SORT, CategoryOrdinalScoringDialog.class, true}};
        for (Object[] d : dialogs) {
            flat((Integer) d[0], 0, "X", "Y");
            // Each dialog is built through its constructor that takes only a parent window, here
            // null.
            JDialog dialog = SwingSupport.onEdt(() -> (JDialog) ((Class<?>) d[1]).getConstructor(Window.class).newInstance((Window) null));
            // Rows marked false skip the title check; on failure the message shows the actual
            // title.
            assertTrue(dialog.getTitle(), !(Boolean) d[2] || dialog.getTitle().endsWith(" - " + root.getName()));
            SwingSupport.onEdt(dialog::dispose);
        }
    }

    @Test
    public void weightsTransferCopiesAnotherMethodsWeights() {
        flat(Helper.M_MAVT, Helper.R_DIRECT, "X", "Y");
        SwingSupport.onEdt(() -> Projects.setWeights(root, Helper.M_MAVT, kids, new double[] {60, 40}));
        Method second = model.createMethod(Helper.M_MAVT, "Second", null);
        model.setMethod(second.getId());
        root.setWeightingProc(Helper.R_RATING);
        RatingDialog d = Dialogs.openForRate(root, RatingDialog.class);
        SwingSupport.press(d, LangManager.getString("dlg_title_weights_transfer"));
        WeightsTransferDialog w = SwingSupport.waitFor(WeightsTransferDialog.class);
        // The transfer dialog preselects MAVT as the source.
        assertEquals("MAVT", SwingSupport.onEdt(() -> SwingSupport.find(w, JComboBox.class).getSelectedItem()));
        Dialogs.close(w, "core_button_ok");
        JTable t = SwingSupport.find(d, JTable.class);
        // The larger weight becomes 100 points and Y gets 40 / 60 * 100 = 66.7, shown rounded to
        // 67.
        assertEquals(67, (int) SwingSupport.onEdt(() -> (Integer) t.getValueAt(1, 1)));   // 40 / 60 * 100 points
        Dialogs.close(d, "ws_rating_bt_ok");
        // Norms are still 0.6 and 0.4 within 1e-4, where the rounded points 100 and 67 would give
        // 100 / 167 ≈ 0.599.
        assertEquals(0.6, norm(kids[0]), EPS);
        assertEquals(0.4, norm(kids[1]), EPS);
    }

    @Test
    public void swingWeightsTransferIntoRanksByWeight() {
        flat(Helper.M_MAVT, Helper.R_SWING, "X", "Y", "Z");
        // Weights 1, 0.6 and 0.4 order the leaves X, Y, Z, so the transfer ranks them 1, 2 and 3.
        SwingSupport.onEdt(() -> Projects.setWeights(root, Helper.M_MAVT, kids, new double[] {1, 0.6, 0.4}));
        model.setMethod(model.createMethod(Helper.M_MAVT, "Second", null).getId());
        root.setWeightingProc(Helper.R_RANKING);
        RankingDialog d = Dialogs.openForRate(root, RankingDialog.class);
        SwingSupport.press(d, LangManager.getString("dlg_title_weights_transfer"));
        Dialogs.close(SwingSupport.waitFor(WeightsTransferDialog.class), "core_button_ok");
        JTable t = SwingSupport.find(d, JTable.class);
        assertEquals(Arrays.asList((byte) 1, (byte) 2, (byte) 3),
                SwingSupport.onEdt(() -> Arrays.asList(t.getValueAt(0, 1), t.getValueAt(1, 1), t.getValueAt(2, 1))));
        // Z's rank 3 gives (3 + 1 - 3) / 6 = 1/6, as in the rank formula above.
        assertEquals(1 / 6.0, SwingSupport.onEdt(() -> (Double) t.getValueAt(2, 2)), EPS);
    }

    /** X:Y = 1/2, X:Z = 2, Y:Z = 4 (weights 2/7, 4/7, 1/7), consistent, taken from another AHP scenario. */
    @Test
    public void pairwiseTransferShowsTheComparisonsAndRatio() {
        flat(Helper.M_AHP, 0, "X", "Y", "Z");
        // Raw weights 2, 4 and 1 give the ratios X:Y 2/4, X:Z 2/1 and Y:Z 4/1, which the transfer
        // turns into comparisons.
        SwingSupport.onEdt(() -> Projects.setWeights(root, Helper.M_AHP, kids, new double[] {2, 4, 1}));
        model.setMethod(model.createMethod(Helper.M_AHP, "Second", null).getId());
        AHPDialog d = Dialogs.openForRate(root, AHPDialog.class);
        SwingSupport.press(d, LangManager.getString("dlg_title_weights_transfer"));
        Dialogs.close(SwingSupport.waitFor(WeightsTransferDialog.class), "core_button_ok");
        assertEquals(9, SwingSupport.onEdt(() -> SwingSupport.find(d, JTable.class).getValueAt(0, 3)));   // position 9 = 2
        // Comparisons taken from one set of weights are consistent, so the ratio prints as 0.000.
        assertTrue(label(d, LangManager.getString("ws_pw_label_consist_ratio")).endsWith("= 0.000"));
    }
}
