/*
 * Exposes a criterion's name as the editable string of a table cell: reads return the criterion's
 * name, and writes rename it.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;

/** TableElement for name*/
public class dsCriterionNameElement extends dsStringElement {

    public dsCriterionNameElement(Criterion value){
        super(value);
    }

    public dsCriterionNameElement(Criterion value, boolean editable){
        this(value);
        this.editable = editable;
    }

    public String getModifingValue() {
        return getValue().getName();
    }

    /**
     * Null or empty text is ignored, and so is any name for which the model's hasCriterion returns
     * true, so a duplicate name is silently dropped.
     */
    public void setModifingValue(String value) {
        if(value == null || value.isEmpty()) return;
        if (Model.getInstance().hasCriterion(value))
            return;
        getValue().setName(value);
    }

    public Criterion getValue(){
        return (Criterion)super.getValue();
    }
}
