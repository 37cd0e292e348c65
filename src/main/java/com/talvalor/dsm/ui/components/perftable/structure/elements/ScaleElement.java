package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/** TableElement for the scale of a criterion, edited in the scale properties dialog */
public class ScaleElement extends TableElement {

    public ScaleElement(Criterion value) {
        super(value);
    }

    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
