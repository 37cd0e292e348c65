package com.talvalor.dsmlib4.helpers;

import com.talvalor.dsmlib4.utils.Bundle;

/**
 * Supports calculation of preferential functions.
 * There are some constants, describing supported preferential functions and some instruments for calculation value of
 * a preferential functions.
 */
public class DSMPrefFunc {

    /**
     * Type of preferential function: usual
     */
    public static final int TYPE_PF_USUAL = 1;

    /**
     * Type of preferential function: u-shape
     */
    public static final int TYPE_PF_USHAPE = 2;

    /**
     * Type of preferential function: v-shape
     */
    public static final int TYPE_PF_VSHAPE = 3;

    /**
     * Type of preferential function: level
     */
    public static final int TYPE_PF_LEVEL = 4;

    /**
     * Type of preferential function: linear
     */
    public static final int TYPE_PF_LINEAR = 5;

    /**
     * Type of preferential function: gaussian
     */
    public static final int TYPE_PF_GAUSSIAN = 6;

    /**
     *
     * @param dv value is counted
     * @param params parameters of the preferential function are counted: type, percentness, p_param, q_param
     * @param pfScaleRG right bound of the scale; larger values give the full preference
     * @param isPositive true if calculated preferential function is positive, false otherwise
     * @return preferential function value
     */
    public static double calcPrefFunc(double dv, Bundle params, double pfScaleRG, boolean isPositive) {
        // Out-of-range differences return before any params are read. Below 0 means no preference
        // and above pfScaleRG means full preference; a negative function swaps the two.
        if (dv < 0) {
            if (isPositive) {
                return 0;
            } else {
                return 1;
            }
        }
        if (dv > pfScaleRG) {
            if (isPositive) {
                return 1;
            } else {
                return 0;
            }
        }

        double rv = 0;
        // The defaults are linear type, values in percents, p 75 and q 25. With pfScaleRG 8 this
        // gives cp 6 and cq 2.
        int pfType = params.getInt("pf_type", DSMPrefFunc.TYPE_PF_LINEAR);
        boolean isPercents = params.getBoolean("pf_percents", true);
        double pfP = params.getDouble("pf_p", 75);
        double pfQ = params.getDouble("pf_q", 25);

        double cp, cq; // calculated values of parameters
        if (isPercents) {
            cp = DSMPrefFunc.convertFromPercents(pfP, 0, pfScaleRG);
            cq = DSMPrefFunc.convertFromPercents(pfQ, 0, pfScaleRG);
        } else {
            cp = pfP;
            cq = pfQ;
        }

        switch (pfType) {
            case TYPE_PF_USUAL:
                rv = 0;
                if (dv > 0) {
                    rv = 1;
                }
                break;
            case TYPE_PF_USHAPE:
                rv = 0;
                if (dv > cp) {
                    rv = 1;
                }
                break;
            case TYPE_PF_VSHAPE:
                rv = 0;
                if (dv > cp) {
                    rv = 1;
                } else if (dv > 0) {
                    // The value rises from 0 at dv 0 to 1 at cp. cq is not used here.
                    rv = dv / cp;
                }
                break;
            case TYPE_PF_LEVEL:
                rv = 0;
                if (dv >= cp) {
                    rv = 1;
                } else if (dv > cq) {
                    rv = 0.5;
                }
                break;
            case TYPE_PF_LINEAR:
                rv = 0;
                if (dv >= cp) {
                    rv = 1;
                } else if (dv > cq) {
                    // With cq 2, cp 6 and dv 3 this gives 0.25. If cp equals cq this branch cannot
                    // be reached, because dv >= cp is tested first, so it never divides by zero.
                    rv = (dv - cq) / (cp - cq);
                }
                break;
            case TYPE_PF_GAUSSIAN:
                rv = 0;
                if (dv > 0) {
                    double d = dv;
                    // cp sets the spread: dv equal to cp gives 1 - e^-0.5, about 0.39. cq is not
                    // used here.
                    d /= cp;
                    rv = 1 - Math.exp(-0.5 * d * d);
                }
                break;
        }
        // The complement is taken after the type switch. An unknown type therefore yields 0 for a
        // positive function and 1 for a negative one.
        if (!isPositive) {
            rv = 1 - rv;
        }
        return rv;
    }

    /**
     * Helper function, converts value percents to value.
     * @param percents value of percents
     * @param scaleLF concrete minimum possible value of scale
     * @param scaleRG concrete maximum possible value of scale
     * @return real value
     */
    public static double convertFromPercents(double percents, double scaleLF, double scaleRG) {
        // Example: 75 percent of [0, 8] is 6. convertToPercents maps 6 back to 75.
        return scaleLF + (percents / 100) * (scaleRG - scaleLF);
    }

    /**
     * Helper function, converts value to percents.
     * @param value is converted
     * @param scaleLF concrete minimum possible value of scale
     * @param scaleRG concrete maximum possible value of scale
     * @return value percents
     */
    public static double convertToPercents(double value, double scaleLF, double scaleRG) {
        return (value - scaleLF) / (scaleRG - scaleLF) * 100;
    }
}
