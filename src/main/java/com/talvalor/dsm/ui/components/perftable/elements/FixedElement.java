/*
 * Caption cell holding text that starts out not editable.
 */
package com.talvalor.dsm.ui.components.perftable.elements;

/** Read-only caption cell */
public class FixedElement extends TableElement {
    public FixedElement(String value) {
        super(value);
        editable = false;
    }
}
