/*
 * Each test runs one decision method end to end and checks its results dialog. calculate loads the
 * complete project for a method type, asserts that the model passes the correctness check on the
 * event thread, schedules Methods.methodOnCalculate and waits for the expected dialog class. The
 * assertions compare what the dialog shows in its text panes, folder tables, rank tables, bar
 * charts and ranking graphs with values read back from the Model singleton. Fixed numbers are used
 * only where the project's shape makes the result certain. Private chart and plot state is read by
 * reflection, and disposeAll runs after each test.
 */
package com.talvalor.dsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.*;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTable;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;
import com.talvalor.dsm.ui.components.pgraf.vPGraf;
import com.talvalor.dsm.ui.components.pgraf.vPGrafEntry;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dPlotModel;
import com.talvalor.dsm.ui.components.pseudo3dplot.ui.Pseudo3dPlot;
import com.talvalor.dsm.ui.dialogs.editor.ChartPanel;
import com.talvalor.dsm.ui.dialogs.editor.FlowSortDialog;
import com.talvalor.dsm.ui.dialogs.editor.PROMETHEEDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsAHPDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsFuzzyMAADialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsFuzzyMAVTDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsMAUTDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsMAVTDialog;
import com.talvalor.dsm.ui.dialogs.editor.ResultsProMAADialog;
import com.talvalor.dsm.ui.dialogs.editor.TopsisDialog;
import com.talvalor.dsm.ui.panels.maa.table.MAAResProbTable;
import com.talvalor.dsm.utils.CallableHelper;

import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Test;

import testsupport.Projects;

/** Calculate → Methods.methodOnCalculate → the results dialog of each method type, on the complete project. */
public class MethodsResultsTest {

    /**
     * Three decimals, as the dialogs print them: 0.45 becomes "0.450". Table cells and formatted
     * model values are therefore compared as strings.
     */
    private final DecimalFormat df = new DecimalFormat("0.000");

    @After
    public void dispose() {
        disposeAll();
    }

    /** Calculates the complete project of this method type as the Calculate button does and waits for the dialog. */
    private static <W extends Window> W calculate(int type, Class<W> dialog) {
        // The project has to be in place before the check runs. If the check returns false, the
        // test fails here instead of waiting for a dialog that would not open.
        Projects.colors(Projects.complete(type));
        assertTrue(onEdt(() -> CallableHelper.checkModelCorrectness(null, false)));
        // The call is scheduled rather than awaited, so the test waits for the dialog by its class
        // instead of for the call to return.
        later(() -> Methods.methodOnCalculate(type, null));
        return waitFor(dialog);
    }

    /** The values of the first bar chart in root. */
    public static double[] chart(Container root) {
        // Finds the first ChartPanel on the event thread and reads its private weights field. The
        // cast requires that field to hold a double[].
        return (double[]) field(onEdt(() -> find(root, ChartPanel.class)), "weights");
    }

    /**
     * Only fields declared on the runtime class itself are found, not inherited ones. A missing
     * name or a refused access becomes an AssertionError, so the test fails instead of throwing a
     * checked exception.
     */
    public static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Scores are collected in getBestIds order, so the array lines up with the best-first bars the
     * dialogs chart.
     */
    private double[] overallScores() {
        Model model = Model.getInstance();
        ArrayList<Long> best = model.getBestIds();
        double[] scores = new double[best.size()];
        for (int i = 0; i < scores.length; i++) scores[i] = model.getAlternativeById(best.get(i)).getOverallScore();
        return scores;
    }

    /**
     * Returns the text of the first JTextPane in the dialog, read on the event thread.
     */
    private String text(Window d) {
        return onEdt(() -> find(d, JTextPane.class).getText());
    }

    @Test
    public void mavtListsTheOverallScoresBestFirstAndChartsThem() {
        ResultsMAVTDialog d = calculate(Helper.M_MAVT, ResultsMAVTDialog.class);
        // linear values on each leaf's range, global weights 0.3, 0.3, 0.4: A2 = 0.3*0.5 + 0.3*4/6 + 0.4*0.25
        assertEquals("A1 score = 1.000\nA2 score = 0.450\nA3 score = 0.000\n", text(d));
        // A tolerance of 0 requires the chart to hold exactly the model's doubles, in the same
        // best-first order.
        assertArrayEquals(overallScores(), chart(d), 0);
    }

