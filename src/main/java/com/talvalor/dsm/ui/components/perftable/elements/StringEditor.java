package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

/** Text field editor of a text cell; the base of the number editor */
public class StringEditor extends AbstractCellEditor implements TableCellEditor {
    protected JTextField textField = new JTextField();
    protected TableElement element;

    public StringEditor() {
        // The black border is replaced by a red one when the text is rejected.
        textField.setBorder(new LineBorder(Color.BLACK));
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Enter commits the text.
                stopCellEditing();
            }
        });
    }

    public Object getCellEditorValue() {
        // The element itself, changed in place by applyText.
        return element;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        element = (TableElement) value;
        // Unlike the renderer, there is no leading space, so the text can be stored back as it is.
        textField.setText(toText(element));
        return textField;
    }

    /** A mouse starts editing with a double click, as in the other text editors of Swing */
    public boolean isCellEditable(EventObject e) {
        // A single click only selects the cell; keys and other events start editing at once.
        if (e instanceof MouseEvent) return ((MouseEvent) e).getClickCount() >= 2;
        return true;
    }

    /** Stores the text in the element; a text that doesn't fit keeps the editor open */
    public boolean stopCellEditing() {
        if (!applyText(textField.getText())) {
            // The red border marks the rejected text while the editor stays open.
            textField.setBorder(new LineBorder(Color.RED));
            return false;
        }
        // Only accepted text ends the edit and notifies the table.
        return super.stopCellEditing();
    }

    protected String toText(TableElement el) {
        Object value = el.getValue();
        return value == null ? "" : value.toString();
    }

    protected boolean applyText(String text) {
        // The text is stored as typed, without trimming.
        element.setValue(text);
        return true;
    }
}
