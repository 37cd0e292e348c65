package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Model;

/** TableElement for the name of a category */
public class dsCategoryNameElement extends dsStringElement {

    public dsCategoryNameElement(Category value) {
        super(value);
    }

    public String getModifingValue() {
        return getValue().getName();
    }

    /** An empty name or the name of another category is not taken */
    public void setModifingValue(String value) {
        if (value == null || value.isEmpty()) return;
        // Category names stay unique: a taken name is dropped with no message.
        if (Model.getInstance().hasCategory(value)) return;
        getValue().setName(value);
    }

    /**
     * The constructor takes only a Category, so this cast holds.
     */
    public Category getValue() {
        return (Category) super.getValue();
    }
}
