package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;

/** TableElement for the name of an alternative */
public class dsAlternativeNameElement extends dsStringElement {

    public dsAlternativeNameElement(Alternative value) {
        super(value);
    }

    public String getModifingValue() {
        return getValue().getName();
    }

    /** An empty name or the name of another alternative is not taken */
    public void setModifingValue(String value) {
        if (value == null || value.isEmpty()) return;
        if (Model.getInstance().hasAlternative(value)) return;
        getValue().setName(value);
    }

    public Alternative getValue() {
        return (Alternative) super.getValue();
    }
}
