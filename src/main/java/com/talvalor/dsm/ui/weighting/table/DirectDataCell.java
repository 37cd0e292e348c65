/*
 * Carries one criterion weight in the direct weighting table: the criterion id, its value and
 * whether it is drawn as a progress bar or as a number. DirectTableModel puts two of these in each
 * row, one of each kind, and the editors clone or edit them to push updates into the table.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Model;

import java.text.DecimalFormat;

public class DirectDataCell implements Cloneable {

    /**
     * The field initializer runs on every construction, clones included, so each copy gets a fresh
     * format built from the model's current accuracy pattern.
     */
    protected DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());

    private long id;
    private double val = 0.0;
    private boolean isProgressView = true;

    public DirectDataCell(long id, double val) {
        this.id = id;
        this.val = val;
    }

    public DirectDataCell(long id, double val, boolean isProgressView) {
        this(id, val);
        this.isProgressView = isProgressView;
    }
        
    public DecimalFormat getFormat() {
        return df;
    }

    public void setIsProgressView(boolean isProgressView) {
        this.isProgressView = isProgressView;
    }

    public boolean getIsProgressView() {
        return this.isProgressView;
    }

    public void setValue(double val) {
        this.val = val;
    }

    public double getValue() {
        return this.val;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    @Override
    public DirectDataCell clone() {
        return new DirectDataCell(this.id, this.val, this.isProgressView);
    }
}
