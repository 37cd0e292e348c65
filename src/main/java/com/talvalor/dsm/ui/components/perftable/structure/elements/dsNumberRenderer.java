/*
 * Shows a numeric element's value as NumberHelper-formatted text in the shared label renderer.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.NumberHelper;

/** Renderer for numeric properties */
public class dsNumberRenderer extends dsStringRenderer {

    protected String getText(TableElement el) {
        // An unset, null value goes to NumberHelper unchanged.
        return NumberHelper.toString(((dsNumberElement) el).getModifingValue());
    }
}
