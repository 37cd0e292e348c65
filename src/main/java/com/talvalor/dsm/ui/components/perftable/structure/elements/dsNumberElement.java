package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/** TableElement for a numeric property of a model object */
public abstract class dsNumberElement extends TableElement {

    /**
     * The value is the model object; subclasses read and write one numeric property of it.
     */
    public dsNumberElement(Object value) {
        super(value);
    }

    /** @return the number shown and edited, null if not set */
    public abstract Double getModifingValue();

    /** Writes the edited number to the model object */
    public abstract void setModifingValue(double value);
}