    @Test
    public void ahpListsThePrioritiesBestFirst() {
        ResultsAHPDialog d = calculate(Helper.M_AHP, ResultsAHPDialog.class);
        // consistent ratios: leaf priorities 9/15, 8/16, 7/14 for A1 ...; A1 = 0.3*0.6 + 0.3*0.5 + 0.4*0.5
        assertEquals("A1 priority = 0.530\nA2 priority = 0.327\nA3 priority = 0.143\n", text(d));
        assertArrayEquals(overallScores(), chart(d), 0);
    }

    @Test
    public void mautListsTheExpectedUtilitiesBestFirst() {
        ResultsMAUTDialog d = calculate(Helper.M_MAUT, ResultsMAUTDialog.class);
        // linear utilities on each leaf's range widened by the -+0.5 spread: A1 = 0.3*8.5/9 + 0.3*6.5/7 + 0.4*4.5/5
        assertEquals("A1 expected utility = 0.922\nA2 expected utility = 0.463\nA3 expected utility = 0.078\n",
                text(d));
        assertArrayEquals(overallScores(), chart(d), 0);
    }

    @Test
    public void topsisShowsTheIdealPointsAndTheDistances() {
        TopsisDialog d = calculate(Helper.M_TOPSIS, TopsisDialog.class);
        // The first folder holds the ideal and anti-ideal points and the second holds the
        // distances. In both tables row 0 is a header, so data starts at row 1.
        List<FolderPanel> folders = onEdt(() -> find(d, ExtendableTable.class).getFolderPanels());
        JTable ideal = folders.get(0).getTable();
        JTable dist = folders.get(1).getTable();
        Model model = Model.getInstance();
        // Row 1 is the ideal point and row 2 the anti-ideal one, and column 1 is checked against
        // criterion C3.
        assertEquals(df.format(model.findCriterion("C3").getIdealPointScore()), shown(ideal, 1, 1));
        assertEquals(df.format(model.findCriterion("C3").getAntiIdealPointScore()), shown(ideal, 2, 1));
        // Rows 1 to 3 follow getBestIds. The columns are name, distance to the ideal, distance to
        // the anti-ideal and similarity index.
        for (int i = 0; i < 3; i++) {
            Alternative alt = model.getAlternativeById(model.getBestIds().get(i));
            assertEquals(alt.getName(), shown(dist, i + 1, 0));
            assertEquals(df.format(alt.getBestAltDistanceRoot()), shown(dist, i + 1, 1));
            assertEquals(df.format(alt.getWorstAltDistanceRoot()), shown(dist, i + 1, 2));
            assertEquals(df.format(alt.getSimilarityIndex()), shown(dist, i + 1, 3));
        }
        // A1 is best on every leaf, A3 worst: closeness 1 and 0
        assertEquals("1.000", shown(dist, 1, 3));
        assertEquals("0.000", shown(dist, 3, 3));
        // Bar 1 is the second-best alternative's similarity index, which confirms that the chart
        // is also best-first.
        assertEquals(model.getAlternativeById(model.getBestIds().get(1)).getSimilarityIndex(), chart(d)[1], 0);
    }

    @Test
    public void prometheeShowsTheFlowsAndRanksThemInBothGraphs() {
        PROMETHEEDialog d = calculate(Helper.M_PROMETHEE, PROMETHEEDialog.class);
        // This table is transposed. Alternatives run across columns 1 to 3 in best-first order,
        // with names in row 0 and the positive, negative and net flows in rows 1 to 3.
        JTable flows = onEdt(() -> find(d, ExtendableTable.class).getFolderPanels().get(0).getTable());
        Model model = Model.getInstance();
        for (int i = 0; i < 3; i++) {
            Alternative alt = model.getAlternativeById(model.getBestIds().get(i));
            assertEquals(alt.getName(), shown(flows, 0, i + 1));
            assertEquals(df.format(alt.getPositiveFlow()), shown(flows, 1, i + 1));
            assertEquals(df.format(alt.getNegativeFlow()), shown(flows, 2, i + 1));
            assertEquals(df.format(alt.getNetFlow()), shown(flows, 3, i + 1));
        }
        // A1 beats A2 beats A3 on every leaf: one level each, in both the partial and the complete ranking
        for (vPGraf graf : onEdt(() -> all(d, vPGraf.class, new ArrayList<>()))) {
            // Each graph must hold three levels whose first entries read A1, A2 and A3 in order.
            ArrayList<ArrayList<vPGrafEntry>> levels = onEdt(() -> graf.getModel().getLevels());
            assertEquals(3, levels.size());
            for (int i = 0; i < 3; i++) assertEquals("A" + (i + 1), levels.get(i).get(0).getText());
        }
    }

