/*
 * Check box cell whose value is a Boolean; getValue casts the stored value.
 */
package com.talvalor.dsm.ui.components.perftable.elements;

/** Check box cell */
public class BooleanElement extends TableElement {
    public BooleanElement(Boolean value) {
        super(value);
    }

    public Boolean getValue() { return (Boolean) super.getValue(); }
}
