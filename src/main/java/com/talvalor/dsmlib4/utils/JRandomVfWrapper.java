/*
 * Adapts DSMValueFunc.dvf to the IValueFunction interface. The parameters, scale bounds and
 * direction are fixed at construction and passed on each valueFunc call.
 */
package com.talvalor.dsmlib4.utils;

import com.talvalor.dsmlib4.helpers.DSMValueFunc;

import org.melrinex.jrandom.varia.IValueFunction;

public class JRandomVfWrapper implements IValueFunction {

    /**
     * The same Bundle object is read on every call, so later changes to it change the results.
     */
    private Bundle params = null;
    private double scaleLF;
    private double scaleRG;
    private boolean isPositive;

    public JRandomVfWrapper(Bundle params, double scaleLF, double scaleRG, boolean isPositive) {
        this.params = params;
        this.scaleLF = scaleLF;
        this.scaleRG = scaleRG;
        this.isPositive = isPositive;
    }

    @Override
    public double valueFunc(double arg0) {
        return DSMValueFunc.dvf(arg0, params, scaleLF, scaleRG, isPositive);
    }
}
