/*
 * Shows a random-type criterion weight in an editing cell as a label describing its probability
 * distribution, and opens a distribution dialog when that label is clicked.
 * getTableCellEditorComponent stores the table and element, builds the text through getInfoString
 * and one helper per distribution kind, and registers the editor as the label's mouse listener.
 * mouseClicked then uses the stored element to choose the dialog mode, and getCellEditorValue
 * returns the element unchanged.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;
import com.talvalor.dsm.utils.CallableHelper;
import com.talvalor.dsm.utils.LangManager;
import com.talvalor.dsm.utils.UIHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor for local and global weight of criterion with random type
 */
public class dsCriterionRandomWeightExtendedEditor extends AbstractCellEditor
        implements TableCellEditor, MouseListener {
    /**
     * One label serves every edit, so its text and listener are set again on each call.
     */
    private JLabel label = new JLabel();
    /**
     * This starting text is replaced on every call to getTableCellEditorComponent.
     */
    private String textValue = LangManager.getString("strtable_elem_strange");
    private JTable table; 
    private dsCriterionRandomWeightElement initialValue;
    
    public Object getCellEditorValue() {
        return initialValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        initialValue = (dsCriterionRandomWeightElement) value;
        Criterion cr = initialValue.getValue();
        // Any criterion that is not random shows only the error text, and its weight is not read.
        if (!Helper.isRandom(cr)) {
            textValue = LangManager.getString("strtable_elem_error");
        } else {
            DSMValue dsmVal = initialValue.getWeight(); 
            textValue = getInfoString(dsmVal,initialValue.getWeightType());
        }

        label.setText(textValue);
        // the label is reused, keep a single listener on it
        label.removeMouseListener(this);
        label.addMouseListener(this);
        
        Color color = ((dsCriterionRandomWeightElement)value).getBgColor();
        if(color != null){
            label.setOpaque(true);
            label.setBackground(color);
        }
        // Selection colors are set after the element's color so they take precedence.
        if (isSelected) {
            label.setOpaque(true);
            label.setBackground(table.getSelectionBackground());
            label.setForeground(table.getSelectionForeground());
        }

        return label;
    }

    /**
     * Null or non-random values give the not-set text. Otherwise the distribution code picks the
     * helper: 4 delta, 2 lognormal, 1 normal, 0 uniform, and any other code the generic helper
     * that prints all four parameters without a name.
     */
    private String getInfoString(DSMValue dsmVal, int weightType) {
        String str = LangManager.getString("strtable_elem_error");
        if (dsmVal != null && dsmVal instanceof DSMRandom) {
            DSMRandom number = (DSMRandom) dsmVal;
            if (number != null) {
                int type = number.getProbFuncType();
                if (type == 4) {
                    str = getDeltaInfoString(number);
                } else if (type == 2) {
                    str = getLognormInfoString(number);
                } else if (type == 1) {
                    str = getNormalInfoString(number);
                } else if (type == 0) {
                    str = getUniformInfoString(number);
                } else {
                    str = getCalculateInfoString(number);
                }
                
                // Only the global weight gets the random-value prefix, so a normal global weight
                // reads as that prefix followed by the normal text.
                if(weightType == dsCriterionRandomWeightElement.WEIGHT_GLOBAL){
                    str = LangManager.getString("strtable_elem_rand") + " " + str;
                }
            } else {
                str = LangManager.getString("strtable_elem_not_set");
            }
        } else {
            str = LangManager.getString("strtable_elem_not_set");
        }
        return str;
    }

    /**
     * The delta text shows only the mean from getPropAverage.
     */
    private String getDeltaInfoString(DSMRandom number) {
        String result = LangManager.getString("prob_func_type_delta");
        result += "(" + LangManager.getString("strtable_elem_e") + ":";
        double aver = number.getPropAverage();
        result += NumberHelper.toString(aver) + ")";
        return result;

    }

    private String getLognormInfoString(DSMRandom number) {
        StringBuilder sb = new StringBuilder();
        sb.append(LangManager.getString("prob_func_type_lognormal"));
        double aver = number.getPropAverage();
        sb.append("(").append(LangManager.getString("strtable_elem_e")).append(":").append(NumberHelper.toString(aver)).append(" ");
        // The dispersion is printed as its square root, so a dispersion of 4 is shown as 2 under
        // the dispersion label.
        double stdDev = Math.sqrt(number.getPropDispersion());
        sb.append("(").append(LangManager.getString("strtable_elem_disp")).append(":").append(NumberHelper.toString(stdDev)).append(")");
        return sb.toString();
    }

    /**
     * Same layout as the lognormal text, differing only in the name key.
     */
    private String getNormalInfoString(DSMRandom number) {
        StringBuilder sb = new StringBuilder();
        sb.append(LangManager.getString("prob_func_type_normal"));
        double aver = number.getPropAverage();
        sb.append("(").append(LangManager.getString("strtable_elem_e")).append(":").append(NumberHelper.toString(aver)).append(" ");
        double stdDev = Math.sqrt(number.getPropDispersion());
        sb.append("(").append(LangManager.getString("strtable_elem_disp")).append(":").append(NumberHelper.toString(stdDev)).append(")");
        return sb.toString();
    }

    /**
     * The uniform text shows the left and right bounds instead of mean and spread.
     */
    private String getUniformInfoString(DSMRandom number) {
        StringBuilder sb = new StringBuilder();
        sb.append(LangManager.getString("prob_func_type_uniform"));
        double left = number.getPropLeft();
        sb.append("(").append(LangManager.getString("strtable_elem_l")).append(":").append(NumberHelper.toString(left)).append(" ");
        double right = number.getPropRight();
        sb.append("(").append(LangManager.getString("strtable_elem_r")).append(":").append(NumberHelper.toString(right)).append(")");
        return sb.toString();
    }

    /**
     * Used for unrecognized codes; it prints the mean, the square root of the dispersion, left and
     * right, with no distribution name in front.
     */
    private String getCalculateInfoString(DSMRandom number) {
        StringBuilder sb = new StringBuilder();
        double aver = number.getPropAverage();
        sb.append("(").append(LangManager.getString("strtable_elem_e")).append(":").append(NumberHelper.toString(aver)).append(" ");
        double stdDev = Math.sqrt(number.getPropDispersion());
        sb.append("(").append(LangManager.getString("strtable_elem_disp")).append(":").append(NumberHelper.toString(stdDev)).append(" ");
        double left = number.getPropLeft();
        sb.append("(").append(LangManager.getString("strtable_elem_l")).append(":").append(NumberHelper.toString(left)).append(" ");
        double right = number.getPropRight();
        sb.append("(").append(LangManager.getString("strtable_elem_r")).append(":").append(NumberHelper.toString(right)).append(")");
        return sb.toString();
    }

    /**
     * Clicking does nothing when a global or normalized local weight is unset, while a local
     * weight opens the dialog even when null. The two flags tell the dialog whether the global or
     * the normalized weight is meant; for the local type both are false.
     */
    public void mouseClicked(MouseEvent e) {
        if(initialValue.getWeight() == null && initialValue.getWeightType() == dsCriterionRandomWeightElement.WEIGHT_GLOBAL ||
           initialValue.getWeight() == null && initialValue.getWeightType() == dsCriterionRandomWeightElement.WEIGHT_LOCAL_NORM)
            return;
        int wt = initialValue.getWeightType();
        Window w = UIHelper.getParentWindow(table);
        HashMap call = CallableHelper.getCallableForProbFunc(w, initialValue.getValue(), (wt == dsCriterionRandomWeightElement.WEIGHT_GLOBAL), (wt == dsCriterionRandomWeightElement.WEIGHT_LOCAL_NORM));
        // The editor is discarded before the call runs, so the table is no longer editing this
        // cell while the dialog works on the criterion.
        table.removeEditor();
        CallableHelper.call(call);
    }

    /**
     * The remaining MouseListener methods are required by the interface and do nothing here.
     */
    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
