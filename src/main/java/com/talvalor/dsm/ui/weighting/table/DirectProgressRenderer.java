/*
 * Draws a DirectDataCell as a progress bar from 0 to 100 whose text is the value rounded to two
 * decimals and formatted with the cell's own DecimalFormat. The one bar is reused for every cell.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.ui.weighting.WEditorProgressBarUI;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DirectProgressRenderer extends JProgressBar implements TableCellRenderer {
    
    private DecimalFormat df;
    
    public DirectProgressRenderer() {
        super();
        this.setMinimum(0);
        this.setMaximum(100);
        this.setStringPainted(true);
        this.setUI(new WEditorProgressBarUI());
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                    boolean isSelected, boolean hasFocus,
                                                    int row, int column) {
        Double data = ((DirectDataCell)value).getValue();
        df = ((DirectDataCell)value).getFormat();

        // Infinite values skip rounding and show Double.toString, such as "Infinity". Example:
        // 0.4567 rounds to 0.46 before formatting.
        if (data.doubleValue() != Double.POSITIVE_INFINITY && data.doubleValue() != Double.NEGATIVE_INFINITY) {
            Double rounded = new Double(Math.round(data * 100d) * 0.01d);
            this.setString(df.format(rounded.doubleValue()));
        } else {
            this.setString(data.toString());
        }
        // Converts the fraction to a whole percentage by truncation, so 0.4567 puts the bar at 45.
        float dblValue = data.floatValue()*100;
        int progressValue = new Double(dblValue).intValue();
        this.setValue(progressValue);
		
        return this;
		
    }
}
