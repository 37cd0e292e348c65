package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Alternative;

/** TableElement for the description of an alternative */
public class dsAlternativeDescriptionElement extends dsStringElement {

    public dsAlternativeDescriptionElement(Alternative value) {
        super(value);
    }

    public String getModifingValue() {
        return getValue().getDescription();
    }

    public void setModifingValue(String value) {
        getValue().setDescription(value);
    }

    public Alternative getValue() {
        return (Alternative) super.getValue();
    }
}
