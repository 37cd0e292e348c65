package com.talvalor.dsm.ui.components.perftable.structure.elements;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Renderer for the domination table: the text on the colour of the element */
public class DominationRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected,
                                                   boolean bFocus, int row, int column) {
        DominationElement el = (DominationElement) value;
        setText(" " + el.getValue());
        setOpaque(true);
        Color color = el.getBgColor();
        setBackground(color != null ? color : table.getBackground());
        setForeground(table.getForeground());
        if (bSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        return this;
    }
}
