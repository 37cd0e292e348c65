/*
 * Number cell with an optional DecimalFormat; when it is null, NumberRenderer and NumberEditor
 * fall back to NumberHelper's default form.
 */
package com.talvalor.dsm.ui.components.perftable.elements;

import java.text.DecimalFormat;

/** Number cell, shown with its decimal format or the model's accuracy */
public class NumberElement extends TableElement {
    private DecimalFormat decimalFormat = null;

    public NumberElement(Number value) {
        // The cell stays editable, which is the TableElement default.
        super(value);
    }

    public NumberElement(Number value, DecimalFormat decimalFormat, boolean editable) {
        super(value);
        this.decimalFormat = decimalFormat;
        this.editable = editable;
    }

    public DecimalFormat getDecimalFormat() { return decimalFormat; }
    public void setDecimalFormat(DecimalFormat decimalFormat) { this.decimalFormat = decimalFormat; }
}
