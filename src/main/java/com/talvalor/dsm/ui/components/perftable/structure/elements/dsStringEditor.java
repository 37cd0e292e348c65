/*
 * Edits a text element in a text field: the field is filled from getModifingValue, Enter ends
 * editing, and once the table has removed the editor, changed text is written back through
 * setModifingValue.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

/** Editor for text properties */
public class dsStringEditor extends AbstractCellEditor implements TableCellEditor {
    private JTextField textField = new JTextField();
    /**
     * The element being edited; the editor hands it back as its value, not the typed text.
     */
    private dsStringElement initialValue;

    public dsStringEditor() {
        textField.setBorder(new LineBorder(Color.BLACK));
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
    }

    public Object getCellEditorValue() {
        return initialValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        initialValue = (dsStringElement) value;
        String text = initialValue.getModifingValue();
        // A null value shows as an empty field.
        textField.setText(text == null ? "" : text);
        return textField;
    }

    /** The table takes the element back first; the model is changed after, when no editor is left */
    public boolean stopCellEditing() {
        String text = textField.getText();
        boolean stopped = super.stopCellEditing();
        // Only a changed text is written; a null value left as an empty field still counts as
        // changed, so "" is written.
        if (stopped && !text.equals(initialValue.getModifingValue())) initialValue.setModifingValue(text);
        return stopped;
    }
}
