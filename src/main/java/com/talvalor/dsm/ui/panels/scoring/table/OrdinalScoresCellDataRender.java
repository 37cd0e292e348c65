/*
 * Draws a score cell as a panel with a centered label: the localized not-set text, or the cell's
 * Double formatted with the model's accuracy pattern. The background is orange when the cell's own
 * selected flag is set and white otherwise. That flag is set by OrdinalScoresTable for every cell
 * of the selected row; the JTable isSelected argument is not used.
 */
package com.talvalor.dsm.ui.panels.scoring.table;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Cell data render.
 */
@SuppressWarnings("serial")
public class OrdinalScoresCellDataRender extends JPanel implements TableCellRenderer {
    
    /** "true" - cell is selected*/
    private boolean isSel = false;
    
    /**
     * Constructor.
     */
    public OrdinalScoresCellDataRender() {}

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int row, int column) {
        setLayout(new BorderLayout());
        // The pattern is fetched on each paint, so a change of accuracy shows on the next repaint.
        DecimalFormat dcm = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
        JLabel jLabel = new JLabel();
        // Any value whose text differs from the not-set label (compared ignoring case) is cast to
        // Double, so such cells must hold a Double.
        if (((DataTableCell) value).getValue().toString().equalsIgnoreCase(
                LangManager.getString("pos_label_not_set"))) {
            jLabel.setText(LangManager.getString("pos_label_not_set"));
        } else {
            Double val = (Double) ((DataTableCell) value).getValue();
            jLabel.setText("" + dcm.format(val));
        }
        jLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        if (((DataTableCell) value).isSelected()) {
            setBackground(new Color(255, 200, 0));
        } else {
            this.setBackground(new Color(255, 255, 255));
        }
        setAlignmentY(JPanel.CENTER_ALIGNMENT);
        // OrdinalScoresTable creates a new renderer for every cell, so the label is added to a
        // fresh panel each time.
        add(jLabel, BorderLayout.CENTER);
        return this;
     }
    
    /**
     * Sets "is selected" attribute.
     * @param isSel Is selected.
     */
    public void setSelection(boolean isSel) {
        this.isSel = isSel;
    }
}
