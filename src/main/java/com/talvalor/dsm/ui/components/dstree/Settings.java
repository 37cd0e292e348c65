/*
 * Shared constant font, colours and stroke for drawing the criteria tree, plus a helper that
 * shades a colour darker.
 */
package com.talvalor.dsm.ui.components.dstree;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

/**
 * Fonts, colours and strokes of the criteria tree.
 */
public final class Settings {

    public static final Font ENTRY_FONT = new Font("SansSerif", Font.PLAIN, 11);

    public static final Color COLOR_CRIT_UD = new Color(153, 204, 255);
    public static final Color COLOR_CRIT_MA = new Color(153, 230, 153);
    public static final Color COLOR_CRIT_DIS = new Color(200, 200, 200);
    public static final Color COLOR_ALT = new Color(255, 214, 140);
    public static final Color COLOR_SELECTED = new Color(255, 140, 140);

    public static final Color COLOR_LINK_CRITS = new Color(70, 110, 170);
    public static final Color COLOR_LINK_CRIT_ALT = new Color(190, 140, 60);

    public static final Stroke ENTRY_LINES_STYLE = new BasicStroke(1.5f);

    /**
     * The class holds only constants and a static helper, so it is not instantiated.
     */
    private Settings() {
    }

    /**
     * Returns the colour with its RGB components reduced by the given fraction.
     */
    public static Color darker(Color c, double fraction) {
        // Each RGB component is scaled by 1 - fraction and truncated, and alpha is kept. Example:
        // fraction 0.2 on (153, 204, 255) gives (122, 163, 204). A fraction outside 0..1 can push
        // a component out of 0..255, which Color rejects with an IllegalArgumentException.
        double k = 1.0 - fraction;
        return new Color((int) (c.getRed() * k), (int) (c.getGreen() * k),
                (int) (c.getBlue() * k), c.getAlpha());
    }
}
