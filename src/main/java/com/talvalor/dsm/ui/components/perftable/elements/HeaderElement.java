package com.talvalor.dsm.ui.components.perftable.elements;

/** Column caption in the first row of a folder */
public class HeaderElement extends TableElement {
    public HeaderElement(String value) {
        super(value);
        // Starts read-only; setEditable can still change that later.
        editable = false;
    }
}
