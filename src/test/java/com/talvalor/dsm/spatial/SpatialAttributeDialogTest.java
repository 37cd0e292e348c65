/*
 * Opens the GIS attribute dialog over spatial alternatives parsed from a small project XML, with a
 * MainWindow as owner, and drives it on the event thread. Attributes move from the unassigned list
 * to the assigned list through AttributeScoreDialog, which asks for an aggregation. Spatial
 * alternatives move from the layer list to the alternative list with the second arrow. OK then
 * builds criteria, alternatives and scores aggregated over each alternative's features. Setup
 * resets LocalServModel, so the model the test reads afterwards holds only what the dialog
 * created.
 */
package com.talvalor.dsm.spatial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.*;

import com.selredex.sdss.mcda.facade.LocalServModel;
import com.talvalor.dsm.MainWindow;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.LangManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The GIS attribute dialog as MainWindow.importProject opens it: SpatialAlts parsed from the .d2g project,
 * numeric layer attributes assigned with an aggregation through AttributeScoreDialog, spatial alternatives moved
 * over, OK creating the criteria, alternatives and aggregated scores.
 */
public class SpatialAttributeDialogTest {

    /** Two spatial alternatives on the layer Wells; Cost has a value that is no number; Owner is text. */
    private static final String D2G = "<PRJ><SPALTS>"
            + "<SPALT><SPALTNAME>North</SPALTNAME><SPALTLAYER><LID>Wells</LID><FIDS>1;2;3</FIDS>"
            + attr("Depth", 2, "10.5;4;7.5") + attr("Yield", 1, "3;9;6") + attr("Cost", 2, "4;n/a;8")
            + attr("Area", 2, "1.5;2.5;3") + attr("Owner", 0, "a;b;c")
            + "</SPALTLAYER></SPALT>"
            + "<SPALT><SPALTNAME>South</SPALTNAME><SPALTLAYER><LID>Wells</LID><FIDS>4;5</FIDS>"
            + attr("Depth", 2, "2;8") + attr("Yield", 1, "5;1") + attr("Cost", 2, "3;5")
            + attr("Area", 2, "10;20") + attr("Owner", 0, "d;e")
            + "</SPALTLAYER></SPALT></SPALTS></PRJ>";

    /**
     * Owner of the dialog; it is disposed with the dialog by disposeAll.
     */
    private MainWindow window;
    private SpatialAttributeDialog dialog;

    private static String attr(String name, int type, String values) {
        return "<ATTR><ATTRNAME>" + name + "</ATTRNAME><ATTRTYPE>" + type + "</ATTRTYPE><ATTRVALUE>" + values
                + "</ATTRVALUE></ATTR>";
    }

