/*
 * Supplies the text-field editor for score cells of the ordinal scores table.
 * getTableCellEditorComponent records the cell being edited and shows its number, formatted with
 * the model's accuracy pattern, or empty text when the value is not a number. When the user
 * presses Enter, or editing stops, actionPerformed parses the text, stores the number into that
 * same DataTableCell and notifies the single ValueChangedListener, which has the table model write
 * the value into the criterion. Text that does not parse leaves the cell unchanged.
 */
package com.talvalor.dsm.ui.panels.scoring.table;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.panels.scoring.events.ValueChangedEvent;
import com.talvalor.dsm.ui.panels.scoring.events.ValueChangedListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.TableCellEditor;

/**
 * Cell data editor.
 */
@SuppressWarnings("serial")
public class OrdinalScoresCellDataEditor extends AbstractCellEditor 
        implements TableCellEditor, ActionListener, CaretListener {
    
    /** Text field the value is edited in.*/
    private JTextField textField;
    
    /** Contains the edited text.*/
    private String textValue;
    
    /** Contains table.*/
    private JTable table;
    
    /** Contains row of table to be edited.*/
    private int row;
    
    /** Contains data cell to be edited.*/
    private DataTableCell initialValue;

    /** Listener of event of value change*/
    private ValueChangedListener listener = null;
    
    /**
     * Constructor.
     */
    public OrdinalScoresCellDataEditor() {
        textField = new JTextField();
        textField.addActionListener(this);
        // caretUpdate is empty, so only Enter (actionPerformed) and stopCellEditing commit typed
        // text.
        textField.addCaretListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DataTableCell getCellEditorValue() {
        DataTableCell ret;
        // Reads the cell object being edited, not the text field; because stopCellEditing runs
        // actionPerformed first, a valid entry is already stored in that cell. A non-numeric value
        // such as the not-set label yields a cell holding an empty string.
        Object value = initialValue.getValue();
        Double tmpData = checkDoubleInputTextField(value.toString().replace(',', '.'));
        if (tmpData != null) {
            ret = new DataTableCell(tmpData);
        } else {
            ret = new DataTableCell("");
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, 
            boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        // The value must be a DataTableCell, otherwise this cast throws ClassCastException.
        initialValue = (DataTableCell) value;
        // Commas become dots, so "2,5" parses as 2.5; the not-set label fails to parse and the
        // field starts empty.
        Double tmpData = checkDoubleInputTextField(initialValue.getValue().
                toString().replace(',', '.'));
        // The pattern is read on every edit, so a change of the model's accuracy applies to the
        // next edit.
        DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
        if (tmpData != null) {
            textValue = df.format(tmpData);
        } else {
            textValue = "";
        }
        textField.setText(textValue);
        textField.setBorder(null);
        return textField;
    }

    /**
     * Verifies input data for TextField.
     * @param obj Input value.
     * @return Verified value.
     */
    private Double checkDoubleInputTextField(Object obj) {
        Double ret;
        try {
            String str = obj.toString();
            // Double.parseDouble accepts surrounding whitespace and forms such as "1e3"; any other
            // text raises NumberFormatException and the method returns null.
            ret = Double.parseDouble(str);
        } catch (NumberFormatException ex) {
            ret = null;
        }
        return ret;
    }
    
    /**
     * Adds listener.
     * @param event Event of value change.
     */
    public void addValueChangedListener(ValueChangedEvent event) {
        // Only one listener is held, so a second call replaces the first. The table creates a new
        // editor for every edit and passes an event carrying the model, row and column.
        listener = new ValueChangedListener(event);
    }

    /**
     * Removes listener.
     * @param listener Listener of event of value change.
     */
    public void removeValueChangedListener(ValueChangedListener listener) {
        this.listener = null;
    }
    
    /**
     * Fires event.
     */
    protected void fireValueChangedEvent() {
        if (listener != null) {
            listener.valueChanged();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        textValue = textField.getText();
        Double tmpData = checkDoubleInputTextField(textValue.toString().replace(',', '.'));
        // Invalid text is ignored silently: the cell keeps its old value and no event fires.
        if (tmpData != null) {
            initialValue.setValue(tmpData);
            fireValueChangedEvent();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean stopCellEditing() {
        // Commits text typed without pressing Enter, for example when another cell is clicked.
        // actionPerformed does not use its event argument, so null is passed.
        actionPerformed(null);
        return super.stopCellEditing();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void caretUpdate(CaretEvent e) {}
}
