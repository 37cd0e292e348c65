/*
 * Collects the library's numeric codes and parameter names in one place. Method, weighting and
 * result codes are small integers that count up from 1 within each group. String constants are
 * parameter keys, and most sit next to a matching _DEFAULT value whose type follows the key's
 * value.
 */
package com.talvalor.dsmlib4.utils;

public class DSMConstants {

    /**
     * These three profile codes are long, while the method, weighting and result codes below are
     * int.
     */
    public static final long CAT_PROFILE_CENTROID = 1;
    public static final long CAT_PROFILE_LEFT = 2;
    public static final long CAT_PROFILE_RIGHT = 3;

    /**
     * Method codes run 1 to 9 with no gaps or repeats.
     */
    public static final int METHOD_MAVT = 1;
    public static final int METHOD_TOPSIS = 2;
    public static final int METHOD_AHP = 3;
    public static final int METHOD_PROMETHEE = 4;
    public static final int METHOD_MAUT = 5;
    public static final int METHOD_PROMAA = 6;
    public static final int METHOD_FMAVT = 7;
    public static final int METHOD_FMAA = 8;
    public static final int METHOD_FLOWSORT = 9;

    /**
     * Weighting codes run 1 to 5.
     */
    public static final int WEIGHTING_DIRECT = 1;
    public static final int WEIGHTING_RANKING = 2;
    public static final int WEIGHTING_RATING = 3;
    public static final int WEIGHTING_PAIRWISE = 4;
    public static final int WEIGHTING_SWING = 5;

    /**
     * Only 1 means success; each other code names the stage that failed.
     */
    public static final int CALC_SUCCESS = 1;
    public static final int CALC_FAILED_WEIGHTS = 2;
    public static final int CALC_FAILED_SCORES = 3;
    public static final int CALC_FAILED_CAT_SCORES = 4;

    public static final String MPARAM_IS_CENTROID = "is_centroid";
    public static final boolean MPARAM_IS_CENTROID_DEFAULT = false;

    /**
     * Unlike most keys here, this one has no _DEFAULT partner.
     */
    public static final String MPARAM_MAA_WEIGHTS = "maa_weights";

    public static final String IM_PARAM_WEIGHT_PROC = "weight_proc";
    public static final String IM_PARAM_IS_LOCAL = "is_local";
    public static final boolean IM_PARAM_IS_LOCAL_DEFAULT = true;

    public static final String IM_PARAM_IS_POSITIVE = "is_positive";
    public static final boolean IM_PARAM_IS_POSITIVE_DEFAULT = true;

    public static final String IM_PARAM_UNITS = "units";
    public static final String IM_PARAM_UNITS_DEFAULT = "-";

    /**
     * The default scale runs from 0.0 to 1.0.
     */
    public static final String IM_PARAM_SCALE_MIN = "scale_min";
    public static final double IM_PARAM_SCALE_MIN_DEFAULT = 0.0;

    public static final String IM_PARAM_SCALE_MAX = "scale_max";
    public static final double IM_PARAM_SCALE_MAX_DEFAULT = 1.0;


    public static final String PARAM_VF_TYPE = "vf_type";
    public static final int PARAM_VF_TYPE_DEFAULT = 1;

    public static final String PARAM_VF_EXP_K = "vf_exp_k";
    public static final double PARAM_VF_EXP_K_DEFAULT = 0.0;

    /**
     * Like maa_weights, this key has no default constant.
     */
    public static final String PARAM_VF_PW_POINTS = "vf_pw_points";

    public static final String PARAM_PF_TYPE = "pf_type";
    public static final int PARAM_PF_TYPE_DEFAULT = 5;

    public static final String PARAM_PF_P = "pf_p";
    /**
     * The default p of 75.0 is larger than the default q of 25.0, and the percents flag below
     * defaults to true.
     */
    public static final double PARAM_PF_P_DEFAULT = 75.0;

    public static final String PARAM_PF_Q = "pf_q";
    public static final double PARAM_PF_Q_DEFAULT = 25.0;

    public static final String PARAM_PF_PERCENTS = "pf_percents";
    public static final boolean PARAM_PF_PERCENTS_DEFAULT = true;

}
