/*
 * Tests that the properties tables of alternatives, categories and criteria, the domination folder
 * and the scale folder write their edits into the loaded project and show its values back. Each
 * test loads a complete sample project through Projects, then builds an extendable table with a
 * folder model and shows it in a frame with show. It then picks folder tables by position with
 * folder and drives their cells with the type and text helpers shared with PerformanceTableTest.
 * Swing calls go through onEdt, and dialogs opened by clicks are awaited with waitFor and closed
 * with the window's X before the model is checked.
 */
package com.talvalor.dsm.ui.components.perftable.uimodels;

import static com.talvalor.dsm.ui.components.perftable.structure.PerformanceTableTest.text;
import static com.talvalor.dsm.ui.components.perftable.structure.PerformanceTableTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.onEdt;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTable;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderTable;
import com.talvalor.dsm.ui.components.perftable.structure.PerformanceTableTest;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;

import com.talvalor.dsm.ui.dialogs.editor.ScaleDialog;
import com.talvalor.dsm.ui.dialogs.editor.dialogForMemFunc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import testsupport.Projects;
import testsupport.SwingSupport;

/**
 * The properties tables of alternatives, categories and criteria and the domination table, on the
 * extendable tables their dialogs use.
 */
public class PropertiesTablesTest {

    /**
     * Runs after each test so that frames and dialogs one test shows do not stay open into the
     * next.
     */
    @After
    public void closeWindows() {
        SwingSupport.disposeAll();
    }

    /** The table with the model in a window, as the dialogs show it */
    private static <T extends ExtendableTable> T show(Callable<T> table, Callable<ExtendableTableModel> model) {
        // Both callables run inside the onEdt lambda, so the table and its model are created on
        // the event dispatch thread, and the table reaches the test only after its frame is
        // visible.
        return onEdt(() -> {
            T et = table.call();
            et.setModel(model.call());
            JFrame frame = new JFrame();
            frame.add(et);
            frame.setSize(600, 500);
            frame.setVisible(true);
            return et;
        });
    }

    private static FolderTable folder(ExtendableTable et, int index) {
        // Folders are addressed by position; in the tests below index 0 is the info folder and
        // index 1 holds the performances or the children.
        return onEdt(() -> et.getFolderPanels().get(index).getTable());
    }

    @Test
    public void alternativePropertiesTakeANewNameAndTypedPerformances() {
        Model model = Projects.complete(Helper.M_MAVT);
        Alternative a2 = model.getAlternatives().get(1);
        Criterion c3 = model.getLeafCriteria().get(0);
        dsExtendableTable et = show(dsExtendableTable::new, () -> new AlternativeETModel(a2));
        FolderTable info = folder(et, 0);
        FolderTable perf = folder(et, 1);

        // Row 1 of the info folder is the name, edited in column 1 and written straight into the
        // alternative.
        type(info, 1, 1, "Middle");
        assertEquals("Middle", a2.getName());
        // A1 is already the first alternative's name, so this duplicate is refused and both the
        // model and the cell keep Middle.
        type(info, 1, 1, "A1");
        assertEquals("Middle", a2.getName());
        assertEquals("Middle", text(info, 1, 1));

        // C3 scores A1, A2, A3 7, 4, 3: the linear value of 4 on the local scale [3; 7] is 0.25
        assertEquals("C3", text(perf, 1, 0));
        assertEquals("4.000", text(perf, 1, 1));
        assertEquals("0.250", text(perf, 1, 2));
        // The typed score goes into C3 and the value column is recomputed on the same local scale:
        // (5 - 3) / (7 - 3) = 0.5.
        type(perf, 1, 1, "5");
        assertEquals(5.0, c3.getScore(a2.getId()).getAvgVal(), 0);
        assertEquals("5.000", text(perf, 1, 1));
        assertEquals("0.500", text(perf, 1, 2));
    }

    @Test
    public void categoryPropertiesTakeANewNameAndDescription() {
        Model model = Projects.complete(Helper.M_FLOW_SORT);
        Category low = model.getCategories().get(0);
        dsExtendableTable et = show(dsExtendableTable::new, () -> new CategoryETModel(low));
        FolderTable info = folder(et, 0);

        // High is refused and the name stays Low, while the free name Bottom typed next is taken.
        type(info, 1, 1, "High");
        assertEquals("Low", low.getName());
        type(info, 1, 1, "Bottom");
        // Row 2 is the description, stored in the category and shown back unchanged.
        type(info, 2, 1, "the worst");
        assertEquals("Bottom", low.getName());
        assertEquals("the worst", low.getDescription());
        assertEquals("the worst", text(info, 2, 1));
    }

