/*
 * Draws the fuzzy-weight cell of a criterion as a label that names its membership function kind.
 * The cell value is cast to dsCriterionFuzzyWeightElement, and its weight and weight type go to
 * getInfoString for the text. The colors are then set. The same label is returned for every cell,
 * so each call resets opacity and colors before applying the element's own color and the selection
 * colors.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for local and global weight of criterion with fuzzy type
 */
public class dsCriterionFuzzyWeightRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected,
                                                   boolean bFocus, int row, int column) {
        String labelValue = " " + LangManager.getString("strtable_elem_random_weight");
        
        // The label is sized to the cell, spacing included, because one instance is painted into
        // cells of different sizes.
        Rectangle cellRect = table.getCellRect(row, column, true);
        setSize(cellRect.width, cellRect.height);
        // The value must be a dsCriterionFuzzyWeightElement; any other type fails this cast.
        DSMValue dsmVal = ((dsCriterionFuzzyWeightElement) value).getWeight();
        labelValue = getInfoString(dsmVal,((dsCriterionFuzzyWeightElement) value).getWeightType());
        setText(labelValue);
        
        Color color = ((dsCriterionFuzzyWeightElement)value).getBgColor();
        // Starting from the table's plain colors keeps a color or selection from the previously
        // painted cell from carrying over; the element's color then overrides these, and selection
        // overrides both.
        setOpaque(false);
        setBackground(table.getBackground());
        setForeground(table.getForeground());
        if(color != null){
            setOpaque(true);
            setBackground(color);
        }
        if (bSelected) {
            setOpaque(true);
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        return this;
    }

    /**
     * Null or non-fuzzy weights give the not-set text, and weight type 2 gives one generic
     * fuzzy-weight text. Any other weight type names the membership function by its code, so code
     * 2 gives the trapezoidal text and code 7 the error text; the result always starts with a
     * space.
     */
    private String getInfoString(DSMValue dsmVal, int weightType) {
        String textValue = LangManager.getString("strtable_elem_error");
        if (dsmVal != null && dsmVal instanceof DSMFuzzy) {
            DSMFuzzy number = (DSMFuzzy) dsmVal;
            if (number != null) {
                // 2 is the global weight
                if(weightType != 2) {
                    int type = number.getMemFuncType();
                    if (type == 3) {
                        textValue = LangManager.getString("memb_func_type_piecewise");
                    } else if (type == 0) {
                        textValue = LangManager.getString("memb_func_type_singleton");
                    } else if (type == 2) {
                        textValue = LangManager.getString("memb_func_type_trapezoidal");
                    } else if (type == 1) {
                        textValue = LangManager.getString("memb_func_type_triangular");
                    } else {
                        textValue = LangManager.getString("strtable_elem_error");
                    }
                }else{
                    textValue = LangManager.getString("strtable_elem_fuzzy_weight");
                }
            } else {
                textValue = LangManager.getString("strtable_elem_not_set");
            }
        } else {
            textValue = LangManager.getString("strtable_elem_not_set");
        }
        return " " + textValue;
    }
}
