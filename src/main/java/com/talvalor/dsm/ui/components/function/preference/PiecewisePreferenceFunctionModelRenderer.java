/*
 * Base for renderers that draw a preference function as a polyline of grid points. renderModel
 * builds the polyline once through drawGraph(true), and each update call (the Observer callback)
 * runs drawGraph(false) and then repaints the grid.
 */
package com.talvalor.dsm.ui.components.function.preference;

import java.util.ArrayList;
import java.util.Observable;

import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vPoint;

public abstract class PiecewisePreferenceFunctionModelRenderer extends PreferenceFunctionModelRenderer {
    /**
     * Vertices on the grid, held in the same order as the model's points so that the update pass
     * can pair them by index.
     */
    protected ArrayList<vPoint> line = new ArrayList<vPoint>();
    protected vPoint active = null;


    public PiecewisePreferenceFunctionModelRenderer(PiecewisePreferenceFunctionModel model, vGrid grid) {
        super(model, grid);
    }

    public void renderModel() {
        drawGraph(true);
    }

    protected abstract void drawGraph(boolean isInit);

    public void update(Observable o, Object arg) {
        drawGraph(false);
        grid.repaint();
    }


}
