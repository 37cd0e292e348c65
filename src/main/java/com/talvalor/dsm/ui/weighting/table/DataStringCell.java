/*
 * Plain value holder for a text cell; the no-argument constructor leaves an empty string and the
 * inherited type of 1.
 */
package com.talvalor.dsm.ui.weighting.table;

public class DataStringCell extends DataCell {

    private Object val = "";

    /**
     * Creates a new DataStringCell object.
     */
    public DataStringCell() {
    }

    public DataStringCell(Object obj, int type) {
        this.val = obj;
        this.type = type;
    }

    public Object getValue() {
        return val;
    }

    public void setValue(Object val) {
        this.val = val;
    }
}
