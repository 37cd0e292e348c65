package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Font;

/** Renderer of a choice cell in a tall row */
public class ExtendedArrayRenderer extends ArrayRenderer {
    public ExtendedArrayRenderer() {
        // A 24-point font to suit the tall rows of extended cells.
        setFont(new Font("SansSerif", Font.PLAIN, 24));
    }
}
