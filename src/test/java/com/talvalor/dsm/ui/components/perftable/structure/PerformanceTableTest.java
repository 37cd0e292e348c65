/*
 * Runs the main window's performance table against projects built by Projects.complete. The
 * criterion, matrix and category folders must follow additions, renames and deletions made in the
 * model. Typed edits must reach the model, and the scenario's method must decide the class and
 * editability of the score and weight cells. showTable puts a new table in a visible frame, text
 * collects the labels a cell renders, and type commits an edit the way Enter does. Model changes
 * are made on the event thread and folders are read there too. Frames are disposed after each
 * test.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.onEdt;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderTable;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeFuzzyScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNumberScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeRandomScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionFuzzyWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionNumberWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRandomWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRandomWeightExtendedEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;

import org.junit.After;
import org.junit.Test;

import testsupport.Projects;
import testsupport.SwingSupport;

/**
 * The main window's performance table (dsStructureETable on dsStructureETModel) on projects
 * built through the client facade.
 */
public class PerformanceTableTest {

    @After
    public void closeWindows() {
        SwingSupport.disposeAll();
    }

    /** The table in a window, as the main view shows it */
    public static dsStructureETable showTable() {
        return onEdt(() -> {
            dsStructureETable pt = new dsStructureETable();
            // No project is passed in: the table shows the one Projects.complete just built, so
            // that call must come before showTable.
            pt.setModel(new dsStructureETModel(false));
            JFrame frame = new JFrame();
            frame.add(pt);
            frame.setSize(900, 600);
            frame.setVisible(true);
            return pt;
        });
    }

    /** The text a cell shows */
    public static String text(FolderTable table, int row, int column) {
        return onEdt(() -> {
            // prepareRenderer returns the renderer already set up for this cell, so the text is
            // exactly what the table would paint.
            Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            return labels(c).trim();
        });
    }

