/*
 * Shows a criterion header cell being edited as a gray panel with the criterion's name. It also
 * offers a popup menu whose single item deletes that criterion from the model. The element given
 * at edit time is kept in initialValue; getCellEditorValue returns it unchanged, and the menu
 * action reads it when clicked.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor for criterion headers.
 */
public class dsCriterionHeaderEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * This is set by getTableCellEditorComponent and is null until the first edit, so the popup
     * action depends on an edit having started.
     */
    private dsCriterionHeaderElement initialValue;

    public Object getCellEditorValue(){
        return initialValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column){
        initialValue = (dsCriterionHeaderElement) value;
        String labelValue = initialValue.getValue().getName();
        JLabel label = new JLabel();
        label.setText(labelValue);
        label.setAlignmentY(0.5F);
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, FlowLayout.CENTER, FlowLayout.CENTER));
        panel.add(label, BorderLayout.CENTER);
        panel.setOpaque(true);
        panel.setBackground(Color.GRAY);
        return panel;
    }

    /**
     * Builds a new menu on each call; the delete action reads initialValue at click time, so it
     * removes the criterion of the most recently edited header.
     */
    protected JPopupMenu getPopupMenu(){
        JPopupMenu menu = new JPopupMenu(LangManager.getString("strtable_menu_crit"));
        JMenuItem item = new JMenuItem(LangManager.getString("strtable_menu_crit_del"));
        item.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                Model.getInstance().removeCriterion(initialValue.getValue());
            }
        });
        menu.add(item);
        return menu;
    }


}
