package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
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

/**
 * @brief edit field for element of table which has type dsAlternativeNumberScoreElement
 */
public class dsAlternativeNumberScoreEditor extends AbstractCellEditor implements TableCellEditor {
    private JTextField textField = new JTextField();
    private dsAlternativeNumberScoreElement initialValue;
    private String initialText;

    public dsAlternativeNumberScoreEditor() {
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
        initialValue = (dsAlternativeNumberScoreElement) value;
        DSMValue dsmVal = initialValue.getScore();
        Double number = (dsmVal instanceof DSMDouble) ? ((DSMDouble) dsmVal).getDValue() : null;
        textField.setBorder(new LineBorder(Color.BLACK));
        initialText = NumberHelper.toString(number, "");
        textField.setText(initialText);
        return textField;
    }

    /** A text that is no number keeps the editor open, an empty one changes nothing; the model is changed after the editor is gone */
    public boolean stopCellEditing() {
        String text = textField.getText().trim().replace(',', '.');
        Double number = null;
        // the shown value is rounded: it is written only when it was changed
        if (!text.isEmpty() && !text.equals(initialText)) {
            try {
                number = Double.valueOf(text);
            } catch (NumberFormatException e) {
                textField.setBorder(new LineBorder(Color.RED));
                return false;
            }
        }
        boolean stopped = super.stopCellEditing();
        if (stopped && number != null) initialValue.setScore(new DSMDouble(number));
        return stopped;
    }
}
