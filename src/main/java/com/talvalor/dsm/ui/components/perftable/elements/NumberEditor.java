package com.talvalor.dsm.ui.components.perftable.elements;

import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;

/** Text field editor of a number cell */
public class NumberEditor extends StringEditor {
    protected String toText(TableElement el) {
        NumberElement ne = (NumberElement) el;
        Number number = (Number) ne.getValue();
        if (ne.getDecimalFormat() != null) return NumberHelper.toString(ne.getDecimalFormat(), number, "");
        return NumberHelper.toString(number, "");
    }

    /** The shown value is rounded: it is taken only when it was changed */
    protected boolean applyText(String text) {
        // Unchanged text keeps the exact stored value. Example: 3.14159 shown as 3.14 is not cut
        // down to 3.14.
        if (text.equals(toText(element))) return true;
        try {
            // A comma is taken as the decimal point, so "2,5" becomes 2.5. The value is always
            // stored as a Double.
            element.setValue(Double.valueOf(text.trim().replace(',', '.')));
            return true;
        } catch (NumberFormatException e) {
            // False keeps the editor open with the value untouched.
            return false;
        }
    }
}
