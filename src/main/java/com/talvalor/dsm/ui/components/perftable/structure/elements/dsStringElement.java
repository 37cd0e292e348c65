package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/** TableElement for a text property of a model object */
public abstract class dsStringElement extends TableElement {

    /**
     * The value is the model object; subclasses expose one text property of it for editing.
     */
    public dsStringElement(Object value) {
        super(value);
    }

    /** @return the text shown and edited */
    public abstract String getModifingValue();

    /** Writes the edited text to the model object */
    public abstract void setModifingValue(String value);
}
