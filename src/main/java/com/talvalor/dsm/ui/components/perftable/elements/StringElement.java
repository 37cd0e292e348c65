/*
 * Text cell, editable by default; the second constructor sets editability directly.
 */
package com.talvalor.dsm.ui.components.perftable.elements;

/** Text cell */
public class StringElement extends TableElement {
    public StringElement(String value) {
        super(value);
    }

    public StringElement(String value, boolean editable) {
        super(value);
        this.editable = editable;
    }
}
