/*
 * Drives the method-scenario, settings, domination and properties dialogs and checks what each one
 * writes into the Model. Each test first builds a project with Projects. It then opens a dialog
 * through open, acts on its components with find, press and onEdt, and reads the model once
 * waitClosed shows the dialog has gone. MethodSelectDialog is built without a model, yet the
 * assertions read the model from Projects.fresh, so the tests expect dialogs to act on the project
 * Projects has just made. The @After hook disposes every window, so that waitFor in the next test
 * cannot pick up a dialog left open by a failed assertion.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import static com.talvalor.dsm.ui.components.perftable.structure.PerformanceTableTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.*;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.et.FolderTable;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import testsupport.Projects;

/** The method, settings, domination and properties dialogs as MainView opens them. */
public class EditorDialogsTest {

    /**
     * Runs after every test, pass or fail, so that windows left open by one test do not leak into
     * the next.
     */
    @After
    public void dispose() {
        disposeAll();
    }

    /**
     * Builds and shows the dialog in a later task on the event thread, so the test thread stays
     * free even when setVisible does not return until the window closes. It then blocks in waitFor
     * until a window of the given class appears and returns it. The lambda returns null only
     * because a Callable must return a value.
     */
    private static <W extends Window> W open(Callable<W> dialog, Class<W> cls) {
        later(() -> {
            dialog.call().setVisible(true);
            return null;
        });
        return waitFor(cls);
    }

    /**
     * Collects the scenario titles in the model's order, so a test can check which scenarios
     * survive a delete.
     */
    private static ArrayList<String> titles(Model model) {
        ArrayList<String> titles = new ArrayList<>();
        for (com.talvalor.dsm.facade.Method m : model.getMethods()) titles.add(m.getTitle());
        return titles;
    }

    /**
     * Walks one scenario through its whole life. A TOPSIS scenario is added and becomes the second
     * one. Its description is then edited, it is made current with OK, and after reopening the
     * dialog the first scenario is deleted.
     */
    @Test
    public void methodScenariosAreAddedEditedChosenAndDeleted() {
        Model model = Projects.fresh(Helper.M_MAVT);
        MethodSelectDialog select = open(() -> new MethodSelectDialog(null, null), MethodSelectDialog.class);
        JComboBox<?> scenarios = onEdt(() -> find(select, JComboBox.class));

        press(select, "Add");
        MethodAddEditDialog add = waitFor(MethodAddEditDialog.class);
        // Choosing the second method type fills the title field with that method's name, as the
        // next assertion checks, before the test overwrites it.
        onEdt(() -> find(add, JComboBox.class).setSelectedIndex(1));
        assertEquals("TOPSIS", onEdt(() -> find(add, JTextField.class).getText()));
        onEdt(() -> find(add, JTextField.class).setText("Closeness"));
        press(add, "Add");
        // Waits for the add dialog to close before reading the model, because the Add handler runs
        // on the event thread.
        waitClosed(add);
        assertEquals(Helper.M_TOPSIS, model.getMethods().get(1).getType());
        assertEquals("Closeness", model.getMethods().get(1).getTitle());
        // The select dialog's combo moves to the scenario just added.
        assertEquals(1, (int) onEdt(scenarios::getSelectedIndex));

        press(select, "Edit");
        MethodAddEditDialog edit = waitFor(MethodAddEditDialog.class);
        // When a scenario is edited, its method type combo is disabled, so the type can't change
        // after creation.
        assertFalse(onEdt(() -> find(edit, JComboBox.class).isEnabled()));
        onEdt(() -> find(edit, JTextArea.class).setText("distances"));
        press(edit, "Edit");
        waitClosed(edit);
        assertEquals("distances", model.getMethods().get(1).getDescription());

        press(select, "OK");
        waitClosed(select);
        assertEquals(Helper.M_TOPSIS, model.getCurrentMethodType());

        MethodSelectDialog again = open(() -> new MethodSelectDialog(null, null), MethodSelectDialog.class);
        onEdt(() -> find(again, JComboBox.class).setSelectedIndex(0));
        press(again, "Edit");
        MethodAddEditDialog delete = waitFor(MethodAddEditDialog.class);
        press(delete, "Delete");
        // closeOptionPane dismisses the confirmation and returns its message. The delete then goes
        // through, as the title list shows.
        assertEquals("Delete this scenario?", closeOptionPane());
        waitClosed(delete);
        assertEquals(java.util.Arrays.asList("Closeness"), titles(model));
        // The select dialog that is still open refreshes its combo to the single remaining
        // scenario.
        assertEquals(1, (int) onEdt(() -> find(again, JComboBox.class).getItemCount()));
    }

