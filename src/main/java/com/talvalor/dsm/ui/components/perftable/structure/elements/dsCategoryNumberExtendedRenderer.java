package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class dsCategoryNumberExtendedRenderer extends JLabel implements TableCellRenderer{
        
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        ((dsCategoryNumberElement)value).getCategory();
        JPanel result = null;
        if(Model.getInstance().isCentroid())  result = getCentroidPanel((dsCategoryNumberElement)value, table, isSelected);
        else result= getBoundsPanel((dsCategoryNumberElement)value, table, isSelected);
        if(!((dsCategoryNumberElement)value).isEditable()){
                result.setEnabled(false);
            }
        //Встановлення кольору фону
        Color color = ((dsCategoryNumberElement)value).getBgColor();
        if(color!=null){
            result.setOpaque(true);
            result.setBackground(color);
        }
        if(isSelected){
            result.setOpaque(true);
            result.setBackground(table.getSelectionBackground());
            result.setForeground(table.getSelectionForeground());
        }
        return result;
    }
    
    
    
    private JPanel getCentroidPanel(dsCategoryNumberElement value, JTable table, boolean selected){
        //Формування рядку значення критерію
        DSMValue dsmVal = value.getScore()[0];
        Number number;
        if(dsmVal!=null && dsmVal instanceof DSMDouble){
            number = ((DSMDouble)dsmVal).getDValue();
        }else{
            number = Double.NaN;
        }
        String labelValue = NumberHelper.toString(number);
        
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        
        JLabel jLabelValue = new JLabel();
        jLabelValue.setText(LangManager.getString("strtable_elem_center") + ": " + labelValue);
        jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
        Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
        jLabelValue.setFont(valueFont);
        
        panel.add(jLabelValue,BorderLayout.CENTER);
        if(selected){
            panel.setOpaque(true);
            panel.setBackground(table.getSelectionBackground());
            panel.setForeground(table.getSelectionForeground());
            jLabelValue.setOpaque(true);
            jLabelValue.setBackground(table.getSelectionBackground());
            jLabelValue.setForeground(table.getSelectionForeground());
        }
        return panel;
    }
    
    public JPanel getBoundsPanel(dsCategoryNumberElement value, JTable table, boolean selected) {
        String acc = Model.getInstance().getParamAccuracyPattern();
        new DecimalFormat(acc);
        DSMValue[] dsmVals = value.getScore();
        Number leftBound;
        if(dsmVals[0] != null && dsmVals[0] instanceof DSMDouble){
            leftBound = ((DSMDouble)dsmVals[0]).getDValue();
        }else{
            leftBound = Double.NaN;
        }
        Number rightBound;
        if(dsmVals[1] != null && dsmVals[1] instanceof DSMDouble){
            rightBound = ((DSMDouble)dsmVals[1]).getDValue();
        }else{
            rightBound = Double.NaN;
        }
        String leftBoundStr = NumberHelper.toString(leftBound);
        String rightBoundStr = NumberHelper.toString(rightBound);
        
        
        // Визначення основних панелей для таблиці
        JPanel panel = new JPanel();
        
        // укладка для основних панелей
        panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
        
        JPanel topPanel = new JPanel();
        panel.add(topPanel);
        //Задаємо розмір
        topPanel.setSize(topPanel.getWidth(), 25);
        topPanel.setPreferredSize(new Dimension((int)topPanel.getPreferredSize().getWidth(), 25));
        topPanel.setMaximumSize(new Dimension((int)topPanel.getMaximumSize().getWidth(), 25));
        topPanel.setMinimumSize(new Dimension((int)topPanel.getMinimumSize().getWidth(), 25));
        
        JPanel bottomPanel = new JPanel();
        panel.add(bottomPanel);
        //Задаємо розмір
        bottomPanel.setSize(bottomPanel.getWidth(), 25);
        bottomPanel.setPreferredSize(new Dimension((int)bottomPanel.getPreferredSize().getWidth(), 25));
        bottomPanel.setMaximumSize(new Dimension((int)bottomPanel.getMaximumSize().getWidth(), 25));
        bottomPanel.setMinimumSize(new Dimension((int)bottomPanel.getMinimumSize().getWidth(), 25));
        
        
        
        //Визначаємо поле для виводу значення лівої межі
        JLabel jLLeftBound = new JLabel();
        jLLeftBound.setText(LangManager.getString("strtable_elem_left") + ": " + leftBoundStr);
        jLLeftBound.setBorder(new EmptyBorder(0, 5, 0, 5));
        Font valueFont = new Font("SansSerif", Font.PLAIN, 14);
        jLLeftBound.setFont(valueFont);
        
        topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        topPanel.add(jLLeftBound);
        
        
        //Визначаємо поле для виводу значення правої межі
        JLabel jLRightBound = new JLabel();
        jLRightBound.setText(LangManager.getString("strtable_elem_right") + ": " + rightBoundStr);
        jLRightBound.setBorder(new EmptyBorder(0, 5, 0, 5));
        valueFont = new Font("SansSerif", Font.PLAIN, 14);
        jLRightBound.setFont(valueFont);
        
        bottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        bottomPanel.add(jLRightBound);
        
        //Встановлення кольору фону
        Color c = value.getBgColor();
        if(c!=null){
            panel.setOpaque(true);
            panel.setBackground(c);
            topPanel.setOpaque(true);
            topPanel.setBackground(c);
            bottomPanel.setOpaque(true);
            bottomPanel.setBackground(c);
            jLLeftBound.setOpaque(true);
            jLLeftBound.setBackground(c);
            jLRightBound.setOpaque(true);
            jLRightBound.setBackground(c);
        }
        if(selected){
            panel.setOpaque(true);
            panel.setBackground(table.getSelectionBackground());
            panel.setForeground(table.getSelectionForeground());
            topPanel.setOpaque(true);
            topPanel.setBackground(table.getSelectionBackground());
            topPanel.setForeground(table.getSelectionForeground());
            bottomPanel.setOpaque(true);
            bottomPanel.setBackground(table.getSelectionBackground());
            bottomPanel.setForeground(table.getSelectionForeground());
            jLLeftBound.setOpaque(true);
            jLLeftBound.setBackground(table.getSelectionBackground());
            jLLeftBound.setForeground(table.getSelectionForeground());
            jLRightBound.setOpaque(true);
            jLRightBound.setBackground(table.getSelectionBackground());
            jLRightBound.setForeground(table.getSelectionForeground());
        }
        return panel;
    }
}
