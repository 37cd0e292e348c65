package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;

/** TableElement for the minimum or the maximum of a criterion's scale */
public class dsCriterionRateMinMaxElement extends dsNumberElement {
    /**
     * Chosen once in the constructor, so one element always reads and writes the same bound.
     */
    private boolean isMax;

    /**
     * @param isMax the maximum, else the minimum
     * @param editable only the bounds of a global scale are typed in
     */
    public dsCriterionRateMinMaxElement(Criterion value, boolean isMax, boolean editable) {
        super(value);
        this.isMax = isMax;
        this.editable = editable;
    }

    public Double getModifingValue() {
        // The bound read here is the same one setModifingValue writes.
        return isMax ? getValue().getScaleMax() : getValue().getScaleMin();
    }

    public void setModifingValue(double value) {
        if (isMax) getValue().setScaleMax(value);
        else getValue().setScaleMin(value);
    }

    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
