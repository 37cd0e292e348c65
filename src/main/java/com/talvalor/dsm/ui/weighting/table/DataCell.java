/*
 * Base state for weighting table cells: a selection flag, an integer data type and a number
 * format. Subclasses fill these in through their constructors, and renderers read them back
 * through getFormat.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Model;

import java.text.DecimalFormat;

public class DataCell {

    protected boolean isSel = false;
    protected int type = 1;
    /**
     * The pattern is read from the shared Model once, when the cell is built, so existing cells
     * keep their format until setFormat is called.
     */
    protected DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());

    public void setSelected(boolean aFlag) {
        isSel = aFlag;
    }

    public boolean isSelected() {
        return isSel;
    }

    /**
     * Устанавливает тип данных
     *
     * @param type тип данных
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Выдает тип данных
     *
     * @return тип данных
     */
    public int getType() {
        return this.type;
    }

    public DecimalFormat getFormat() {
        return df;
    }

    public void setFormat(String aPattern) {
        this.df = new DecimalFormat(aPattern);
    }
}
