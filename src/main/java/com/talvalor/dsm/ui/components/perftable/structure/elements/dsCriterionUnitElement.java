/*
 * Exposes the units of a criterion's scale as an editable text cell backed by the wrapped
 * Criterion.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;

/** TableElement for the units of a criterion's scale */
public class dsCriterionUnitElement extends dsStringElement {

    public dsCriterionUnitElement(Criterion value) {
        super(value);
    }

    public String getModifingValue() {
        return getValue().getUnits();
    }

    /**
     * Any text, an empty one included, is stored as the units.
     */
    public void setModifingValue(String value) {
        getValue().setUnits(value);
    }

    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