    @Test
    public void theAddedScenarioIsSelectedWhateverItsPlaceInTheList() {
        Model model = Projects.fresh(Helper.M_MAVT);
        // ids 2..15 come and go: the next one, 16, is listed before the first scenario
        for (int i = 0; i < 14; i++) model.deleteMethod(model.createMethod(Helper.M_MAVT, "S" + i, "").getId());
        MethodSelectDialog select = open(() -> new MethodSelectDialog(null, null), MethodSelectDialog.class);
        press(select, "Add");
        MethodAddEditDialog add = waitFor(MethodAddEditDialog.class);
        onEdt(() -> find(add, JTextField.class).setText("Newest"));
        press(add, "Add");
        waitClosed(add);
        // Compares the selected item rather than an index, because the new scenario does not sit
        // at the end of the list.
        assertEquals("Newest", onEdt(() -> find(select, JComboBox.class).getSelectedItem()));
    }

    /**
     * The int array given to the constructor restricts which methods OK accepts. Here picking the
     * TOPSIS scenario at index 1 is refused with a message, and the current method stays MAVT.
     */
    @Test
    public void theRestrictedModeRefusesAMethodOutsideItsList() {
        Model model = Projects.fresh(Helper.M_MAVT);
        model.createMethod(Helper.M_TOPSIS, "T", "");
        MethodSelectDialog select = open(() -> new MethodSelectDialog(null, new int[] {1}), MethodSelectDialog.class);
        onEdt(() -> find(select, JComboBox.class).setSelectedIndex(1));
        press(select, "OK");
        assertEquals("This method is not available in this version.", closeOptionPane());
        waitClosed(select);
        assertEquals(Helper.M_MAVT, model.getCurrentMethodType());
    }

    /** Types alpha, accuracy and best N in the settings dialog and presses OK. */
    private static SettingsDialog settings(Model model, String alpha, String accuracy, String bestN) {
        // In find order, alpha, accuracy and best N are the first, third and fifth text fields.
        // The other fields are left as the dialog filled them.
        SettingsDialog d = open(() -> new SettingsDialog(null, true, null, model), SettingsDialog.class);
        onEdt(() -> {
            java.util.List<JTextField> fields = all(d, JTextField.class, new ArrayList<>());
            fields.get(0).setText(alpha);
            fields.get(2).setText(accuracy);
            fields.get(4).setText(bestN);
        });
        // Only presses OK. The caller decides whether to wait for closing, because rejected input
        // can leave the dialog open.
        press(d, "OK");
        return d;
    }

    @Test
    public void settingsWriteAlphaAccuracyAndBestN() {
        Model model = Projects.fresh(Helper.M_MAUT);
        waitClosed(settings(model, "0.1", "4", "2"));
        assertEquals(0.1, model.getParamAlpha(), 0);
        assertEquals(4, model.getParamAccuracy());
        // An accuracy of 4 gives a pattern with four decimals, so 4 becomes "0.0000".
        assertEquals("0.0000", model.getParamAccuracyPattern());
        assertEquals(2, model.getParamBestN());
    }

    @Test
    public void settingsRefuseValuesOutOfRangeOrNotNumbers() {
        Model model = Projects.fresh(Helper.M_MAUT);
        // All three values break a rule: 0.5 is not below 0.5, 10 is above 9, and 0 is not
        // positive. One message lists every failed rule. The dialog then closes and the model
        // keeps 0.025, 3 and 10.
        SettingsDialog d = settings(model, "0.5", "10", "0");
        assertEquals("Alpha must be greater than 0 and less than 0.5. Accuracy must be between 1 and 9. "
                + "The number of best alternatives must be positive. ", closeOptionPane());
        waitClosed(d);
        assertEquals(0.025, model.getParamAlpha(), 0);
        assertEquals(3, model.getParamAccuracy());
        assertEquals(10, model.getParamBestN());

        // A value that is not a number keeps the dialog open and writes nothing, not even the
        // valid fields, since best N stays 10 rather than 2.
        SettingsDialog open = settings(model, "0.1", "four", "2");
        assertEquals("Please enter valid numbers.", closeOptionPane());
        assertTrue(onEdt(open::isShowing));
        assertEquals(10, model.getParamBestN());
        // The dialog is still open after the parse error, so it is closed with the window's X.
        closeWithX(open);
        waitClosed(open);
        // a method without probabilities keeps its alpha
        Model mavt = Projects.fresh(Helper.M_MAVT);
        // With MAVT, typing alpha 0.1 leaves alpha at 0.025.
        waitClosed(settings(mavt, "0.1", "3", "10"));
        assertEquals(0.025, mavt.getParamAlpha(), 0);
    }

