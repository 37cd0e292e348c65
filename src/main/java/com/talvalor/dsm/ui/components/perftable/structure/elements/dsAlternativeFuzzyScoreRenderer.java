package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Renderer for the fuzzy performance or score of an alternative: its membership function type */
public class dsAlternativeFuzzyScoreRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected,
                                                   boolean bFocus, int row, int column) {
        dsAlternativeFuzzyScoreElement el = (dsAlternativeFuzzyScoreElement) value;
        setText(" " + getInfoString(el.getScore()));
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

    private String getInfoString(DSMValue dsmVal) {
        if (!(dsmVal instanceof DSMFuzzy)) return LangManager.getString("strtable_elem_not_set");
        switch (((DSMFuzzy) dsmVal).getMemFuncType()) {
            case 0: return LangManager.getString("memb_func_type_singleton");
            case 1: return LangManager.getString("memb_func_type_triangular");
            case 2: return LangManager.getString("memb_func_type_trapezoidal");
            case 3: return LangManager.getString("memb_func_type_piecewise");
            default: return LangManager.getString("strtable_elem_error");
        }
    }
}
