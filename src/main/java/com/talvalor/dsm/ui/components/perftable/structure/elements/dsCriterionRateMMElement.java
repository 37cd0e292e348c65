/*
 * Offers min and max as choices for a criterion's scale direction and maps the choice to its
 * scale-is-positive flag.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.utils.LangManager;

/** TableElement for the direction of a criterion's scale: a positive scale is maximized */
public class dsCriterionRateMMElement extends dsStringArrayElement {

    public dsCriterionRateMMElement(Criterion value) {
        super(value);
    }

    public String[] getItems() {
        return new String[] {LangManager.getString("strtable_elem_scale_min"),
                LangManager.getString("strtable_elem_scale_max")};
    }

    /**
     * A positive scale maps to item 1, max, so the items keep min-then-max order.
     */
    public int getSelectedIndex() {
        return getValue().getScaleIsPositive() ? 1 : 0;
    }

    /**
     * Only index 1 sets the positive flag; any other index clears it.
     */
    public void setSelectedIndex(int index) {
        getValue().setScaleIsPositive(index == 1);
    }

    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
