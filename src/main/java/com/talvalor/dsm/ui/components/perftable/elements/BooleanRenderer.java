/*
 * Draws a boolean cell as a centred check box, greyed when the element is not editable, and reuses
 * this one component for every cell.
 */
package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/** Check box renderer of a boolean cell */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {
    public BooleanRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        BooleanElement el = (BooleanElement) value;
        setSelected(Boolean.TRUE.equals(el.getValue()));
        setEnabled(el.isEditable());
        Color color = el.getBgColor();
        // The selection colour takes precedence, then the element's own colour, then the table
        // background.
        setBackground(isSelected ? table.getSelectionBackground() : color != null ? color : table.getBackground());
        return this;
    }
}