    @Test
    public void criterionPropertiesShowPerformancesOfALeafAndWeightsOfChildren() {
        Model model = Projects.complete(Helper.M_MAVT);
        // Leaves come in the order C3, C1, C2, so index 1 is C1.
        Criterion c1 = model.getLeafCriteria().get(1);
        dsExtendableTable leaf = show(dsExtendableTable::new, () -> new CriterionETModel(c1));
        type(folder(leaf, 0), 2, 1, "cost");
        assertEquals("cost", c1.getDescription());
        FolderTable perf = folder(leaf, 1);
        // Four rows: row 0 above the three alternatives, which start with A1 at row 1.
        assertEquals(4, onEdt(perf::getRowCount).intValue());
        assertEquals("A1", text(perf, 1, 0));
        assertEquals("9.000", text(perf, 1, 1));

        // the root's children G (itself weighted by swing) and C3: G weighs 0.6, C3 0.4
        Criterion root = model.getRoot();
        dsExtendableTable tree = show(dsExtendableTable::new, () -> new TreeETModel(root));
        // The children folder's model is kept so that its row count can be checked after the
        // criteria tree changes.
        FolderModel children = folder(tree, 1).getModel();
        assertEquals("0.600", text(folder(tree, 1), 1, 1));
        assertEquals("C3", text(folder(tree, 1), 2, 0));
        assertEquals("0.400", text(folder(tree, 1), 2, 1));
        Criterion g = model.getChildren(root).get(0);
        // C5 is added under G, a grandchild of the root, so the root's folder keeps its three
        // rows; C4, a direct child, adds row 3, and removing it drops that row again.
        onEdt(() -> model.createCriterion(g, "C5"));
        assertEquals(3, onEdt(children::getRowCount).intValue());
        Criterion c4 = onEdt(() -> model.createCriterion(root, "C4"));
        assertEquals(4, onEdt(children::getRowCount).intValue());
        assertEquals(c4, onEdt(() -> children.getRowObject(3)));
        onEdt(() -> model.removeCriterion(c4));
        assertEquals(3, onEdt(children::getRowCount).intValue());
    }

    @Test
    public void theDominationTableColoursEachAlternative() {
        // The domination folder model is given only a title, so the project is loaded just so that
        // there are alternatives for it to read.
        Projects.complete(Helper.M_MAVT);
        dsExtendableTable et = show(dsExtendableTable::new, () -> {
            ExtendableTableModel etm = new ExtendableTableModel();
            etm.addFolder(new DominationFolderModel("Dominance"));
            return etm;
        });
        FolderTable table = folder(et, 0);
        // Column 2 holds the domination text and column 1 is coloured by it: the undominated A1
        // gets (214, 214, 255), while the dominated A3 gets (255, 214, 214).
        assertEquals("Not dominated", text(table, 1, 2));
        assertEquals("Dominated by: A1", text(table, 2, 2));
        assertEquals("Dominated by: A1", text(table, 3, 2));
        assertEquals(new Color(214, 214, 255), background(table, 1, 1));
        assertEquals(new Color(255, 214, 214), background(table, 3, 1));
    }

    private static Color background(FolderTable table, int row, int column) {
        // prepareRenderer applies the table's per-cell settings to the renderer component, so its
        // background is the colour the cell actually paints.
        return onEdt(() -> table.prepareRenderer(table.getCellRenderer(row, column), row, column).getBackground());
    }

