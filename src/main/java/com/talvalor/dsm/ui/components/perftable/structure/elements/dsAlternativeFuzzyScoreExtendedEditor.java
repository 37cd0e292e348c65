package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.utils.CallableHelper;

import java.awt.Window;
import java.util.HashMap;

import javax.swing.table.TableCellRenderer;

/** Editor for the fuzzy performance of an alternative in the performance table: a click opens the criterion's rating dialog */
public class dsAlternativeFuzzyScoreExtendedEditor extends dsAlternativeFuzzyScoreEditor {

    protected TableCellRenderer getRenderer() {
        return new dsAlternativeFuzzyScoreExtendedRenderer();
    }

    protected HashMap getCallable(Window w) {
        return CallableHelper.getCallableForRate(w, initialValue.getValue());
    }
}
