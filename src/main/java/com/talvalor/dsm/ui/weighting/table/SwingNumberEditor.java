/*
 * Table cell editor for a DataProgressCell that holds a list of numbers, with one text field per
 * entry. On each keystroke or Enter, it parses and clamps the values and writes them straight back
 * into the cell and into column 3 of the model. getTableCellEditorComponent builds the fields and
 * a parallel list of their texts, and the key and action listeners keep that list in step and call
 * actionPerform. When editing ends, getCellEditorValue converts the texts back to the original
 * number types of the entries.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

public class SwingNumberEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Parallel lists indexed by entry position, holding the fields and their latest texts. Both
     * are cleared and rebuilt each time editing starts.
     */
    private ArrayList<JTextField> ArrayTextFields = new ArrayList<JTextField>();
    private ArrayList<String> ArrayTextValue = new ArrayList<String>();
    private DecimalFormat df;
    private JTable table;
    private int row;
    private int column;
    private DataProgressCell initialValue;
    private JPanel textPanel;
    /**
     * Set by checkDoubleInputTextField on every parse, so it reflects only the entry parsed most
     * recently.
     */
    private boolean flDecFormat = true;     // true, if value is decimal format

    public SwingNumberEditor() {
        String pattern = "0.00";
        // Two decimal places in the default locale, so 0.456 is shown as 0.46. The separator may
        // be a comma, which the parsing code turns back into a dot.
        df = new DecimalFormat(pattern);
    }

    @Override
    public Object getCellEditorValue() {
        DataProgressCell value = initialValue;
        // Each text is parsed into the type of the cell's current entry at the same index. A parse
        // error, or an entry of any other type such as a String, returns the cell without setting
        // a new list.
        ArrayList arr = new ArrayList();
        int size = ArrayTextFields.size();
        for (int i = 0; i < size; i++) {
            try {
                if (value.getValueAt(i) instanceof Integer) {
                    arr.add(new Integer(ArrayTextValue.get(i)));
                    continue;
                }
                if (value.getValueAt(i) instanceof Long) {
                    arr.add(new Long(ArrayTextValue.get(i)));
                    continue;
                }
                if (value.getValueAt(i) instanceof Float) {
                    arr.add(new Float(ArrayTextValue.get(i).replace(',', '.')));
                    continue;
                }
                if (value.getValueAt(i) instanceof Double) {
                    arr.add(new Double(ArrayTextValue.get(i).replace(',', '.')));
                    continue;
                }
            } catch (NumberFormatException ex) {
                return initialValue;
            }
            return initialValue;
        }
        // Reached only when every entry has parsed, so the cell's list is replaced as a whole.
        initialValue.setValue(arr);
        // Returns an object that resides in a cell of the table after editing
        return value;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;
        initialValue = (DataProgressCell) value;
        ArrayList arrval = ((DataProgressCell) value).getValue();
        textPanel = initTextPanel();    // Returns JPanel and add Grid layout
        ArrayTextFields.clear();
        ArrayTextValue.clear();
        int size = arrval.size();
        for (int i = 0; i < size; i++) {
            Object valObj = arrval.get(i);
            // String entries, such as the not-set label written by actionPerform, start out as
            // 0.00 in their fields.
            Double val = 0.0;
            if (!(valObj instanceof String)) {
                // Any entry that is not a String must be a Double for this cast.
                val = (Double) arrval.get(i);
            }
            JTextField textField = new JTextField();
            textField.setText((String) df.format(val));
            ArrayTextValue.add(df.format(val));
            ArrayTextFields.add(textField);
            // Each listener captures its index, so each field updates only its own slot in
            // ArrayTextValue.
            addKeyListener(i);
            addActionListener(i);
            textPanel.add(textField);
        }
        return textPanel;
    }

    private JPanel initTextPanel() {
        JPanel p = new JPanel(new GridLayout(0, 1));
        p.setBackground(new Color(122, 138, 153));
        p.setBorder(new EmptyBorder(1, 1, 1, 1));
        return p;
    }

    private void addKeyListener(final int ind) {
        (ArrayTextFields.get(ind)).addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                ArrayTextValue.set(ind, ArrayTextFields.get(ind).getText());
                actionPerform();
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            // keyReleased reads the field after the keystroke has been applied, while keyTyped may
            // still see the previous text.
            @Override
            public void keyReleased(KeyEvent e) {
                ArrayTextValue.set(ind, ArrayTextFields.get(ind).getText());
                actionPerform();
            }
        });
    }

    private void addActionListener(int ind) {
        (ArrayTextFields.get(ind)).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actionPerform();
            }
        });
    }

    /**
     * Re-parses every field, not just the edited one. Values above 1 become 1 and values below 0
     * become 0, and the field text is rewritten too, so typing 1,5 leaves 1 and -0.2 leaves 0.
     * Text that cannot be parsed stores the localized not-set label in place of a number.
     */
    private void actionPerform() {
        ArrayList arr = new ArrayList();
        int size = ArrayTextFields.size();
        for (int i = 0; i < size; i++) {
            double tmp = checkDoubleInputTextField(ArrayTextValue.get(i).replace(',', '.'));
            if (flDecFormat) {
                if (tmp > new Double(1)) {
                    tmp = 1;
                    ArrayTextValue.set(i, "1");
                    ArrayTextFields.get(i).setText("1");
                }
                if (tmp < new Double(0)) {
                    tmp = 0;
                    ArrayTextValue.set(i, "0");
                    ArrayTextFields.get(i).setText("0");
                }
                arr.add(tmp);
            } else {
                arr.add(LangManager.getString("ws_swing_label_not_set"));
            }
        }
        // The new list goes into the edited cell. A clone switched to progress view is then placed
        // in column 3 of the same row, after which the whole table is told its data changed.
        initialValue.setValue(arr);
        // creating a clone and updating the table
        DataProgressCell tmp = ((DataProgressCell) initialValue).clone();
        tmp.setIsProgressView(true);
        table.getModel().setValueAt(tmp, row, 3);
        ((SwingTableModel) table.getModel()).fireTableDataChanged();
    }

    /**
     * Method for check decimal format.
     *
     * @param obj
     * @return value or zero
     */
    private Double checkDoubleInputTextField(Object obj) {
        // Returns the parsed value, or 0.0 with flDecFormat cleared when the text is not a number.
        // The caller has already replaced commas with dots.
        flDecFormat = true;
        try {
            String str = (String) obj.toString();
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            flDecFormat = false;
        }
        return 0.0;
    }
}