    @Test
    public void theScaleCellOpensTheScalePropertiesThatSetUnitsBoundsAndDirection() {
        Model model = Projects.complete(Helper.M_MAVT);
        Criterion c3 = model.getLeafCriteria().get(0);
        FolderTable criteria = PerformanceTableTest.showTable().getCriterionFolderPanel().getTable();
        // Row 3 of the criteria folder is C3; its scale cell sums up units, bounds, scale kind and
        // direction, with "-" where nothing is set yet.
        assertEquals("- [-; -], local, maximize", text(criteria, 3, 1));

        Component cell = onEdt(() -> {
            criteria.editCellAt(3, 1);
            return criteria.getEditorComponent();
        });
        // The click is posted with later rather than run through onEdt, so the test thread is not
        // held by it and can go on to wait for the dialog that the click opens.
        SwingSupport.later(() -> cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        ScaleDialog dialog = SwingSupport.waitFor(ScaleDialog.class);
        FolderTable scale = onEdt(() -> SwingSupport.find(dialog, dsExtendableTable.class).getFolderPanels().get(0).getTable());
        // While the scale is local, row 3 (a bound) cannot be edited; choosing item 1 of row 2
        // makes the scale global, after which rows 3 and 4 take 0 and 10.
        assertFalse(onEdt(() -> scale.isCellEditable(3, 1)));
        type(scale, 1, 1, "kg");
        choose(scale, 2, 1, 1);
        type(scale, 3, 1, "0");
        type(scale, 4, 1, "10");
        // Item 0 of the direction combo in row 5 sets minimize, as the final assertions show.
        choose(scale, 5, 1, 0);
        // the removal of another criterion leaves the folder as it is
        onEdt(() -> model.removeCriterion(model.getLeafCriteria().get(1)));
        // Six rows: the header row and the five scale properties.
        assertEquals(6, onEdt(scale::getRowCount).intValue());
        SwingSupport.closeWithX(dialog);
        SwingSupport.waitClosed(dialog);

        // The model is checked only once the dialog has closed; the summary cell then prints the
        // bounds to three decimals.
        assertEquals("kg", c3.getUnits());
        assertFalse(c3.getScaleIsLocal());
        assertEquals(10.0, c3.getScaleMax(), 0);
        assertFalse(c3.getScaleIsPositive());
        assertEquals("kg [0.000; 10.000], global, minimize", text(criteria, 3, 1));
    }

    @Test
    public void aMethodOfLocalScalesKeepsTheScaleKindAndBoundsFixed() {
        Model model = Projects.complete(Helper.M_TOPSIS);
        Criterion c3 = model.getLeafCriteria().get(0);
        // Under TOPSIS, even a scale switched to global keeps its kind (row 2) and bounds (rows 3
        // and 4) locked, and only the units and direction stay editable.
        c3.setScaleIsLocal(false);
        // The folder model is built on its own, without a table, and queried on the event dispatch
        // thread.
        ScaleFolderModel scale = onEdt(() -> new ScaleFolderModel("Scale", c3));
        assertTrue(onEdt(() -> scale.isCellEditable(1, 1)));
        assertFalse(onEdt(() -> scale.isCellEditable(2, 1)));
        assertFalse(onEdt(() -> scale.isCellEditable(3, 1)));
        assertFalse(onEdt(() -> scale.isCellEditable(4, 1)));
        assertTrue(onEdt(() -> scale.isCellEditable(5, 1)));
    }

    @Test
    public void aClickOnAScoreCellOpensItsDialog() {
        Model model = Projects.complete(Helper.M_FMAVT);
        long fmavt = model.getCurrentMethodId();
        FolderTable matrix = PerformanceTableTest.showTable().getMatrixFolderPanel().getTable();
        // The dialog a score cell opens follows the current method, so the same cell is clicked
        // under an added MAVT method and again after switching back to FMAVT.
        long mavt = model.createMethod(Helper.M_MAVT, "MAVT", "").getId();
        onEdt(() -> model.setMethod(mavt));
        Window value = click(matrix, 1, 1);    // its dialog leaves no edit of the number cell behind
        SwingSupport.closeWithX(value);
        SwingSupport.waitClosed(value);
        onEdt(() -> model.setMethod(fmavt));
        Window rating = click(matrix, 1, 1);
        // The dialog class is compared by its name as a string.
        assertEquals("com.talvalor.dsm.ui.weighting.FuzzyScoringDialog", rating.getClass().getName());
        SwingSupport.closeWithX(rating);
        SwingSupport.waitClosed(rating);

        // the performance of an alternative, and its score (view only); the crisp base value is typed
        Alternative a1 = model.getAlternatives().get(0);
        FolderTable perf = folder(show(dsExtendableTable::new, () -> new AlternativeETModel(a1)), 1);
        // Column 3 is the crisp base value, shown as "-" until one is typed and then with three
        // decimals.
        assertEquals("-", text(perf, 1, 3));
        type(perf, 1, 3, "6.5");
        assertEquals("6.500", text(perf, 1, 3));
        assertEquals("Triangular", text(perf, 1, 1));
        // Columns 1 and 2 of the fuzzy performance both open the same fuzzy number dialog, titled
        // with the criterion and the alternative.
        for (int column = 1; column <= 2; column++) {
            Window fuzzy = click(perf, 1, column);
            assertEquals(dialogForMemFunc.class, fuzzy.getClass());
            assertEquals("Fuzzy number: C3, A1", onEdt(((Dialog) fuzzy)::getTitle));
            SwingSupport.closeWithX(fuzzy);
            SwingSupport.waitClosed(fuzzy);
        }
    }

    /** Clicks the editor of a cell and waits for the dialog it opens */
    private static Window click(FolderTable table, int row, int column) {
        // editCellAt must succeed for the cell to have an editor component that can take the
        // click.
        Component cell = onEdt(() -> {
            assertTrue(table.editCellAt(row, column));
            return table.getEditorComponent();
        });
        SwingSupport.later(() -> cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        // Waits for whichever dialog appears; callers check its class themselves.
        return SwingSupport.waitFor(Dialog.class, null);
    }

    /** Chooses an item of a combo box cell */
    private static void choose(FolderTable table, int row, int column, int index) {
        // Starting the edit and selecting the item happen in one event-thread task, so the combo
        // box is the cell's current editor when its index is set.
        onEdt(() -> {
            assertTrue(table.editCellAt(row, column));
            ((JComboBox) table.getEditorComponent()).setSelectedIndex(index);
        });
    }
}
