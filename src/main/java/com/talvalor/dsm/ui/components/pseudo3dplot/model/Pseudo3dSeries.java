package com.talvalor.dsm.ui.components.pseudo3dplot.model;

import java.awt.Color;
import java.util.ArrayList;

// the values of one series, one per marker of the X axis; null means no value
public class Pseudo3dSeries extends ArrayList<Double> {
    private String label;
    private Color color;

    /**
     * Values are added through the list; each index matches a marker of the X axis.
     */
    public Pseudo3dSeries(String label, Color color) {
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public Color getColor() {
        return color;
    }
}