    /**
     * prepareRenderer applies the table's renderer to this cell, so the returned component's
     * background is the colour the cell would be painted with.
     */
    private static Color background(FolderTable table, int row, int column) {
        return onEdt(() -> table.prepareRenderer(table.getCellRenderer(row, column), row, column).getBackground());
    }

    @Test
    public void theDominationTableColoursEquivalentAndDominatedAlternatives() {
        Model model = Projects.complete(Helper.M_MAVT);
        // A4 scores as A1 does
        Alternative a4 = model.createAlternative("A4");
        for (Criterion c : model.getLeafCriteria()) {
            HashMap<Long, DSMValue> scores = new HashMap<>();
            // Gives A4 A1's average score as a crisp value on every leaf criterion, so neither
            // alternative dominates the other.
            scores.put(a4.getId(), new DSMDouble(c.getScore(model.getAlternatives().get(0).getId()).getAvgVal()));
            c.setScores(scores);
        }
        DominationDialog d = open(() -> new DominationDialog(null, true, null, model), DominationDialog.class);
        // The domination table is the table of the first folder panel.
        FolderTable table = onEdt(() -> find(d, dsExtendableTable.class).getFolderPanels().get(0).getTable());
        assertEquals("Equivalent to: A4", text(table, 1, 2));
        assertEquals("Equivalent to: A1", text(table, 4, 2));
        // The equivalence colour shows in column 0 of A1's row, while the domination colour for A2
        // shows in column 1.
        assertEquals(new Color(210, 135, 255), background(table, 1, 0));
        assertEquals("Dominated by: A1", text(table, 2, 2));
        assertEquals(new Color(255, 214, 214), background(table, 2, 1));
        press(d, "OK");
        waitClosed(d);
    }

    /** Types into the properties table's cell and leaves the editor open: closing the dialog commits it. */
    private static void typeAndClose(Window d, int row, String text) {
        // The properties values sit in column 1 of the first folder panel's table.
        FolderTable info = onEdt(() -> find(d, dsExtendableTable.class).getFolderPanels().get(0).getTable());
        onEdt(() -> {
            // editCellAt returns false for a cell that can't be edited, so this assertion catches
            // a wrong row before any text is typed.
            assertTrue(info.editCellAt(row, 1));
            ((JTextField) info.getEditorComponent()).setText(text);
        });
        // No stopCellEditing is called here, so the value reaches the model only through closing
        // the window.
        closeWithX(d);
        waitClosed(d);
    }

    @Test
    public void criterionPropertiesWriteTheName() {
        Model model = Projects.complete(Helper.M_MAVT);
        Criterion c3 = model.findCriterion("C3");
        // In the criterion's properties the name is row 1, in the alternative's the description is
        // row 2, and in the category's the name is row 1.
        typeAndClose(open(() -> new CriterionPropertiesDialog(null, true, c3), CriterionPropertiesDialog.class), 1, "Cost");
        assertEquals("Cost", c3.getName());
    }

    @Test
    public void alternativePropertiesWriteTheDescription() {
        Model model = Projects.complete(Helper.M_MAVT);
        Alternative a2 = model.getAlternatives().get(1);
        typeAndClose(open(() -> new AlternativePropertiesDialog(null, true, a2), AlternativePropertiesDialog.class), 2,
                "the middle one");
        assertEquals("the middle one", a2.getDescription());
    }

    @Test
    public void categoryPropertiesWriteTheName() {
        Model model = Projects.complete(Helper.M_FLOW_SORT);
        Category low = model.getCategories().get(0);
        typeAndClose(open(() -> new CategoryPropertiesDialog(null, true, low), CategoryPropertiesDialog.class), 1, "Bottom");
        assertEquals("Bottom", low.getName());
    }
}
