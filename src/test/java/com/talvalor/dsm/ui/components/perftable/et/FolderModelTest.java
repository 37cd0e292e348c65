/*
 * Checks that dsFolderModel keeps its row objects and column objects aligned with its rows and
 * columns through every FolderModel operation: add, remove, set and resize. rows and columns list
 * the bound objects by index, and text reads the string held by a cell's element. One test runs
 * the whole sequence, and each step depends on the state left by the one before it.
 */
package com.talvalor.dsm.ui.components.perftable.et;

import static org.junit.Assert.assertEquals;

import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.StringElement;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Rows and columns of a folder and the objects bound to them, through the forms the folder models use.
 */
public class FolderModelTest {

    private static List<Object> rows(FolderModel fm) {
        List<Object> objs = new ArrayList<Object>();
        for (int i = 0; i < fm.getRowCount(); i++) objs.add(fm.getRowObject(i));
        return objs;
    }

    private static List<Object> columns(FolderModel fm) {
        List<Object> objs = new ArrayList<Object>();
        for (int i = 0; i < fm.getColumnCount(); i++) objs.add(fm.getColObject(i));
        return objs;
    }

    private static String text(FolderModel fm, int row, int column) {
        return (String) ((TableElement) fm.getValueAt(row, column)).getValue();
    }

    @Test
    public void rowAndColumnObjectsStayInStepOnAddAndRemove() {
        dsFolderModel fm = new dsFolderModel("F", null);
        // The first column is named "" and has no bound object. Column a is bound to "A".
        fm.addColumns(Arrays.asList("", "a"), Arrays.asList(null, "A"));
        fm.addColumn("b", (Object) "B");

        Object[] row = {new FixedElement("r1"), new StringElement("x"), null};
        fm.addRow("R1", row);
        // the array is reused for the next row: the first row keeps its cells
        row[0] = new FixedElement("r2");
        row[1] = new StringElement("y");
        fm.addRow("R2", row);
        // A row added from a list alone gets null as its row object.
        fm.addRow(Arrays.asList(new FixedElement("r3"), new StringElement("z"), null));
        assertEquals(Arrays.asList("R1", "R2", null), rows(fm));
        assertEquals("x", text(fm, 0, 1));
        assertEquals("y", text(fm, 1, 1));

        // Removing index -1 changes nothing, and removing 0 drops R1 along with its object.
        fm.removeRow(-1);
        fm.removeRow(0);
        assertEquals(Arrays.asList("R2", null), rows(fm));

        // Column c has cells for the two existing rows only.
        fm.addColumn("c", "C", Arrays.<TableElement>asList(new StringElement("c2"), new StringElement("c3")));
        // This column carries three cells while two rows exist, so the third cell, d4, forces a
        // new row.
        fm.addColumn((Object) "d", Arrays.asList(new StringElement("d2"), new StringElement("d3"), new StringElement("d4")));
        assertEquals(Arrays.asList(null, "A", "B", "C", null), columns(fm));
        // the longer column added a row
        assertEquals(Arrays.asList("R2", null, null), rows(fm));
        assertEquals("d4", text(fm, 2, 4));

        fm.removeColumn(-1);
        // Index -1 is ignored, and index 1 removes column a with its "A" object, so every column
        // to its right moves one place left.
        fm.removeColumn(1);
        assertEquals(Arrays.asList(null, "B", "C", null), columns(fm));
        assertEquals("c", fm.getColumnName(2));
        assertEquals("c3", text(fm, 1, 2));

        fm.setColumn(2, Arrays.<TableElement>asList(new StringElement("n2"), new StringElement("n3")));
        // setRow replaces row 1's cells by position, with null wherever a column gets no element.
        fm.setRow(1, Arrays.<TableElement>asList(new FixedElement("m0"), null, new StringElement("m2"), null));
        assertEquals("n2", text(fm, 0, 2));
        assertEquals("m2", text(fm, 1, 2));

        // Shrinking the counts drops columns from the right and rows from the bottom, taking their
        // bound objects with them.
        fm.setColumnCount(2);
        fm.setRowCount(1);
        assertEquals(Arrays.asList(null, "B"), columns(fm));
        assertEquals(Arrays.asList("R2"), rows(fm));
        fm.setRowCount(0);
        assertEquals(0, rows(fm).size());
    }
}
