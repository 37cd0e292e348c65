/*
 * Draws a criterion's value function, which maps the criterion's scale onto a value from 0 to 1,
 * on a vGrid inside a light-gray vSandBox. The criterion constructor sizes the grid from the
 * criterion's left and right bounds. It then picks a linear, exponential or piecewise model by the
 * criterion's value-function type. Each init method drops the observers of the previous model,
 * resets the grid and its horizontal axis to the bounds, builds and renders the new model, and
 * keeps it as the current one. When the criterion's scale is not positive, the model is marked
 * inverted.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.function.value.ExponentialModel;
import com.talvalor.dsm.ui.components.function.value.ExponentialModelRenderer;
import com.talvalor.dsm.ui.components.function.value.LinearModel;
import com.talvalor.dsm.ui.components.function.value.LinearModelRenderer;
import com.talvalor.dsm.ui.components.function.value.PiecewiseModel;
import com.talvalor.dsm.ui.components.function.value.PiecewiseModelRenderer;
import com.talvalor.dsm.ui.components.function.value.ValueFunctionModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.elvorio.viz.core.vSandBox;
import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.patterns.vRelativeBoundsPattern;

public class ValueFunction extends vSandBox {

    private ValueFunctionModel model = null;
    private Criterion cr = null;
    private vGrid grid = null;

    /**
     * This is the base constructor. Calling this will create a grid with
     * specified params set without any formula and coordinate
     */
    public ValueFunction(double xmin, double ymin, double xmax, double ymax, boolean crossed) {
        super(Color.LIGHT_GRAY);
        grid = new vGrid(xmin, ymin, xmax, ymax, crossed);

        grid.setXLabel(LangManager.getString("vf_axis_x"));
        grid.setYLabel(LangManager.getString("vf_axis_y"));

        new vRelativeBoundsPattern(grid, -1, -1, 1, 1);

        this.add(grid);
        revalidate();
    }

    public ValueFunction(Criterion cr, boolean hasPopup) {
        // The y range is fixed at 0 to 1. The value-function type must be 1, 2 or 3, since only
        // those branches set model before setLabel uses it.
        this(cr.getLeftBound(), 0.0d, cr.getRightBound(), 1.0d, true);
        this.cr = cr;

        int type = cr.getValueFuncType();

        if (type == 1) { //linear 
            initLinearModel();
        } else if (type == 2) { //exp.    
            initExponentialModel();
        } else if (type == 3) { //piecewise
            initPiecewiseModel();
        }

        model.setLabel(cr.getUnits());
    }

    public ValueFunctionModel getModel() {
        return model;
    }

    /**
     * Removes every observer of the model about to be replaced; on the first call model is null
     * and nothing happens.
     */
    private void clearOldObservers() {
        if (model != null) {
            model.deleteObservers();
        }
    }

    public void initLinearModel() {
        clearOldObservers();

        // A scale that is not positive means smaller values are better, so the model is built
        // inverted.
        boolean minimized = !cr.getScaleIsPositive();

        //Точки будут расставлены как для МАКСИМИЗИРУЕМОЙ величины,
        //которая ещё и представлена позитивной шкалой
        double scMin = cr.getLeftBound();
        double scMax = cr.getRightBound();
        grid.clearGrid();

        grid.getHAxis().setMinValue(scMin);
        grid.getHAxis().setMaxValue(scMax);
        // Example: bounds 10 to 50 on a minimized criterion give P1 (10, 1) and P2 (50, 0), a line
        // falling from 1 to 0; otherwise the points are (10, 0) and (50, 1).
        LinearModel lmodel = new LinearModel(scMin, 0, scMax, 1);
        lmodel.setInverted(minimized);
        if (!minimized) {
            lmodel.setP1(new Point(scMin, 0));
            lmodel.setP2(new Point(scMax, 1));
        } else {
            lmodel.setP1(new Point(scMin, 1));
            lmodel.setP2(new Point(scMax, 0));
        }
        LinearModelRenderer renderer = new LinearModelRenderer(lmodel, grid);
        renderer.renderModel();
        model = lmodel;
    }

    /**
     * Keeps the lambda already stored in the criterion and does not recenter the model.
     */
    public void initExponentialModel() {
        initExponentialModel(false);
    }

    public void initExponentialModel(boolean fullInit) {
        clearOldObservers();

        boolean minimized = !cr.getScaleIsPositive();

        double valFnExK = cr.getValueFuncExpK();

        //Точки будут расставлены как для МАКСИМИЗИРУЕМОЙ величины,
        //которая ещё и представлена позитивной шкалой
        double scMin = cr.getLeftBound();
        double scMax = cr.getRightBound();

       
            grid.clearGrid();
            grid.getHAxis().setMinValue(scMin);
            grid.getHAxis().setMaxValue(scMax);
        

        ExponentialModel emodel = new ExponentialModel(scMin, 0, scMax, 1);
        emodel.setInverted(minimized);
        emodel.setLambda(valFnExK);

        // With fullInit, centerPoint(true) adjusts the model and the resulting lambda is written
        // back to the criterion, so later calls without it reuse that value.
        if (fullInit) {
            emodel.centerPoint(true);
            cr.setValueFuncExpK(emodel.getLambda());
        }

        ExponentialModelRenderer renderer = new ExponentialModelRenderer(emodel, grid);
        renderer.renderModel();
        model = emodel;
    }

    public void initPiecewiseModel() {
        clearOldObservers();

        boolean minimized = !cr.getScaleIsPositive();

        //Точки будут расставлены как для МАКСИМИЗИРУЕМОЙ величины,
        //которая ещё и представлена позитивной шкалой
        double scMin = cr.getLeftBound();
        double scMax = cr.getRightBound();

        grid.clearGrid();
        grid.getHAxis().setMinValue(scMin);
        grid.getHAxis().setMaxValue(scMax);


        PiecewiseModel pmodel = new PiecewiseModel(scMin, 0, scMax, 1);
        pmodel.setInverted(minimized);

        ArrayList points1 = cr.getValueFuncPwPoints();
        // With no stored points, the model's first and last points are saved as a starting pair,
        // so a new piecewise function spans the whole scale.
        if (points1.isEmpty()) {
            //if VF was not specified
            Point p = (Point) pmodel.getPoints().get(0);

            double x = p.getX(), y = p.getY();
            if (minimized) {
                // When minimized, stored points hold the flipped value 1 - y, so a model y of 0.2
                // is stored as 0.8.
                y = 0 + (1.0 - y);
            }
            points1.add(new Point2D.Double(x, y));

            p = (Point) pmodel.getPoints().get(pmodel.getPoints().size() - 1);
            x = p.getX();
            y = p.getY();
            if (minimized) {
                y = 0 + (1.0 - y);
            }
            points1.add(new Point2D.Double(x, y));

            cr.setValueFuncPwPoints(points1);
        }

        ArrayList points = cr.getValueFuncPwPoints();

        Point pmax = pmodel.getPmax();
        Point pmin = pmodel.getPmin();

        /*
         * Гарантируем, что все элементы соответствуют границам критерия.
         */

        ArrayList<Point2D> forRemoval = new ArrayList<>();
        // Out-of-range points are collected first and removed afterwards, so removal does not
        // shift indices during the scan. With bounds 0 to 10, a point at x = 12 is dropped.
        for (int i = 0; i < points.size(); i++) {
            Point2D p = (Point2D) points.get(i);
            if ((p.getX() < pmin.getX()) || (p.getX() > pmax.getX())) {
                forRemoval.add(p);
            }
        }
        for (int i = 0; i < forRemoval.size(); i++) {
            points.remove(forRemoval.get(i));
        }

        pmodel.clearPoints();

        // Only interior points are copied, skipping the first and last stored ones, and each is
        // flipped back with 1 - y when minimized. Example: stored points (0, 0), (5, 0.4), (10, 1)
        // on a minimized criterion add only (5, 0.6), at index 1.
        for (int i = 1; i < points.size() - 1; i++) {
            Point2D p = (Point2D) points.get(i);
            double x = p.getX(), y = p.getY();
            if (minimized) {
                y = 0 + (1.0 - y);
            }
            pmodel.getPoints().add(i, new Point(x, y));
        }

        PiecewiseModelRenderer renderer = new PiecewiseModelRenderer(pmodel, grid);
        renderer.renderModel();
        model = pmodel;
    }

    public Criterion getCriterion() {
        return cr;
    }
}
