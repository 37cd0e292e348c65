package com.talvalor.dsm.ui.components.function.preference;

import com.talvalor.dsm.ui.components.function.base.FunctionModelRenderer;

import org.elvorio.viz.grid.vGrid;

/**
 * Adds nothing to FunctionModelRenderer except requiring a preference function model.
 */
public abstract class PreferenceFunctionModelRenderer extends FunctionModelRenderer {

    /**
     * Constructor
     * @param model - the model of function
     * @param grid - the grid for rendering
     */
    public PreferenceFunctionModelRenderer(PreferenceFunctionModel model, vGrid grid) {
        super(model, grid);
    }
}
