package com.talvalor.dsm.ui.components.perftable.elements;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/** Renderer of a column caption: centred bold text on the header colour */
public class HeaderRenderer extends FixedRenderer {
    public HeaderRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        // Bold is derived from the label's current font, so it keeps its family and size.
        setFont(getFont().deriveFont(Font.BOLD));
    }

    protected Color getDefaultBackground(JTable table) {
        // Used only when the cell has no colour of its own. Gray is used when the look and feel
        // defines none.
        Color color = UIManager.getColor("TableHeader.background");
        return color != null ? color : Color.LIGHT_GRAY;
    }
}
