package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/** TableElement for a property of a model object chosen among several texts */
public abstract class dsStringArrayElement extends TableElement {

    /**
     * getSelectedIndex must stay within getItems, or the renderer's array lookup throws.
     */
    public dsStringArrayElement(Object value) {
        super(value);
    }

    /** @return the texts to choose from */
    public abstract String[] getItems();

    /** @return the index of the current choice */
    public abstract int getSelectedIndex();

    /** Writes the choice to the model object */
    public abstract void setSelectedIndex(int index);
}
