package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;

/**
 * @brief edit field for element of table which has type dsAlternativeNumberScoreElement
 */
public class dsAlternativeNumberScoreEditor extends dsNumberEditor {

    protected Double getNumber() {
        DSMValue dsmVal = ((dsAlternativeNumberScoreElement) initialValue).getScore();
        return (dsmVal instanceof DSMDouble) ? ((DSMDouble) dsmVal).getDValue() : null;
    }

    protected void setNumber(double number) {
        ((dsAlternativeNumberScoreElement) initialValue).setScore(new DSMDouble(number));
    }
}
