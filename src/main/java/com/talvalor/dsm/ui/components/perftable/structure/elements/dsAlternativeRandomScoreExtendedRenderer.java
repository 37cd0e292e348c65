package com.talvalor.dsm.ui.components.perftable.structure.elements;

import java.awt.Font;

/** Renderer for the random performance of an alternative in the tall rows of the performance table */
public class dsAlternativeRandomScoreExtendedRenderer extends dsAlternativeRandomScoreRenderer {
    public dsAlternativeRandomScoreExtendedRenderer() {
        setFont(new Font("SansSerif", Font.PLAIN, 24));
    }
}
