package com.talvalor.dsm.ui.components.scatterplot;

import java.awt.Color;

/**
 * Holds the scatter plot data. The arrays are stored as given, so later changes by the caller show
 * up on the next plot.
 */
public class spModel {
    // Arrays to store the values of X and Y
    private double[] valuesX;
    private double[] valuesY;

    // Data for X axis
    private double axisXMin = 0.0; // Minimum limit for X axis
    private double axisXMax = 0.0; // Maximum limit for X axis
    /**
     * Axis limits default to 0.0 and labels to empty text until the full constructor sets them.
     */
    private String axisXText = ""; // Label for the X axis

    // Data for Y axis
    private double axisYMin = 0.0; // Minimum limit for Y axis
    private double axisYMax = 0.0; // Maximum limit for Y axis
    private String axisYText = ""; // Label for the Y axis

    // Labels and colors of alternatives
    private String[] alternativesLabels;
    private Color[] alternativesColors;

    // Number of alternatives
    private int altNumber = 0;

    // Whether the axes must be inverted
    private boolean axisXInversed = false;
    private boolean axisYInversed = false;


    //------------------------- CONSTRUCTORS ----------------------------

    // Default constructor
    public spModel() {
        // Do nothing, attributes are initialized with default values
    }

    // Constructor to set all data for the diagram
    public spModel(
            int altNumber,
            String axisXText,
            double axisXMin,
            double axisXMax,
            boolean axisXInversed,
            String axisYText,
            double axisYMin,
            double axisYMax,
            boolean axisYInversed,
            String[] alternativesLabels,
            Color[] alternativesColors,
            double[] valuesX,
            double[] valuesY
    ) {
        this.altNumber = altNumber;
        this.axisXText = axisXText;
        this.axisXMin = axisXMin;
        this.axisXMax = axisXMax;
        this.axisXInversed = axisXInversed;
        this.axisYText = axisYText;
        this.axisYMin = axisYMin;
        this.axisYMax = axisYMax;
        this.axisYInversed = axisYInversed;
        // Labels, colors and both value arrays are indexed by alternative, so index i in each must
        // describe the same alternative.
        this.alternativesLabels = alternativesLabels;
        this.alternativesColors = alternativesColors;
        this.valuesX = valuesX;
        this.valuesY = valuesY;
    }



    // Getters for the fields

    public boolean isAxisXInversed() {
        return axisXInversed;
    }

    public boolean isAxisYInversed() {
        return axisYInversed;
    }

    /**
     * The count is the label array length, not altNumber. A model from the default constructor has
     * no label array, so only the full constructor gives a plottable model.
     */
    public int getAlternativesCount() {
        return alternativesLabels.length;
    }

    public String getAlternativeLabel(int index) {
        return alternativesLabels[index];
    }

    public Color getAlternativeColor(int index) {
        return alternativesColors[index];
    }

    // X axis

    public double getAxisX_min() {
        return axisXMin;
    }

    public double getAxisX_max() {
        return axisXMax;
    }

    public String getAxisX_text() {
        return axisXText;
    }


    // Y axis

    public double getAxisY_min() {
        return axisYMin;
    }

    public double getAxisY_max() {
        return axisYMax;
    }

    public String getAxisY_text() {
        return axisYText;
    }

    // Getters for points (alternatives)

    // Get the value of X for a specific alternative
    public double getValueX(int alt_index) {
        // The index must be in the range 0 to the alternatives count minus one.
        return valuesX[alt_index];
    }

    // Get the value of Y for a specific alternative
    public double getValueY(int alt_index) {
        return valuesY[alt_index];
    }
}
