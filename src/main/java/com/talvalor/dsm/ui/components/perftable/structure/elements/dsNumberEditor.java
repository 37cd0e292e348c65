package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

/** Editor for numeric properties; the editors of typed scores extend it */
public class dsNumberEditor extends AbstractCellEditor implements TableCellEditor {
    private JTextField textField = new JTextField();
    protected TableElement initialValue;
    private String initialText;

    public dsNumberEditor() {
        // Enter ends the edit through the same checks as any other stop.
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
    }

    /**
     * Returns the element, not the number; the number reaches the model in stopCellEditing.
     */
    public Object getCellEditorValue() {
        return initialValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        initialValue = (TableElement) value;
        // Resets a red border left by an earlier invalid entry.
        textField.setBorder(new LineBorder(Color.BLACK));
        // Kept to tell whether the user changed the text; an unset number opens as an empty field.
        initialText = NumberHelper.toString(getNumber(), "");
        textField.setText(initialText);
        return textField;
    }

    /**
     * A text that is no number keeps the editor open, an empty one changes nothing; the model is
     * changed after the editor is gone
     */
    public boolean stopCellEditing() {
        // A decimal comma is accepted, so "2,5" is read as 2.5.
        String text = textField.getText().trim().replace(',', '.');
        // the shown value is rounded: it is written only when it was changed
        if (text.isEmpty() || text.equals(initialText)) return super.stopCellEditing();
        double number;
        try {
            number = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // The red border marks the bad text, and returning false keeps the field open.
            textField.setBorder(new LineBorder(Color.RED));
            return false;
        }
        // If the table refuses to stop, nothing is written.
        boolean stopped = super.stopCellEditing();
        if (stopped) setNumber(number);
        return stopped;
    }

    /** @return the number of the element being edited, null if not set */
    protected Double getNumber() {
        return ((dsNumberElement) initialValue).getModifingValue();
    }

    /** Writes the typed number */
    protected void setNumber(double number) {
        ((dsNumberElement) initialValue).setModifingValue(number);
    }
}
