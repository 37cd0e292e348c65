/*
 * Edits a boolean cell with a check box. Each click writes the box state into the BooleanElement
 * as a new Boolean and ends editing.
 */
package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/** Check box editor of a boolean cell */
public class BooleanEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
    private JCheckBox checkBox = new JCheckBox();
    private BooleanElement element;

    public BooleanEditor() {
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        // Attached once for the editor's whole life, because the same box is reused for every
        // cell.
        checkBox.addActionListener(this);
    }

    public Object getCellEditorValue() {
        return element;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        element = (BooleanElement) value;
        // Boolean.TRUE.equals treats a null value as unchecked.
        checkBox.setSelected(Boolean.TRUE.equals(element.getValue()));
        return checkBox;
    }

    public boolean stopCellEditing() {
        // The element is changed in place, and getCellEditorValue then returns it.
        element.setValue(Boolean.valueOf(checkBox.isSelected()));
        return super.stopCellEditing();
    }

    public void actionPerformed(ActionEvent e) {
        stopCellEditing();
    }
}
