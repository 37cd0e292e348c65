package com.talvalor.dsm.ui.components.perftable.elements;

/** Renderer of a choice cell: the chosen item */
public class ArrayRenderer extends StringRenderer {
    protected String getText(TableElement el) {
        Object item = ((ArrayElement) el).getSelectedItem();
        // The leading space indents like a text cell; no choice shows as blank.
        return " " + (item == null ? "" : item.toString());
    }
}
