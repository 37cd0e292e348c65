/*
 * Draws the title cells of the ordinal scores table, such as alternative names and the column
 * title, as a panel with a label prefixed by one space. The panel is darker gray when the cell's
 * own selected flag is set and light gray otherwise, so a selected alternative's name is shaded
 * together with its score.
 */
package com.talvalor.dsm.ui.panels.scoring.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class OrdinalScoresCellHeaderRender extends JPanel implements TableCellRenderer {

    private boolean isSel = false;

    public OrdinalScoresCellHeaderRender() {
    }
  
     @Override
     public Component getTableCellRendererComponent(JTable table, Object value, 
             boolean isSelected, boolean hasFocus, int row, int column) {
        setLayout(new BorderLayout());
        // Works on any value type through toString, but the value must be a DataTableCell.
        String val = ((DataTableCell) value).getValue().toString();
        JLabel jLabel = new JLabel(" " + val);
        jLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        if (((DataTableCell) value).isSelected()) {
            this.setBackground(new Color(192, 192, 192));
        } else {
            this.setBackground(new Color(238, 238, 238));
        }
        this.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        this.setAlignmentY(JPanel.CENTER_ALIGNMENT);
        add(jLabel, BorderLayout.CENTER);
        return this;  
    }


    public void setSelection(boolean isSel) {
    this.isSel = isSel;
    }
}