    private static String labels(Component c) {
        if (c instanceof JLabel) return ((JLabel) c).getText();
        StringBuilder sb = new StringBuilder();
        // Non-label containers join their children's label texts in order, depth first, with no
        // separator. This is why bounds read as "Left bound: 0.000Right bound: 5.000".
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) sb.append(labels(child));
        return sb.toString();
    }

    /** Types text into a cell and ends the edit with Enter */
    public static void type(FolderTable table, int row, int column, String text) {
        onEdt(() -> {
            assertTrue(table.editCellAt(row, column));
            JTextField field = (JTextField) table.getEditorComponent();
            field.setText(text);
            // postActionEvent fires the field's action as Enter would, and this ends the edit and
            // writes the value.
            field.postActionEvent();
        });
    }

    @Test
    public void typingANameOrAddingAndDeletingCriteriaAndAlternativesKeepsTheTableInStep() {
        Model model = Projects.complete(Helper.M_MAVT);
        dsStructureETable pt = showTable();
        FolderTable critTable = pt.getCriterionFolderPanel().getTable();
        FolderTable matrix = pt.getMatrixFolderPanel().getTable();
        FolderModel critFolder = critTable.getModel();
        FolderModel matrixFolder = matrix.getModel();

        // Both folders have a header column plus one column per leaf: 1 + 3 = 4. The matrix has a
        // header row plus three alternatives.
        assertEquals(4, onEdt(critFolder::getColumnCount).intValue());
        assertEquals(4, onEdt(matrixFolder::getRowCount).intValue());
        // leaves in the order of creation: C3, C1, C2
        assertEquals("C3", text(matrix, 0, 1));
        assertEquals("A2", text(matrix, 2, 0));
        assertEquals("4.000", text(matrix, 2, 1));

        // Leaf 1 is C1 in creation order, shown in column 2 of both folders, since column 0 is the
        // header.
        Criterion c1 = model.getLeafCriteria().get(1);
        type(critTable, 1, 2, "Price");
        assertEquals("Price", c1.getName());
        assertEquals("Price", text(matrix, 0, 2));

        // the model is changed on the event thread, as the main view's menus change it
        Criterion c4 = onEdt(() -> model.createCriterion(model.getRoot(), "C4"));
        Alternative a4 = onEdt(() -> model.createAlternative("A4"));
        onEdt(() -> {
            // C4 goes under the root as a new leaf and appears as column 4 in both folders.
            assertEquals(5, critFolder.getColumnCount());
            assertEquals(c4, critFolder.getColObject(4));
            assertEquals(c4, matrixFolder.getColObject(4));
            assertEquals(5, matrixFolder.getRowCount());
            assertEquals(a4, matrixFolder.getRowObject(4));
        });
        assertEquals("A4", text(matrix, 4, 0));
        // The new alternative has no score for C4 yet, and the cell shows a dash.
        assertEquals("-", text(matrix, 4, 4));

        onEdt(() -> {
            // Removes A2, the second alternative, and the criterion C1.
            model.removeAlternative(model.getAlternatives().get(1));
            model.removeCriterion(c1);
        });
        onEdt(() -> {
            assertEquals(4, critFolder.getColumnCount());
            assertEquals(4, matrixFolder.getColumnCount());
            // After C1 is gone, the columns are the header (null), C3, C2 and C4, in that order.
            assertEquals(Arrays.asList(null, model.getLeafCriteria().get(0), model.getLeafCriteria().get(1), c4),
                    Arrays.asList(matrixFolder.getColObject(0), matrixFolder.getColObject(1), matrixFolder.getColObject(2), matrixFolder.getColObject(3)));
            assertEquals(4, matrixFolder.getRowCount());
            assertEquals(a4, matrixFolder.getRowObject(3));
        });
        // A3 moves up to row 2, and its C2 score is now in column 2.
        assertEquals("A3", text(matrix, 2, 0));
        assertEquals("2.000", text(matrix, 2, 2));
    }

    /** A click on a criterion's header cell selects its whole column, and Ctrl+C copies its 4 rows. */
    @Test
    public void aCriterionColumnSelectedByItsHeaderIsCopied() throws Exception {
        Projects.complete(Helper.M_MAVT);
        FolderTable matrix = showTable().getMatrixFolderPanel().getTable();
        onEdt(() -> {
            // Row 0 is the criterion header row. Selecting its cell in column 1 selects C3's whole
            // column, so the copy holds the header row and the three alternative rows.
            matrix.changeSelection(0, 1, false, false);   // as the table's mouse handler does on a click
            matrix.getActionMap().get("copy").actionPerformed(new ActionEvent(matrix, ActionEvent.ACTION_PERFORMED, "copy"));
        });
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertEquals(4, copied.split("\n").length);
    }

    @Test
    public void deletingAGroupRemovesTheColumnsOfItsSubtreeAndTheRootNeverBecomesOne() {
        Model model = Projects.complete(Helper.M_FLOW_SORT);
        dsStructureETable pt = showTable();
        FolderTable matrix = pt.getMatrixFolderPanel().getTable();
        List<FolderModel> folders = Arrays.asList(pt.getCriterionFolderPanel().getTable().getModel(),
                matrix.getModel(), pt.getCategoryFolderPanel().getTable().getModel());
        Criterion g = model.findCriterion("G");
        // Row 4 of the criterion folder holds the weights. Group G has weight 0.400 in the first
        // leaf column.
        assertEquals("0.400", text(pt.getCriterionFolderPanel().getTable(), 4, 1));
        onEdt(() -> model.removeCriterion(g));
        // Removing G takes the columns of its whole subtree, leaving the header and C3 in each of
        // the three folders.
        for (FolderModel folder : folders) assertEquals(2, onEdt(folder::getColumnCount).intValue());
        assertEquals("C3", text(matrix, 0, 1));
        // C3 is now the only criterion and shows a weight of 1.000.
        assertEquals("1.000", text(pt.getCriterionFolderPanel().getTable(), 4, 1));     // the weight row follows
        onEdt(() -> model.removeCriterion(model.findCriterion("C3")));
        // With C3 gone, only the header column remains: the root, though now childless, does not
        // become a column.
        for (FolderModel folder : folders) assertEquals(1, onEdt(folder::getColumnCount).intValue());
    }

    @Test
    public void deletingTheCurrentScenarioShowsTheScoresAndWeightsOfTheNextOne() {
        Model model = Projects.complete(Helper.M_MAVT);
        dsStructureETable pt = showTable();
        long fuzzy = model.createMethod(Helper.M_FMAVT, "Fuzzy", "").getId();
        // The fuzzy scenario is made current before it is deleted, so the table must switch to the
        // MAVT scenario that remains.
        onEdt(() -> model.setMethod(fuzzy));
        onEdt(() -> model.deleteMethod(fuzzy));
        assertEquals(Helper.M_MAVT, model.getCurrentMethodType());
        assertEquals("4.000", text(pt.getMatrixFolderPanel().getTable(), 2, 1));
        assertEquals("0.400", text(pt.getCriterionFolderPanel().getTable(), 4, 1));
    }

    @Test
    public void theCategoriesFolderOfFlowSortFollowsItsCategories() {
        Model model = Projects.complete(Helper.M_FLOW_SORT);
        dsStructureETable pt = showTable();
        FolderTable catTable = pt.getCategoryFolderPanel().getTable();
        FolderModel catFolder = catTable.getModel();
        assertTrue(onEdt(pt.getCategoryFolderPanel()::isVisible));
        // A header row plus the two categories, Low and High.
        assertEquals(3, onEdt(catFolder::getRowCount).intValue());
        assertEquals("Low", text(catTable, 1, 0));
        assertEquals("Left bound: 0.000Right bound: 5.000", text(catTable, 1, 1));

        // Adding Mid and removing Low keeps three rows: the header, High and Mid.
        Category mid = onEdt(() -> model.createCategory("Mid"));
        Category low = model.getCategories().get(0);
        onEdt(() -> model.removeCategory(low));
        onEdt(() -> {
            assertEquals(3, catFolder.getRowCount());
            assertEquals(mid, catFolder.getRowObject(2));
        });
        assertEquals("High", text(catTable, 1, 0));
        assertEquals("Left bound: 5.000Right bound: 10.000", text(catTable, 1, 1));
        // Mid has no bounds set yet, and both bounds show a dash.
        assertEquals("Left bound: -Right bound: -", text(catTable, 2, 3));

        // an edit in the first criterion's column repaints its row only
        List<TableModelEvent> events = new ArrayList<>();
        onEdt(() -> {
            catFolder.addTableModelListener(events::add);
            // Collects the events the folder fires for a single updated cell, so the last one can
            // be checked.
            catFolder.fireTableCellUpdated(1, 1);
        });
        TableModelEvent rowEvent = events.get(events.size() - 1);
        // The event covers row 1 only, not the whole table.
        assertEquals(1, rowEvent.getFirstRow());
        assertEquals(1, rowEvent.getLastRow());
    }

    @Test
    public void theMethodDecidesWhichScoreAndWeightCellsAreEditableOrExtended() {
        // method, class of a score cell, class of a weight cell, whether the weight cell can be edited
        Object[][] cases = {
            {Helper.M_MAVT, dsAlternativeNumberScoreElement.class, dsCriterionNumberWeightElement.class, false},
            {Helper.M_AHP, dsAlternativeNumberScoreElement.class, dsCriterionNumberWeightElement.class, false},
            {Helper.M_MAUT, dsAlternativeRandomScoreElement.class, dsCriterionNumberWeightElement.class, false},
            {Helper.M_PROMAA, dsAlternativeRandomScoreElement.class, dsCriterionRandomWeightElement.class, true},
            {Helper.M_FMAVT, dsAlternativeFuzzyScoreElement.class, dsCriterionFuzzyWeightElement.class, true},
        };
        for (Object[] c : cases) {
            // Each case builds a new project with the given method and a new table model for it.
            Projects.complete((Integer) c[0]);
            dsStructureETModel etm = onEdt(() -> new dsStructureETModel(false));
            FolderModel matrix = etm.getMatrixFolderModel();
            FolderModel criteria = etm.getCriterionFolderModel();
            String method = "method " + c[0];
            // Row 1, column 1 is the first alternative's score for the first leaf, and column 0
            // holds names, which cannot be edited.
            TableElement score = (TableElement) matrix.getValueAt(1, 1);
            assertEquals(method, c[1], score.getClass());
            assertTrue(method, score.isExtended());
            assertTrue(method, matrix.isCellEditable(1, 1));
            assertFalse(method, matrix.isCellEditable(1, 0));
            // Row 4 is the weight row. Rows 1 and 3 of the criterion folder stay editable for
            // every method.
            TableElement weight = (TableElement) criteria.getValueAt(4, 1);
            assertEquals(method, c[2], weight.getClass());
            assertEquals(method, c[3], criteria.isCellEditable(4, 1));
            assertEquals(method, c[3], weight.isExtended());
            assertTrue(method, criteria.isCellEditable(1, 1));
            assertTrue(method, criteria.isCellEditable(3, 1));
            assertFalse(method, criteria.isCellEditable(4, 0));
        }
        // the last case: the global random weight of ProMAA is told as random, with its distribution
        Projects.complete(Helper.M_PROMAA);
        String weight = onEdt(() -> {
            dsStructureETModel etm = new dsStructureETModel(false);
            JTable table = new JTable();
            // The weight cell's extended editor shows a label describing the weight, and its text
            // is what the check compares.
            return ((JLabel) new dsCriterionRandomWeightExtendedEditor().getTableCellEditorComponent(table,
                    etm.getCriterionFolderModel().getValueAt(4, 1), false, 4, 1)).getText();
        });
        assertEquals("Random Delta(E:0.400)", weight);
    }
}
