package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;

/** Edit field for the centre or a bound of a category profile */
public class dsCategoryNumberEditor extends dsNumberEditor {

    /**
     * Shows the value the element's type picks; a missing score gives an empty field.
     */
    protected Double getNumber() {
        DSMValue dsmVal = ((dsCategoryNumberElement) initialValue).getScoreByType();
        return (dsmVal instanceof DSMDouble) ? ((DSMDouble) dsmVal).getDValue() : null;
    }

    protected void setNumber(double number) {
        ((dsCategoryNumberElement) initialValue).setScoreByType(number);
    }
}
