package com.talvalor.dsm.ui.weighting;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Flat look of a table cell button: the background colour, the text in the
 * centre and the border the caller set, without bevel or pressed look.
 */
public class RankButtonUI extends BasicButtonUI {

    /**
     * Paints only the background and the text. The border is painted by the component itself.
     */
    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        g.setColor(b.getBackground());
        g.fillRect(0, 0, b.getWidth(), b.getHeight());

        String text = b.getText();
        if (text != null && text.length() > 0) {
            FontMetrics fm = g.getFontMetrics(b.getFont());
            g.setFont(b.getFont());
            g.setColor(b.getForeground());
            // Centres the text on both axes. For example, height 20, font height 14 and ascent 11
            // give a baseline at (20-14)/2+11 = 14.
            g.drawString(text, (b.getWidth() - fm.stringWidth(text)) / 2,
                    (b.getHeight() - fm.getHeight()) / 2 + fm.getAscent());
        }
    }

    /**
     * Left empty so a pressed cell looks the same as an unpressed one.
     */
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
    }
}
