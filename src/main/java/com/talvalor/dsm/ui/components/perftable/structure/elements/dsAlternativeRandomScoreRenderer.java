package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;
import com.talvalor.dsm.utils.LangManager;

/** Renderer for the random performance or score of an alternative: its distribution and mean */
public class dsAlternativeRandomScoreRenderer extends dsStringRenderer {

    protected String getText(TableElement el) {
        return getInfoString(((dsAlternativeRandomScoreElement) el).getScore());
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
