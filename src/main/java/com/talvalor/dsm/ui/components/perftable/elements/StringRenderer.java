/*
 * Draws any TableElement as a label. Subclasses change only the text through getText and the
 * fallback background through getDefaultBackground.
 */
package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Label renderer of a text cell; the base of the other label renderers */
public class StringRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        TableElement el = (TableElement) value;
        setText(getText(el));
        // A JLabel is transparent by default, so without this the background colour would not be
        // painted.
        setOpaque(true);
        Color color = el.getBgColor();
        setBackground(color != null ? color : getDefaultBackground(table));
        // The foreground is reset on every call because the one label is reused for all cells and
        // would otherwise keep the last cell's colours.
        setForeground(table.getForeground());
        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        return this;
    }

    protected String getText(TableElement el) {
        Object value = el.getValue();
        // A null value shows as a single space.
        return " " + (value == null ? "" : value.toString());
    }

    protected Color getDefaultBackground(JTable table) {
        return table.getBackground();
    }
}
