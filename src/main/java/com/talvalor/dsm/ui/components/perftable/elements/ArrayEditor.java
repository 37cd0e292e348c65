/*
 * Edits a choice cell with a combo box filled from the ArrayElement's items. Choosing an item
 * writes its index back into the same element and ends editing at once.
 */
package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Combo box editor of a choice cell */
public class ArrayEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
    protected JComboBox comboBox = new JComboBox();
    private ArrayElement element;

    public Object getCellEditorValue() {
        // Returns the edited element itself, into which stopCellEditing has already stored the new
        // index.
        return element;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        element = (ArrayElement) value;
        // The listener is detached while the model and index are set, so this setup does not fire
        // actionPerformed and end editing before the box is shown.
        comboBox.removeActionListener(this);
        comboBox.setModel(new DefaultComboBoxModel(element.getItems()));
        // JComboBox accepts -1 for no selection but throws for an index beyond the items.
        comboBox.setSelectedIndex(element.getSelectedIndex());
        comboBox.addActionListener(this);
        return comboBox;
    }

    public boolean stopCellEditing() {
        element.setSelectedIndex(comboBox.getSelectedIndex());
        return super.stopCellEditing();
    }

    public void actionPerformed(ActionEvent e) {
        stopCellEditing();
    }
}
