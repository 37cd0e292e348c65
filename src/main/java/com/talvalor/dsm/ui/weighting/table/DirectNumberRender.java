/*
 * Draws a DirectDataCell as a label holding its value, formatted with the cell's own
 * DecimalFormat, and reuses this one panel for every cell.
 */
package com.talvalor.dsm.ui.weighting.table;

import java.awt.Component;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DirectNumberRender extends JPanel implements TableCellRenderer {
    
    private DecimalFormat df;
    
    public Component getTableCellRendererComponent(JTable table, Object value, 
    boolean isSelected, boolean hasFocus, int row, int column) {
        
        DirectDataCell cell = (DirectDataCell)value;
        df = cell.getFormat();
        // A new GridLayout is set on every call, and the single label fills the panel.
        setLayout(new GridLayout(0, 1));
        // the panel is reused for every cell, so drop the label of the previous one
        removeAll();
        add(new JLabel(df.format(cell.getValue())));
        
        return this;
    }
    
}
