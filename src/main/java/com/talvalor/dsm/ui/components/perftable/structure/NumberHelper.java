/*
 * Formats cell numbers as text. Null, negative infinity and NaN become a placeholder, which
 * defaults to a dash. Double and Float go through a DecimalFormat, either the caller's or one
 * built on each call from the model's accuracy pattern; other Number types print with toString and
 * ignore the format.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import com.talvalor.dsm.facade.Model;

import java.text.DecimalFormat;

public class NumberHelper {
    public static String toString(DecimalFormat df, Number number) { return toString(df, number, "-"); }
    public static String toString(DecimalFormat df, Number number, String defaultStr) {
        if (number==null) return defaultStr;
        String result = "";
        if ((number instanceof Double) || (number instanceof Float)) {
            if (number.doubleValue()==Double.NEGATIVE_INFINITY) return defaultStr;
            double dNum = number.doubleValue();
            if (Double.isNaN(dNum)) return defaultStr;
            result = df.format(dNum);
            
            // Commas become dots, so a format that prints 2,5 yields 2.5.
            result = result.replace(",", ".");
        } else result = number.toString();
        return result;
    }
    
    public static String toString(Number number) { return toString(number, "-");  }
    public static String toString(Number number, String defaultStr) {
        Model dsModel=Model.getInstance();
        
        String acc = dsModel.getParamAccuracyPattern();
        DecimalFormat df = new DecimalFormat(acc);
        return toString(df, number, defaultStr);
    }
}
