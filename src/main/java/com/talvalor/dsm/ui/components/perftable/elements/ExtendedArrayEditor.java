package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Font;

/** Editor of a choice cell in a tall row */
public class ExtendedArrayEditor extends ArrayEditor {
    public ExtendedArrayEditor() {
        // A 24-point font to suit the tall rows of extended cells.
        comboBox.setFont(new Font("SansSerif", Font.PLAIN, 24));
    }
}