    /** The rank probabilities of the alternatives as the model computed them. */
    private static double[][] probabilities() {
        // Rows follow getAlternatives order, not the best-first order, and each row holds one
        // probability per rank.
        ArrayList<Alternative> alts = Model.getInstance().getAlternatives();
        double[][] p = new double[alts.size()][];
        for (int i = 0; i < p.length; i++) p[i] = alts.get(i).getMAAProbabilities();
        return p;
    }

    /** The MAA tab: the table and the 3-D plot show rank n first; selecting a row highlights its series. */
    private void checkRankAcceptability(Window d) {
        double[][] p = probabilities();
        MAAResProbTable table = onEdt(() -> find(d, MAAResProbTable.class));
        Pseudo3dPlotModel plot = (Pseudo3dPlotModel) field(onEdt(() -> find(d, Pseudo3dPlot.class)), "model");
        // The header lists the ranks in reverse, "3" in column 1 and "1" in column 3. Column j+1
        // therefore holds rank 3-j, that is index 2-j: for j=0 the cell shows p[i][2], the rank-3
        // probability.
        assertEquals("3", shown(table, 0, 1));
        assertEquals("1", shown(table, 0, 3));
        for (int i = 0; i < 3; i++) {
            assertEquals("A" + (i + 1), shown(table, i + 1, 0));
            for (int j = 0; j < 3; j++) {
                // Both the table and the plot are compared with the absolute value of the
                // probability, and plot series i, point j uses the same reversed order.
                assertEquals(df.format(Math.abs(p[i][2 - j])), shown(table, i + 1, j + 1));
                assertEquals(Math.abs(p[i][2 - j]), plot.getSeries().get(i).get(j), 1e-12);
            }
        }
        // Table row 2 is A2 because row 0 is the header, so A2 highlights series 1. Selecting the
        // header row clears the highlight to -1.
        onEdt(() -> table.setRowSelectionInterval(2, 2));
        assertEquals(1, plot.getSelectedIndex());
        onEdt(() -> table.setRowSelectionInterval(0, 0));
        assertEquals(-1, plot.getSelectedIndex());
    }

    @Test
    public void proMaaShowsTheRankProbabilities() {
        ResultsProMAADialog d = calculate(Helper.M_PROMAA, ResultsProMAADialog.class);
        checkRankAcceptability(d);
        // the scores' ranges do not overlap: A1 is first, A2 second, A3 third for certain
        assertEquals("1.000", shown(onEdt(() -> find(d, MAAResProbTable.class)), 1, 3));
    }

    @Test
    public void fmaaShowsTheRankAcceptabilities() {
        ResultsFuzzyMAADialog d = calculate(Helper.M_FMAA, ResultsFuzzyMAADialog.class);
        checkRankAcceptability(d);
        // Unlike the ProMAA dialog, this dialog carries a tabbed pane with two tabs.
        assertEquals(2, (int) onEdt(() -> find(d, JTabbedPane.class).getTabCount()));
    }

