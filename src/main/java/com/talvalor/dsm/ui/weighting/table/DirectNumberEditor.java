/*
 * Lets the user type a weight into a table cell and pushes each change into the table model while
 * typing. On each key event or Enter, the text is parsed with a comma accepted as the decimal
 * point and clamped to 0..1. The result is written into the edited DirectDataCell. A progress-view
 * clone of that cell then replaces column 1 of the same row, so the bar follows the typing. Text
 * that does not parse is stored as 0.
 */
package com.talvalor.dsm.ui.weighting.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

public class DirectNumberEditor extends AbstractCellEditor implements TableCellEditor {
    
    private JTextField textField = new JTextField();   
    
    private String textValue = "";
    private DecimalFormat df;
    private JTable table;
    private int row;
    private int column;
    private DirectDataCell initialValue;
    private JPanel textPanel;
    private boolean flDecFormat = true;
    private boolean listenersAdded = false;

    
    public Object getCellEditorValue() {
        // Returns the same cell object the table passed in, which actionPerform has already
        // updated in place.
        return initialValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, 
                                                int row, int column) {
        
        this.table = table;
        this.row = row;
        this.column = column;
        initialValue = (DirectDataCell)value;
        df = ((DirectDataCell)value).getFormat();
        // A fresh panel is made on every edit start, while the single text field is reused and
        // added to it.
        textPanel = initTextPanel();
        //set initial values
        textValue = df.format(initialValue.getValue());
        textField.setText(textValue);
        //add listeners
        if (!listenersAdded) {
            addKeyListener();
            addActionListener();
            listenersAdded = true;
        }
        //add fields to panel
        textPanel.add(textField);
        
        return textPanel;
    }
    
    private JPanel initTextPanel() {
        JPanel p = new JPanel(new GridLayout(0, 1));
        p.setBackground(new Color(122,138,153));
        p.setBorder(new EmptyBorder(1, 1, 1, 1));
        return p;
    }
    
    private void addKeyListener() {
        textField.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                    textValue = textField.getText();   
                    actionPerform();
            }
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e) {
                    // Reads the text again after the key is released, when the document already
                    // holds the typed character.
                    textValue = textField.getText();
                    actionPerform();
            }
        });
    }
    
    private void addActionListener() {
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionPerform();
            }
        });
    }
    
    private void actionPerform() {
        
        // Example: "0,75" becomes "0.75" and is stored as 0.75; "1.4" is clamped to 1 and the
        // field is reset to show "1".
        double tmp = checkDoubleInputTextField(textValue.replace(',','.'));
        // flDecFormat was just set by checkDoubleInputTextField; false means the text did not
        // parse.
        if(flDecFormat) {
            if(tmp > new Double(1.0)) {
                tmp = 1.0;
                textValue = "1";
                textField.setText(textValue);
            }
            // Negative input is stored as 0.
            if(tmp < new Double(0.0)) {
                tmp = 0.0;
                textValue = "0";
            }
        } else {
            tmp = 0.0;
        }
        initialValue.setValue(tmp);
        // The clone gets its own fresh format and is switched to progress view before it replaces
        // the cell in column 1 of the edited row, so the edited cell and the stored one are
        // separate objects.
        DirectDataCell tmpCell = (DirectDataCell)initialValue.clone();
        tmpCell.setIsProgressView(true);
        table.getModel().setValueAt(tmpCell, this.row, 1);
        ((DirectTableModel)table.getModel()).fireTableDataChanged();
    }
    
        private Double checkDoubleInputTextField(Object obj) {
    		// Resets the flag on every call and clears it only when Double.parseDouble throws;
    		// actionPerform then uses 0 for the value.
    		flDecFormat = true;
    		try {
    			String str = obj.toString();
    			return Double.parseDouble(str);

    		} catch (NumberFormatException e) {
                    flDecFormat = false;
                    return 0.0;
    		}
    	}
}
