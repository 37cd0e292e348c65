/*
 * Edits a numeric criterion weight cell as a panel with a text field showing the weight and a
 * small button on its right. getTableCellEditorComponent stores the table, cell and element, picks
 * the weight to show, and places both parts by hand. The caret listener keeps textValue in step
 * with typing, and the button runs a CallableHelper call for the criterion; getCellEditorValue
 * returns the element itself.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;
import com.talvalor.dsm.utils.CallableHelper;
import com.talvalor.dsm.utils.LangManager;
import com.talvalor.dsm.utils.UIHelper;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.TableCellEditor;

/**
 * Editor for local and global weight of criterion with numeric or string type
 */
public class dsCriterionNumberExtendedWeightEditor extends AbstractCellEditor implements TableCellEditor, ActionListener, CaretListener {

    private JPanel panel;
    /**
     * The field and button are created once and reused for every cell; only the panel is new on
     * each edit.
     */
    private JTextField textField = new JTextField();
    private JButton btn;
    private String textValue;
    private JTable table;
    private int row, column;
    private dsCriterionNumberWeightElement initialValue;

    public dsCriterionNumberExtendedWeightEditor() {
        textField.addCaretListener(this);
        btn = new JButton("...");
        btn.addActionListener(this);
    }

    public Object getCellEditorValue() {
        return initialValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;

        initialValue = (dsCriterionNumberWeightElement) value;
        panel = new JPanel();

        Rectangle cellRect = table.getCellRect(row, column, true);
        panel.setSize(cellRect.width, cellRect.height);

        // With no layout manager the bounds set below decide placement: for a cell 100 wide the
        // field is 79 wide at x 0 and the 21-pixel button starts at x 79.
        panel.setLayout(null);

        Criterion cr = initialValue.getValue();
        Number number = Double.NaN;
        // When fromParent is set the criterion's own weight is shown, otherwise its weight in the
        // model. Fuzzy criteria get an error label instead of the panel, and criteria of none of
        // the listed kinds leave dsmVal null.
        boolean fromParent = initialValue.isFromParent();
        DSMValue dsmVal = null;
        if (Helper.isRelative(cr)) {
            if (fromParent) {
                dsmVal = cr.getWeight();
            } else {
                dsmVal = cr.getWeightInModel();
            }
        } else if (Helper.isFuzzy(cr)) {
            return new JLabel(LangManager.getString("strtable_elem_error"));
        } else if (Helper.isOrdinal(cr) || Helper.isRandom(cr)) {
            if (fromParent) {
                dsmVal = cr.getWeight();
            } else {
                dsmVal = cr.getWeightInModel();
            }
        }

        // Only a DSMDouble yields a number; a missing or other value is formatted from NaN by
        // NumberHelper.
        if (dsmVal != null && dsmVal instanceof DSMDouble) {
            number = ((DSMDouble) dsmVal).getDValue();
        } else {
            number = Double.NaN;
        }

        textValue = NumberHelper.toString(number);
        textField.setText(" " + textValue);

        panel.add(textField);
        textField.setBounds(0, 0, cellRect.width - 21, cellRect.height);

        panel.add(btn);
        btn.setBounds(cellRect.width - 21, 0, 21, cellRect.height);

        // The field follows the element's editable flag and the button its extended-editable flag,
        // so either can be off on its own.
        textField.setEnabled(initialValue.isEditable());
        btn.setEnabled(initialValue.isExtendedEditable());

        return panel;
    }

    /**
     * Each caret move copies the text and turns commas into dots, so typing 0,25 leaves textValue
     * as 0.25 with the leading space kept.
     */
    public void caretUpdate(CaretEvent e) {
        textValue = textField.getText();
        textValue = textValue.replace(",", ".");

    }

    /**
     * The call is built for this criterion and owned by the window that contains the table.
     */
    public void actionPerformed(ActionEvent e) {
        Window w = UIHelper.getParentWindow(table);
        HashMap call = CallableHelper.getCallableForRate(w, initialValue.getValue());
        CallableHelper.call(call);
    }
}
