package com.talvalor.dsm.ui.components.pseudo3dplot.model;

/**
 * Value range of the Y axis, from min to max, with its label.
 */
public class Pseudo3dAxisY {
    private double min;
    private double max;
    private String label;

    public Pseudo3dAxisY(double min, double max, String label) {
        this.min = min;
        this.max = max;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    // limits the value to the range of the axis
    public Double fitOnAxis(Double value) {
        // The value must not be null.
        return Math.max(min, Math.min(max, value));
    }

    // the part of the axis height that the value takes
    public double getProportion(double value) {
        // Example: min 0, max 10, value 2.5 gives 0.25; min must differ from max.
        return (value - min) / (max - min);
    }
}
