package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/**
 * TableElement for local and global weight of criterion, numeric or string
 */
public class dsCriterionNumberWeightElement extends TableElement{

    /**
     * True shows the criterion's own weight, false its weight in the model.
     */
    boolean fromParent = false;
    public dsCriterionNumberWeightElement(Criterion cr){
        this(cr, false);
    }

    public dsCriterionNumberWeightElement(Criterion cr, boolean fromParent){
        super(cr);
        // Not editable by default, so the editor's text field starts disabled.
        editable = false;
        this.fromParent = fromParent;
    }

    /** Overrode to replace type */
    public Criterion getValue(){
        return (Criterion)super.getValue();
    }

    public boolean isFromParent(){
        return fromParent;
    }

}
