package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Font;

/** Editor of a number cell in a tall row */
public class ExtendedNumberEditor extends NumberEditor {
    public ExtendedNumberEditor() {
        // A 24-point font to suit the tall rows of extended cells.
        textField.setFont(new Font("SansSerif", Font.PLAIN, 24));
    }
}
