package com.talvalor.dsm.ui.weighting;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the points (0..100) of a criterion in the rating table, as
 * PointsCellEditor does: blank for no points.
 */
public class PointsCellRenderer extends DefaultTableCellRenderer {

    public PointsCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // The value must be an Integer or null; any other type throws ClassCastException. Zero
        // points shows as a blank cell.
        if ((value == null) || (((Integer) value).intValue() == 0)) {
            value = "";
        }
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
