/*
 * Exposes a category's description as an editable text cell, reading and writing it on the wrapped
 * Category.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Category;

/** TableElement for the description of a category */
public class dsCategoryDescriptionElement extends dsStringElement {

    public dsCategoryDescriptionElement(Category value) {
        super(value);
    }

    public String getModifingValue() {
        return getValue().getDescription();
    }

    /**
     * Takes any text, even an empty one, with no uniqueness check.
     */
    public void setModifingValue(String value) {
        getValue().setDescription(value);
    }

    public Category getValue() {
        return (Category) super.getValue();
    }
}
