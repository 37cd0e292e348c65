package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Color;
import java.util.HashMap;

/**
 * Cell of a folder table: the value and the way it may be shown and edited.
 */
public abstract class TableElement {
    /**
     * Editors change this in place and hand the same element back to the table.
     */
    protected Object value;
    /** the value can be typed in */
    protected boolean editable = true;
    /** the cell is shown tall and clicks through to a dialog */
    protected boolean extended = false;
    /** the dialog of an extended cell is reachable */
    protected boolean extendedEditable = false;
    /** background colour, null for none */
    protected Color bgColor = null;
    /** call of the dialog that edits the value (see CallableHelper) */
    protected HashMap callable = null;

    public TableElement(Object value) {
        this.value = value;
    }

    public Object getValue() { return value; }
    /**
     * The type is not checked. It must suit the subclass getter, which may cast.
     */
    public void setValue(Object value) { this.value = value; }

    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }

    public boolean isExtended() { return extended; }
    public void setExtended(boolean extended) { this.extended = extended; }

    public boolean isExtendedEditable() { return extendedEditable; }
    public void setExtendedEditable(boolean extendedEditable) { this.extendedEditable = extendedEditable; }

    public Color getBgColor() { return bgColor; }
    public void setBgColor(Color bgColor) { this.bgColor = bgColor; }

    public void setCallable(HashMap callable) { this.callable = callable; }
}
