/*
 * Paints a numeric criterion weight as a label. The element's fromParent flag chooses between the
 * criterion's own weight and its weight in the model; a DSMDouble value is formatted by
 * NumberHelper and anything else shows as NaN. The same label is returned for every cell, so
 * colors are reset on each call before the element color and then the selection colors are
 * applied.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for local and global weight of criterion with numeric or string type
 */
public class dsCriterionNumberWeightRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected,
                                                   boolean bFocus, int row, int column) {

        Criterion cr = ((dsCriterionNumberWeightElement) value).getValue();
        boolean fromParent = ((dsCriterionNumberWeightElement) value).isFromParent();
        Number number = Double.NaN;
        DSMValue dsmVal = null;
        if (Helper.isRelative(cr)) {
            if (fromParent) {
                dsmVal = cr.getWeight();
            } else {
                dsmVal = cr.getWeightInModel();
            }
        } else if (Helper.isFuzzy(cr)) {
            // Fuzzy criteria get a separate label with the error text, so none of the colors below
            // are applied to it.
            return new JLabel(LangManager.getString("strtable_elem_error"));
        } else if (Helper.isOrdinal(cr) || Helper.isRandom(cr)) {
            if (fromParent) {
                dsmVal = cr.getWeight();
            } else {
                dsmVal = cr.getWeightInModel();
            }
        }

        if (dsmVal != null && dsmVal instanceof DSMDouble) {
            number = ((DSMDouble) dsmVal).getDValue();
        } else {
            number = Double.NaN;
        }
        String labelValue = NumberHelper.toString(number);
        
        setText(" " + labelValue);
        // The text looks disabled when the element is not editable; the constructors of
        // dsCriterionNumberWeightElement set editable to false.
        setEnabled(((dsCriterionNumberWeightElement) value).isEditable());

        setOpaque(false);
        setBackground(table.getBackground());
        setForeground(table.getForeground());
        Color color = ((dsCriterionNumberWeightElement)value).getBgColor();
        if(color != null){
            setOpaque(true);
            setBackground(color);
        }
        // Selection is applied last so it wins over the element's own color.
        if (bSelected) {
            setOpaque(true);
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        return this;
    }
}
