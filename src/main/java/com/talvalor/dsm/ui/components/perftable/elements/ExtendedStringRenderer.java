package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Font;

/** Renderer of a text cell in a tall row */
public class ExtendedStringRenderer extends StringRenderer {
    public ExtendedStringRenderer() {
        // A 24-point font to suit the tall rows of extended cells.
        setFont(new Font("SansSerif", Font.PLAIN, 24));
    }
}
