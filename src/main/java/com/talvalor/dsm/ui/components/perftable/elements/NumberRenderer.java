/*
 * Shows a number cell as text with a leading space, through its own DecimalFormat when one is set
 * and otherwise in NumberHelper's default form.
 */
package com.talvalor.dsm.ui.components.perftable.elements;

import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;

/** Renderer of a number cell */
public class NumberRenderer extends StringRenderer {
    protected String getText(TableElement el) {
        NumberElement ne = (NumberElement) el;
        Number number = (Number) ne.getValue();
        if (ne.getDecimalFormat() != null) return " " + NumberHelper.toString(ne.getDecimalFormat(), number);
        return " " + NumberHelper.toString(number);
    }
}
