package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/** TableElement for a cell of the domination table, coloured by the alternative's domination */
public class DominationElement extends TableElement {

    public DominationElement(String value) {
        super(value);
    }

    public String getValue() {
        return (String) super.getValue();
    }
}
