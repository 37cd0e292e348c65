/*
 * Offers a two-item list, local or global scale, for a criterion and maps the choice to its
 * scale-is-local flag.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.utils.LangManager;

/** TableElement for the choice of a local or a global scale of a criterion */
public class dsCriterionRateGLElement extends dsStringArrayElement {

    public dsCriterionRateGLElement(Criterion value) {
        super(value);
    }

    public String[] getItems() {
        return new String[] {LangManager.getString("strtable_elem_scale_local"),
                LangManager.getString("strtable_elem_scale_global")};
    }

    /**
     * Index 0 is local and 1 is global, matching the order of getItems.
     */
    public int getSelectedIndex() {
        return getValue().getScaleIsLocal() ? 0 : 1;
    }

    /**
     * Any index but 0, such as 1, sets a global scale.
     */
    public void setSelectedIndex(int index) {
        getValue().setScaleIsLocal(index == 0);
    }

    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
