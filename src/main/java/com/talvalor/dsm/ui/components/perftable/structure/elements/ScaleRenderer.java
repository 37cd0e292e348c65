package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;
import com.talvalor.dsm.utils.LangManager;

/** Renderer for the scale of a criterion: units, bounds, local or global, direction */
public class ScaleRenderer extends dsStringRenderer {

    protected String getText(TableElement el) {
        return getSummary(((ScaleElement) el).getValue());
    }

    private String getSummary(Criterion crit) {
        if (Helper.isRelative(crit)) return LangManager.getString("strtable_elem_pairwise");
        StringBuilder sb = new StringBuilder();
        String units = crit.getUnits();
        if (units != null && !units.isEmpty()) sb.append(units).append(" ");
        sb.append("[").append(NumberHelper.toString(crit.getScaleMin())).append("; ");
        sb.append(NumberHelper.toString(crit.getScaleMax())).append("], ");
        sb.append(LangManager.getString(crit.getScaleIsLocal() ? "strtable_elem_scale_local" : "strtable_elem_scale_global"));
        sb.append(", ").append(LangManager.getString(crit.getScaleIsPositive() ? "strtable_elem_scale_max" : "strtable_elem_scale_min"));
        return sb.toString();
    }
}
