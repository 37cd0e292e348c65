package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Renderer for numeric properties */
public class dsNumberRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected,
                                                   boolean bFocus, int row, int column) {
        dsNumberElement el = (dsNumberElement) value;
        setText(" " + NumberHelper.toString(el.getModifingValue()));
        setEnabled(el.isEditable());

        Color color = el.getBgColor();
        if (color != null) {
            setOpaque(true);
            setBackground(color);
        }
        if (bSelected) {
            setOpaque(true);
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        return this;
    }
}
