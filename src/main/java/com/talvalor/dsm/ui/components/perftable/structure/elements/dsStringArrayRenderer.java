package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/** Renderer for a property chosen among several texts */
public class dsStringArrayRenderer extends dsStringRenderer {

    protected String getText(TableElement el) {
        dsStringArrayElement array = (dsStringArrayElement) el;
        // Expects the selected index to lie within the items array.
        return array.getItems()[array.getSelectedIndex()];
    }
}
