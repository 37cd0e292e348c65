package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Renderer for the scale of a criterion: units, bounds, local or global, direction */
public class ScaleRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected,
                                                   boolean bFocus, int row, int column) {
        ScaleElement el = (ScaleElement) value;
        setText(getSummary(el.getValue()));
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

    private String getSummary(Criterion crit) {
        if (Helper.isRelative(crit)) return " " + LangManager.getString("strtable_elem_pairwise");
        StringBuilder sb = new StringBuilder(" ");
        String units = crit.getUnits();
        if (units != null && !units.isEmpty()) sb.append(units).append(" ");
        sb.append("[").append(NumberHelper.toString(crit.getScaleMin())).append("; ");
        sb.append(NumberHelper.toString(crit.getScaleMax())).append("], ");
        sb.append(LangManager.getString(crit.getScaleIsLocal() ? "strtable_elem_scale_local" : "strtable_elem_scale_global"));
        sb.append(", ").append(LangManager.getString(crit.getScaleIsPositive() ? "strtable_elem_scale_max" : "strtable_elem_scale_min"));
        return sb.toString();
    }
}
