package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.utils.LangManager;

/** Renderer for the fuzzy performance or score of an alternative: its membership function type */
public class dsAlternativeFuzzyScoreRenderer extends dsStringRenderer {

    protected String getText(TableElement el) {
        return getInfoString(((dsAlternativeFuzzyScoreElement) el).getScore());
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
