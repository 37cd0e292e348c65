package com.talvalor.dsm.ui.components.perftable.structure.elements;

import java.awt.Font;

/** Renderer for the fuzzy performance of an alternative in the tall rows of the performance table */
public class dsAlternativeFuzzyScoreExtendedRenderer extends dsAlternativeFuzzyScoreRenderer {
    public dsAlternativeFuzzyScoreExtendedRenderer() {
        setFont(new Font("SansSerif", Font.PLAIN, 24));
    }
}
