/*
 * Edits a choice element with a combo box built from its items; picking an item ends editing at
 * once, and the new index is written to the element only after the table has taken the editor
 * away.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Combo box editor for a property chosen among several texts */
public class dsStringArrayEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
    private JComboBox comboBox;
    private dsStringArrayElement initialValue;

    public Object getCellEditorValue() {
        return initialValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        initialValue = (dsStringArrayElement) value;
        comboBox = new JComboBox(initialValue.getItems());
        comboBox.setSelectedIndex(initialValue.getSelectedIndex());
        // The listener is added after the initial selection so that setting it does not stop
        // editing at once.
        comboBox.addActionListener(this);
        return comboBox;
    }

    /** The choice is written when the editor is gone */
    public boolean stopCellEditing() {
        int index = comboBox.getSelectedIndex();
        boolean stopped = super.stopCellEditing();
        // Writing only a changed index skips a needless model update when the same item is picked
        // again.
        if (stopped && index != initialValue.getSelectedIndex()) initialValue.setSelectedIndex(index);
        return stopped;
    }

    public void actionPerformed(ActionEvent e) {
        stopCellEditing();
    }
}
