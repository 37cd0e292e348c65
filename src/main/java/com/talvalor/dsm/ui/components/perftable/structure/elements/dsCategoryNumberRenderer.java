package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class dsCategoryNumberRenderer extends JLabel implements TableCellRenderer{
    
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        //Формування рядку значення критерію
        String labelValue = "";
        DSMValue dsmVal = ((dsCategoryNumberElement)value).getScoreByType();
        Number number;
        if(dsmVal!=null && dsmVal instanceof DSMDouble){
            number = ((DSMDouble)dsmVal).getDValue();
        }else{
            number = Double.NaN;
        }
        labelValue = NumberHelper.toString(number);
        
        setText(" " + labelValue);
        this.setEnabled(((dsCategoryNumberElement)value).isEditable());
        //Встановлення кольору фону
        this.setOpaque(false);
        this.setBackground(table.getBackground());
        this.setForeground(table.getForeground());
        Color color = ((dsCategoryNumberElement)value).getBgColor();
        if(color!=null){
            this.setOpaque(true);
            this.setBackground(color);
        }
        if(isSelected){
            this.setOpaque(true);
            this.setBackground(table.getSelectionBackground());
            this.setForeground(table.getSelectionForeground());
        }
        return this;
    }
}
