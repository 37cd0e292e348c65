/*
 * Renders a table cell holding a weight fraction as a progress bar from 0 to 100, with the rounded
 * weight as its text. Every cell gets this same instance back, so its string and value are reset
 * on each call.
 */
package com.talvalor.dsm.ui.weighting;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Weight cell renderer
 *
 */
public class WeightCellRenderer extends JProgressBar implements TableCellRenderer {
	
    private DecimalFormat df;
    
    public WeightCellRenderer(boolean isEditable, String pattern) {
    	super();
            
        setMinimum(0);
        setMaximum(100);
        setStringPainted(true);
        if (isEditable) {
        	this.setUI(new WEditorProgressBarUI());
        }
        
        df = new DecimalFormat(pattern);
    } 
        
    public Component getTableCellRendererComponent(JTable table,
												   Object value,
												   boolean isSelected,
												   boolean hasFocus,
												   int row,
                                                   int column) {
        Double d;
        
        // value must be a non-null Double. A finite weight is rounded to two decimals before
        // formatting: 0.3456 times 100 rounds to 35, and times 0.01 gives 0.35, which df then
        // formats.
        if (((Double)value).doubleValue() != Double.POSITIVE_INFINITY && 
            ((Double)value).doubleValue() != Double.NEGATIVE_INFINITY) {
            //round to two digits after point
            d = new Double(value.toString());
            
            d = new Double(Math.round(((Double)d).doubleValue() * 100) * 0.01);

            setString(df.format((((Double)d).doubleValue())));
        } else {
            //value is Double.POSITIVE/NEGATIVE_INFINITY
            setString(value.toString());
        }
        
        // Progress bar value - integer percent value of the weight
        float dblValue = ((Double)value).floatValue() * 100f;
        // The bar position is truncated, not rounded: 0.3456 gives 34.56 and so 34. An infinite
        // weight turns into an extreme int, which the bar's default range model clamps to 0 or
        // 100.
        int progressValue = new Double(dblValue).intValue();
        setValue(progressValue);
        
    	return this;
    }
    
}