    @Test
    public void maaRankWeightIndexIsTheProbabilityWeightedSumOfTheRankWeights() {
        ResultsProMAADialog d = calculate(Helper.M_PROMAA, ResultsProMAADialog.class);
        // The second JTable is the rank-weight table, whose row 0 reads "Rank". No bar chart
        // exists until the index has been calculated.
        JTable weights = onEdt(() -> all(d, JTable.class, new ArrayList<>()).get(1));
        assertEquals("Rank", shown(weights, 0, 0));
        assertEquals(null, onEdt(() -> find(d, ChartPanel.class)));
        // Rows 1 to 3 take the weights of ranks 1 to 3. Per the assertion below, "0,5" is read
        // with a decimal comma as 0.5.
        String[] typed = {"1", "0,5", "x"};
        for (int i = 0; i < 3; i++) {
            int row = i + 1;
            onEdt(() -> {
                weights.editCellAt(row, 1);
                ((javax.swing.JTextField) weights.getEditorComponent()).setText(typed[row - 1]);
                // Stopping the edit commits the typed text to the table; otherwise it would stay
                // in the editor and never reach the model.
                weights.getCellEditor().stopCellEditing();
            });
        }
        // Pressing Calculate turns the typed weights into the model's weights and redraws the
        // chart.
        press(d, "Calculate");
        // text that is no number leaves the weight at 0
        assertEquals(java.util.Arrays.asList(1.0, 0.5, 0.0), Model.getInstance().getMAAWeights());
        // A1 is first, A2 second, A3 third for certain
        assertArrayEquals(new double[] {1, 0.5, 0}, chart(d), 1e-12);
        // Row 2, column 1 of the weight table now shows the rank-2 weight as typed.
        assertEquals("0.500", shown(onEdt(() -> all(d, JTable.class, new ArrayList<>()).get(1)), 2, 1));
    }

    @Test
    public void fuzzyMavtShowsTheFuzzyScoresAndRanksThemByDefuzzification() {
        ResultsFuzzyMAVTDialog d = calculate(Helper.M_FMAVT, ResultsFuzzyMAVTDialog.class);
        Model model = Model.getInstance();
        JTabbedPane tabs = onEdt(() -> find(d, JTabbedPane.class));
        assertEquals(3, (int) onEdt(tabs::getTabCount));
        assertEquals("A2", onEdt(() -> tabs.getTitleAt(1)));
        double[] centre = new double[3];
        double[] median = new double[3];
        for (int i = 0; i < 3; i++) {
            // The defuzzification results are maps keyed by alternative id. Method 2 fills centre
            // and method 1 fills median.
            long id = model.getAlternatives().get(i).getId();
            centre[i] = model.calculateDefuzzification(2).get(id);
            median[i] = model.calculateDefuzzification(1).get(id);
        }
        assertTrue(centre[0] > centre[1] && centre[1] > centre[2]);
        // The default chart shows the method-2 values, in model order.
        assertArrayEquals(centre, chart(d), 0);
        JComboBox<?> methods = onEdt(() -> find(d, JComboBox.class));
        // Combo index 1 switches the chart to the method-1 values.
        onEdt(() -> methods.setSelectedIndex(1));
        assertArrayEquals(median, chart(d), 0);
        // a comparison method in place of the defuzzification
        onEdt(() -> find(d, JCheckBox.class).doClick());
        // Ticking the checkbox replaces the defuzzification choices with comparison methods, and
        // the combo then offers three items.
        assertEquals(3, (int) onEdt(methods::getItemCount));
        // the square method compares pairwise: a table of the alternatives against each other
        onEdt(() -> methods.setSelectedIndex(2));
        MAAResProbTable pairs = onEdt(() -> find(d, MAAResProbTable.class));
        // The pairwise table heads its columns with alternatives in row 0 and labels its rows in
        // column 0, so A3 is column 3 and A1 is row 1.
        assertEquals("A3", shown(pairs, 0, 3));
        assertEquals("A1", shown(pairs, 1, 0));
    }

    @Test
    public void flowSortPutsEachAlternativeInItsCategory() {
        FlowSortDialog d = calculate(Helper.M_FLOW_SORT, FlowSortDialog.class);
        // There is one folder per category: index 0 is the low category and index 1 the high one.
        List<FolderPanel> folders = onEdt(() -> find(d, ExtendableTable.class).getFolderPanels());
        Model model = Model.getInstance();
        assertEquals(2, folders.size());
        // A1 scores above 5 on every leaf, A2 and A3 mostly below
        JTable low = folders.get(0).getTable();
        JTable high = folders.get(1).getTable();
        // The row counts include the header row, so the low category holds two alternatives and
        // the high category holds one.
        assertEquals(3, low.getRowCount());
        assertEquals("A2", shown(low, 1, 0));
        assertEquals("A3", shown(low, 2, 0));
        assertEquals(2, high.getRowCount());
        assertEquals("A1", shown(high, 1, 0));
        // Index 0 of getAlternatives is A1, whose net flow appears next to its name in column 1.
        assertEquals(df.format(model.getAlternatives().get(0).getNetFlow()), shown(high, 1, 1));
    }
}
