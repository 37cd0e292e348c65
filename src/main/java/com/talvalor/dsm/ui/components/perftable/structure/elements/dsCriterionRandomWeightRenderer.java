package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for local and global weight of criterion with random type
 */
public class dsCriterionRandomWeightRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected,
                                                   boolean bFocus, int row, int column) {
        dsCriterionRandomWeightElement el = (dsCriterionRandomWeightElement) value;
        String text = dsAlternativeRandomScoreRenderer.getInfoString(el.getWeight());
        if (el.getWeightType() == dsCriterionRandomWeightElement.WEIGHT_GLOBAL) {
            text = LangManager.getString("strtable_elem_rand") + " " + text;
        }
        setText(" " + text);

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
