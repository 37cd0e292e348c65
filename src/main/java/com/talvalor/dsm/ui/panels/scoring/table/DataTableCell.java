package com.talvalor.dsm.ui.panels.scoring.table;

/**
 * Data table cell.
 */
public class DataTableCell {
    
    /** "true" - cell is selected*/
    private boolean isSel = false;
    
    /** Value*/
    public Object val = null;

    /**
     * Constructor.
     * @param val Value.
     */
    public DataTableCell(String val) {
        // String values are labels or the not-set text; Double values are scores. Rendering and
        // editing choose by this type.
        this.val = val;    
    }

    /**
     * Constructor.
     * @param val Value.
     */
    public DataTableCell(Double val) {
        this.val = val;    
    }

    /**
     * Returnes cell's value.
     * @return Cell's value.
     */
    public Object getValue() {
        return val;
    }

    /**
     * Sets cell's value.
     * @param val Cell's value.
     */
    public void setValue(Object val) {
        // Any object is accepted, but the table code only handles String and Double values.
        this.val = val;
    }

    /**
     * Sets "is selected" attribute.
     * @param isSel Is selected.
     */
    public void setSelected(boolean isSel) {
        this.isSel = isSel;
    }

    /**
     * Returnes "is selected" attribute.
     * @return Is selected.
     */
    public boolean isSelected() {
        return isSel;
    }
}
