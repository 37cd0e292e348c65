package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Renderer for the random performance or score of an alternative: its distribution and mean */
public class dsAlternativeRandomScoreRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected,
                                                   boolean bFocus, int row, int column) {
        dsAlternativeRandomScoreElement el = (dsAlternativeRandomScoreElement) value;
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

    /** Distribution type and mean, e.g. "Normal (E: 0.5)" */
    static String getInfoString(DSMValue dsmVal) {
        if (!(dsmVal instanceof DSMRandom)) return LangManager.getString("strtable_elem_not_set");
        DSMRandom number = (DSMRandom) dsmVal;
        String type;
        switch (number.getProbFuncType()) {
            case 0: type = "prob_func_type_uniform"; break;
            case 1: type = "prob_func_type_normal"; break;
            case 2: type = "prob_func_type_lognormal"; break;
            case 4: type = "prob_func_type_delta"; break;
            default: type = "prob_func_type_calculated";
        }
        return LangManager.getString(type) + " (" + LangManager.getString("strtable_elem_e") + ": "
                + NumberHelper.toString(number.getPropAverage()) + ")";
    }
}
