/*
 * Draws a LinearModel as its two end points joined by one straight segment on a vGrid. All drawing
 * happens once in renderModel, and drawGraph and update are empty.
 */
package com.talvalor.dsm.ui.components.function.value;

import java.util.Observable;

import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.items.vPoint;
import org.elvorio.viz.links.vLineLink;

/**
 * Тип Доступности: публичный
 * Визуализатор прямой на плоскости.
 */
public class LinearModelRenderer extends ValueFunctionModelRenderer {
    /**
     * Конструктор класса.
     * @param model модель.
     * @param grid сетка.
     */
    public LinearModelRenderer(LinearModel model, vGrid grid) {
        super(model, grid);
    }
 
    @Override
    public void renderModel() {
        LinearModel linearModel = (LinearModel)model;

        Point p1 = linearModel.getP1();
        Point p2 = linearModel.getP2();
    
        vPoint vp1 = grid.addPoint(p1, null, 7, false);
        vPoint vp2 = grid.addPoint(p2, null, 7, false);
    
        // The model keeps both points on the line y = angle*x + lift, so a single link shows the
        // whole function.
        vLineLink link = new vLineLink(vp1, vp2);
        grid.addLink(link);
    }

@Override
     protected void drawGraph(boolean isInit) {
    }

@Override
    public void update(Observable o, Object arg) {
    
     }
}