    @Before
    public void openTheDialog() throws Exception {
        // The XML is parsed from UTF-8 bytes of the constant, and SpatialAlts reads its root
        // element.
        Element prj = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(D2G.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        SpatialAlts alts = new SpatialAlts(prj);
        // Clears the shared server model so that counts and lists start empty.
        LocalServModel.getModel().init(null);
        window = onEdt(() -> new MainWindow());
        dialog = onEdt(() -> new SpatialAttributeDialog(window, alts));
        // setVisible is posted with later, so a modal dialog does not block the test thread.
        later(() -> dialog.setVisible(true));
        waitFor(SpatialAttributeDialog.class);
    }

    @After
    public void close() {
        disposeAll();
    }

    /**
     * Copies the list contents on the event thread as strings, so they can be compared with plain
     * lists.
     */
    private List<String> items(JList list) {
        return onEdt(() -> {
            List<String> items = new ArrayList<>();
            ListModel model = list.getModel();
            for (int i = 0; i < model.getSize(); i++) items.add(model.getElementAt(i).toString());
            return items;
        });
    }

    /**
     * Collects the buttons with the given caption in the order found in the content pane; index 0
     * is the attribute arrow and index 1 the alternative arrow. A wrong index throws.
     */
    private JButton arrow(String text, int which) {
        return onEdt(() -> {
            List<JButton> arrows = new ArrayList<>();
            for (JButton b : all(dialog.getContentPane(), JButton.class, new ArrayList<>())) {
                if (text.equals(b.getText())) arrows.add(b);
            }
            return arrows.get(which);
        });
    }

    /** Selects the attribute, presses the attribute arrow and answers the aggregation dialog with key (or Cancel). */
    private void assign(String attribute, String key) {
        // Selection goes by the attribute's display name; a missing name gives index -1, which
        // selects nothing.
        onEdt(() -> dialog.unassignedList.setSelectedIndex(items(dialog.unassignedList).indexOf(attribute)));
        JButton right = arrow("\u2192", 0);
        // The click is posted with later because it opens a modal AttributeScoreDialog that would
        // block onEdt.
        later((Runnable) right::doClick);
        AttributeScoreDialog score = waitFor(AttributeScoreDialog.class);
        if (key == null) {
            press(score, LangManager.getString("core_button_cancel"));
        } else {
            // The aggregation is picked by its localized caption, and then OK confirms it.
            press(score, LangManager.getString(key));
            press(score, LangManager.getString("core_button_ok"));
        }
        waitClosed(score);
    }

    @Test
    public void eachAggregationOverTheFeaturesOfEachAlternative() {
        // Owner is missing because its type is text. Cost stays even though one of its values is
        // not a number.
        assertEquals(Arrays.asList("Wells.Depth", "Wells.Yield", "Wells.Cost", "Wells.Area"), items(dialog.unassignedList));
        assertEquals(Arrays.asList("North", "South"), items(dialog.layerList));
        assign("Wells.Depth", "standalone_integration_aggregation_min");
        assign("Wells.Yield", "standalone_integration_aggregation_max");
        assign("Wells.Cost", "standalone_integration_aggregation_avg");
        assign("Wells.Area", "standalone_integration_aggregation_sum");
        assertEquals(Arrays.asList("Wells.Depth (MIN)", "Wells.Yield (MAX)", "Wells.Cost (AVG)", "Wells.Area (SUM)"),
                items(dialog.assignedList));
        onEdt(() -> {
            dialog.layerList.setSelectionInterval(0, 1);
            arrow("\u2192", 1).doClick();
        });
        press(dialog, LangManager.getString("core_button_ok"));
        waitClosed(dialog);

        Model model = Model.getInstance();
        List<Criterion> crits = model.getLeafCriteria();
        List<Alternative> alts = model.getAlternatives();
        assertEquals("Wells.Depth", crits.get(0).getName());
        assertEquals("South", alts.get(1).getName());
        // North: min(10.5, 4, 7.5) = 4, max(3, 9, 6) = 9, mean of 4 and 8 = 6 with n/a skipped,
        // sum 1.5 + 2.5 + 3 = 7. South: min 2, max 5, mean of 3 and 5 = 4, sum 10 + 20 = 30.
        double[][] expected = {{4, 9, 6, 7}, {2, 5, 4, 30}};        // min, max, average of the numbers, sum
        for (int a = 0; a < 2; a++) {
            for (int c = 0; c < 4; c++) {
                assertEquals(expected[a][c], crits.get(c).getScoreDouble(alts.get(a).getId()).getDValue(), 1e-9);
            }
        }
    }

    @Test
    public void okWaitsForCriteriaAndAlternativesAndTheBackArrowsUndo() {
        // OK starts disabled, and it stays disabled with a criterion but no alternative.
        assertFalse(onEdt(dialog.okButton::isEnabled));
        assign("Wells.Yield", null);                                   // Cancel assigns nothing
        assertEquals(4, items(dialog.unassignedList).size());
        assign("Wells.Yield", "standalone_integration_aggregation_max");
        assertFalse(onEdt(dialog.okButton::isEnabled));
        onEdt(() -> {
            dialog.layerList.setSelectedIndex(1);
            arrow("\u2192", 1).doClick();
        });
        assertEquals(Arrays.asList("South"), items(dialog.alternativeList));
        // One assigned attribute and one moved alternative are enough to enable OK.
        assertTrue(onEdt(dialog.okButton::isEnabled));

        onEdt(() -> {
            dialog.assignedList.setSelectedIndex(0);
            arrow("\u2190", 0).doClick();
            dialog.alternativeList.setSelectedIndex(0);
            // Both left arrows put the items back, and OK turns off again.
            arrow("\u2190", 1).doClick();
        });
        assertTrue(items(dialog.unassignedList).contains("Wells.Yield"));
        assertEquals(Arrays.asList("North", "South"), items(dialog.layerList));
        assertFalse(onEdt(dialog.okButton::isEnabled));

        press(dialog, LangManager.getString("core_button_cancel"));
        waitClosed(dialog);
        // Cancel adds nothing to the model.
        assertEquals(0, Model.getInstance().getAlternativesCount());
    }
}
