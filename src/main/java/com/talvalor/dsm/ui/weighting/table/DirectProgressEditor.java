/*
 * Lets the user set a weight by pressing or dragging on a progress bar in a table cell. The mouse
 * x position becomes a whole percentage, which is shown on the bar and written into the edited
 * DirectDataCell as a fraction from 0 to 1. The same fraction is copied into the column 2 cell of
 * that row, and the whole table is then refreshed. Moving the mouse off the bar stops editing.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.weighting.WEditorProgressBarUI;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

public class DirectProgressEditor extends AbstractCellEditor implements TableCellEditor {
    
    private JProgressBar progress;
    /**
     * A whole percentage from 0 to 100; the cell stores this value divided by 100.
     */
    private double progressValue;
    private DirectDataCell value;
    private JTable table;
    private int row;
    private DecimalFormat df;
    
    public DirectProgressEditor() {
        String acc = Model.getInstance().getParamAccuracyPattern();
        df = new DecimalFormat(acc);
        progress = new JProgressBar() ;
        progress.setUI(new WEditorProgressBarUI());
        // Listeners are attached once here because the same bar is reused for every edited cell.
        progress.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                setValue(evt.getX());
            }
            public void mouseExited(MouseEvent e) {
                fireEditingStopped();
            }
        });
        progress.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                setValue(evt.getX());
            }
        });
    }
    
    // converts the mouse position into a percentage clamped to 0..100
    private void setValue(int x) {
        // Example: x = 45 on a bar 200 pixels wide gives round(22.5) = 23, which is shown as 23
        // and stored as 0.23. Dragging past either edge gives a value below 0 or above 100, which
        // the checks below clamp.
        progressValue = Math.round((double)x/progress.getWidth()*100);
        if(progressValue < 0.001) {
            progressValue = 0.0;
        }
        // After rounding, progressValue is a whole number, so this catches any value from 101 up.
        if(progressValue - 100 > 0.001) {
            progressValue = 100.0;
        }
        double dblValue = progressValue/100;
        progress.setValue((int)progressValue);
        progress.setString(df.format(dblValue));
        progress.setStringPainted(true);
        value.setValue(dblValue);
        actionPerform();
    }
    
    public Object getCellEditorValue() {
        // Recomputes the cell value from progressValue, so the stored fraction matches the whole
        // percentage on the bar.
        double dblValue = new Double(progressValue);
        value.setValue(new Double(dblValue/100));
        return value;
    }
    
    public Component getTableCellEditorComponent(JTable table, Object value, 
                                boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.value = (DirectDataCell)value;
        Double tmp = this.value.getValue();
        double dblValue = tmp*100;
        // Example: a stored 0.237 becomes 23.7 and is truncated to 23 by intValue.
        progressValue = new Double(dblValue).intValue();
        progress.setValue((int)progressValue);
        progress.setBorder(new EmptyBorder(1, 1, 1, 1));
        
        return progress;
    }
    
    private void actionPerform() {
        double tmp = new Double(progressValue/100);
        // Column 2 holds the number-view cell of the same row; it is changed in place rather than
        // replaced through setValueAt.
        DirectDataCell tmpCell = (DirectDataCell)table.getModel().getValueAt(row, 2);
        tmpCell.setValue(tmp);
        ((DirectTableModel)table.getModel()).fireTableDataChanged();
    }
    
}
