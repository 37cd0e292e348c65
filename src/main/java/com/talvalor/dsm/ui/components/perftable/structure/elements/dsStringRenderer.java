/*
 * Paints a table element as a label with a leading space, greyed when the element is neither
 * editable nor extended-editable; subclasses change only getText.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Renderer for text properties; the label renderers of the other properties and scores extend it */
public class dsStringRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected,
                                                   boolean bFocus, int row, int column) {
        TableElement el = (TableElement) value;
        setText(" " + getText(el));
        setEnabled(el.isEditable() || el.isExtendedEditable());

        // This label is returned for every cell it paints, so opacity and colours left from the
        // previous cell must be reset first.
        setOpaque(false);
        setBackground(table.getBackground());
        setForeground(table.getForeground());
        Color color = el.getBgColor();
        if (color != null) {
            setOpaque(true);
            setBackground(color);
        }
        // Selection is applied last, so it overrides an element's own background colour.
        if (bSelected) {
            setOpaque(true);
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        return this;
    }

    /** @return the text shown for the element */
    protected String getText(TableElement el) {
        // Assumes a text element; renderers of other element types override this.
        String text = ((dsStringElement) el).getModifingValue();
        return text == null ? "" : text;
    }
}
