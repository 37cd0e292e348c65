/*
 * Wraps a Criterion as the table element of a header cell. The second constructor also sets the
 * inherited editable flag, and getValue narrows the stored value back to Criterion.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/** TableElement for criterion header*/
public class dsCriterionHeaderElement extends TableElement{

    public dsCriterionHeaderElement(Criterion value){
        super(value);
    }

    public dsCriterionHeaderElement(Criterion value, boolean editable){
        this(value);
        this.editable = editable;
    }

    /** to override base type */
    public Criterion getValue(){
        return (Criterion)super.getValue();
    }
}
