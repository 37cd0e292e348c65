package com.talvalor.dsm.ui.components.function.preference;

import com.talvalor.dsm.ui.components.function.base.FunctionModel;

/**
 * Adds nothing to FunctionModel; it marks the models that the preference renderers accept.
 */
public abstract class PreferenceFunctionModel extends FunctionModel {

    /**
     * Constructor of the model
     */
    public PreferenceFunctionModel() {
        super();
    }

    /**
     * @param xmin - the lowest x coordinate
     * @param ymin - the lowest y coordinate
     * @param xmax - the highest x coordinate
     * @param ymax - the highest y coordinate
     */
    public PreferenceFunctionModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);
    }
}
