package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Font;

/** Renderer of a number cell in a tall row */
public class ExtendedNumberRenderer extends NumberRenderer {
    public ExtendedNumberRenderer() {
        // A 24-point font to suit the tall rows of extended cells.
        setFont(new Font("SansSerif", Font.PLAIN, 24));
    }
}
