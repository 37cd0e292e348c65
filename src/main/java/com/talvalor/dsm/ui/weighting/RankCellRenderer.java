package com.talvalor.dsm.ui.weighting;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the rank of a criterion in the ranking table, as RankCellEditor
 * does: blank for no rank.
 */
public class RankCellRenderer extends JButton implements TableCellRenderer {

    public RankCellRenderer() {
        setBackground(Color.WHITE);
        // The flat UI is installed before the border is cleared, so the cell draws no button
        // bevel.
        setUI(new RankButtonUI());
        setBorder(null);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // The value must be a Byte or null; rank 0 shows as blank. The background stays white
        // whether or not the cell is selected.
        if ((value == null) || (((Byte) value).byteValue() == 0)) {
            setText("");
        } else {
            setText(value.toString());
        }
        return this;
    }
}
