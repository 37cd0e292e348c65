/*
 * Paints a criterion header cell as a panel holding a centered label with the criterion's name.
 * The same panel is returned for every cell, so each call swaps in a new label, and a selected
 * cell gets an opaque gray background.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Simply renderer for criterion headers*/
public class dsCriterionHeaderRenderer extends JPanel implements TableCellRenderer{

    public Component getTableCellRendererComponent(JTable table, Object value,
		boolean bSelected, boolean bFocus, int row, int column){
        // The value must be a dsCriterionHeaderElement, or this cast fails.
        String labelValue = ((dsCriterionHeaderElement) value).getValue().getName();
        JLabel label = new JLabel();
        label.setText(labelValue);
        label.setAlignmentY(0.5F);
        if (bSelected) {
            setOpaque(true);
            setBackground(Color.GRAY);
        }
        setLayout(new FlowLayout(FlowLayout.CENTER, FlowLayout.CENTER, FlowLayout.CENTER));
        // the panel is reused for every cell, drop the label of the previous one
        removeAll();
        add(label, BorderLayout.CENTER);
        return this;
    }
}
