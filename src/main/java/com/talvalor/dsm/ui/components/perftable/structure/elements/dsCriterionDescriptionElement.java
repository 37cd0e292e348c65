package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;

public class dsCriterionDescriptionElement extends dsStringElement{
    
    public dsCriterionDescriptionElement(Criterion value){
        super(value);
    }
    
        public dsCriterionDescriptionElement(Criterion value,boolean editable){
        this(value);
        this.editable=editable;
    }
    
    @Override
    public String getModifingValue(){
        return getValue().getDescription();
    }
    @Override
    public void setModifingValue(String value){
        getValue().setDescription(value);
    }
    
    @Override
    public Criterion getValue(){
        return (Criterion)super.getValue();
    }
    
    
}
