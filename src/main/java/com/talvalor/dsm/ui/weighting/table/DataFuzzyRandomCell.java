/*
 * Holds one cell value of any kind together with the criterion and index it belongs to and a
 * normalised flag, on top of the selection, type and format state inherited from DataCell.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Criterion;

public class DataFuzzyRandomCell extends DataCell {

    private Object val = null;
    private Criterion crit;
    private int index;
    /**
     * Stays false unless the five-argument constructor or setNormolised turns it on; getNormalized
     * reads it back.
     */
    private boolean isNormolised = false;

    public DataFuzzyRandomCell(Object obj, Criterion crit, int indx, int type) {
        this.val = obj;
        // Overwrites the inherited default type of 1 with the caller's value.
        this.type = type;
        this.crit = crit;
        this.index = indx;
    }

    public DataFuzzyRandomCell(Object obj, Criterion crit, int indx, int type, boolean isNormolised) {
        this(obj, crit, indx, type);
        this.isNormolised = isNormolised;
    }

    public Object getValue() {
        return val;
    }

    public void setValue(Object val) {
        this.val = val;
    }

    public Criterion getCrit() {
        return crit;
    }

    public int getIndex() {
        return this.index;
    }

    public void setNormolised(boolean isNormolised) {
        this.isNormolised = isNormolised;
    }

    public boolean getNormalized() {
        return this.isNormolised;
    }
}
