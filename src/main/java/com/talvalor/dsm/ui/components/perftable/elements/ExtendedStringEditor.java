package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Font;

/** Editor of a text cell in a tall row */
public class ExtendedStringEditor extends StringEditor {
    public ExtendedStringEditor() {
        // A 24-point font to suit the tall rows of extended cells.
        textField.setFont(new Font("SansSerif", Font.PLAIN, 24));
    }
}
