/*
 * Renders a random criterion weight as text, prefixing global weights with a localized label.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.utils.LangManager;

/**
 * Renderer for local and global weight of criterion with random type
 */
public class dsCriterionRandomWeightRenderer extends dsStringRenderer {

    protected String getText(TableElement value) {
        dsCriterionRandomWeightElement el = (dsCriterionRandomWeightElement) value;
        String text = dsAlternativeRandomScoreRenderer.getInfoString(el.getWeight());
        // A local weight shows only the info string; a global one gets the prefix text and a space
        // before it.
        if (el.getWeightType() == dsCriterionRandomWeightElement.WEIGHT_GLOBAL) {
            text = LangManager.getString("strtable_elem_rand") + " " + text;
        }
        return text;
    }
}
