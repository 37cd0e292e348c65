package com.talvalor.dsm.ui.components.pseudo3dplot.model;

import java.util.ArrayList;

// the markers of the X axis, one per column
public class Pseudo3dAxisX extends ArrayList<String> {
    private String label;

    /**
     * The markers are the list's own items; only the label is stored here.
     */
    public Pseudo3dAxisX(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
