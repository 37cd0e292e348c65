package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Model;

import java.text.DecimalFormat;

/**
 * Implements data cell
 */
public class RatingDataCell implements Cloneable {
    /**
     * Built from the accuracy pattern current when the cell is created.
     */
    protected DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
    private long id;
    private double val = 0;


    /**
     * Constructor
     *
     * @param id Identityfier
     * @param val Value
     */
    public RatingDataCell(long id, double val) {
        this.id = id;
        this.val = val;
    }

    /**
     * Returns decimal format
     *
     * @return Decimal format
     */
    public DecimalFormat getFormat() {
        return df;
    }

    /**
     * Assigns value to cell
     *
     * @param val Value to be assigned
     */
    public void setValue(double val) {
        this.val = val;
    }

    /**
     * Returns cell value
     *
     * @return Cell value
     */
    public double getValue() {
        return val;
    }

    /**
     * Sets identityfier
     *
     * @param id New identityfier
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns identityfier
     *
     * @return Identityfier
     */
    public long getId() {
        return id;
    }

    /**
     * Clones cell
     *
     * @return Cloned cell
     */
    public RatingDataCell clone() {
        // Builds a new cell instead of calling super.clone(), so the copy gets its own format from
        // the current pattern.
        return new RatingDataCell(id, val);
    }
}
