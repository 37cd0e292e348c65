/*
 * Holds a list of per-column values for one criterion row, along with the row's criterion, its
 * index and a flag telling whether it is shown as a progress bar. Constructors that take a single
 * object wrap it in a new one-element list. Constructors that take a list keep the caller's list
 * as is, so later edits through either reference are seen by both.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Criterion;

import java.util.ArrayList;

public class DataProgressCell extends DataCell implements Cloneable {

    private ArrayList val = new ArrayList();
    private Criterion crit;
    private int index;
    private boolean isProgressView = true;

    public DataProgressCell(Object obj, Criterion crit, int indx, int type) {
        this.val = new ArrayList();
        this.val.add(obj);
        this.type = type;
        this.crit = crit;
        this.index = indx;
    }

    public DataProgressCell(Object obj, Criterion crit, int indx, int type, boolean isPrView) {
        this(obj, crit, indx, type);
        this.isProgressView = isPrView;
    }

    public DataProgressCell(ArrayList val, Criterion crit, int indx, int type) {
        this.val = val;
        this.type = type;
        this.crit = crit;
        this.index = indx;
    }

    public DataProgressCell(ArrayList val, Criterion crit, int indx, int type, boolean isPrView) {
        this(val, crit, indx, type);
        this.isProgressView = isPrView;
    }

    public ArrayList getValue() {
        return val;
    }

    /**
     * Looks up by list position, so column must be below the list size or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public Object getValueAt(int column) {
        return val.get(column);
    }

    /**
     * Не проверяет возможность установки данного переменной в текущий столбик.
     *
     * @param val значения ячейки
     */
    public void setValue(ArrayList val) {
        this.val = val;
    }

    public void setValueAt(int column, Object value) {
        // ArrayList.set only replaces an existing slot, so the list must already hold at least
        // column + 1 values; addValue is the way to grow it.
        val.set(column, value);
    }

    public void addValue(Object o) {
        val.add(o);
    }

    public Criterion getCrit() {
        return this.crit;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isProgressView() {
        return isProgressView;
    }

    public void setIsProgressView(boolean isPrView) {
        this.isProgressView = isPrView;
    }

    @Override
    public DataProgressCell clone() {
        // Goes through the four-argument list constructor, so the copy shares this cell's value
        // list, its isProgressView goes back to true, and selection and format take their
        // defaults.
        return new DataProgressCell(this.val, this.crit, this.index, this.type);
    }
}
