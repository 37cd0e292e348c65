package com.talvalor.dsm.ui.weighting;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the names of the compared criteria or alternatives in the first
 * column of the pairwise table as row headers.
 */
public class AHPNameCellRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Passes false for selection and focus, so these cells never get the selected or focused
        // look of body cells.
        super.getTableCellRendererComponent(table, value, false, false, row, column);
        // The header look is set again on every call, because this one renderer instance paints
        // every row.
        setBackground(UIManager.getColor("TableHeader.background"));
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
