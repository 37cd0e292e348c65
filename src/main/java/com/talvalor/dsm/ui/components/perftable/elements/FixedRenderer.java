package com.talvalor.dsm.ui.components.perftable.elements;

/** Renderer of a caption cell: the text as it is */
public class FixedRenderer extends StringRenderer {
    protected String getText(TableElement el) {
        Object value = el.getValue();
        // Unlike text cells, there is no leading space. Null shows as empty.
        return value == null ? "" : value.toString();
    }
}
