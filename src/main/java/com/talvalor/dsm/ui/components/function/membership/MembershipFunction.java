/*
 * Shows a membership function model as a curve on a grid in a Swing panel, and keeps the panel,
 * the grid axes and a renderer for that kind of model matched to the model. Each constructor
 * copies the model's x range from pmin and pmax. initComponent then builds a grid over that range,
 * picks a renderer from the model's concrete class and adds the grid to the panel. Later calls
 * such as convertModel, setMinMaxToModel and normolise replace or reshape the model, reset the
 * horizontal axis to the new x range and have the renderer redraw.
 */
package com.talvalor.dsm.ui.components.function.membership;

import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;

import javax.swing.JOptionPane;

import org.elvorio.viz.core.vSandBox;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.patterns.vRelativeBoundsPattern;

public class MembershipFunction extends vSandBox {
    private MembershipFunctionModel model = null;
    private MembershipFunctionModelRender render = null;
    private vGrid grid = null;
    /**
     * Holds one of "singletone", "triangular", "trapezoidal" or "piecewise". These are the names
     * MembershipFunctionModel.convertModel accepts, and convertModel compares them
     * case-insensitively to skip a conversion to the kind already shown.
     */
    private String type = "singletone";
    private String units = "sm";
    /**
     * maxx and minx cache the model's x range. Each method that swaps or reshapes the model
     * refreshes them before it resets the horizontal axis.
     */
    private double maxx = 1;
    private double minx = -1;
    private boolean isInteractive = true;
    

    /**
     * With this constructor, units stay "sm" and interaction stays on.
     */
    public MembershipFunction(String pattern,MembershipFunctionModel mdl) {
        super(Color.LIGHT_GRAY);

        model=mdl;
        
        maxx = model.getPmax().x;
        minx = model.getPmin().x;

        initComponent(pattern);
    }

    public MembershipFunction(String pattern,MembershipFunctionModel mdl, String unts) {
        super (Color.LIGHT_GRAY);

        model = mdl;
        units = unts;

        maxx = model.getPmax().x;
        minx = model.getPmin().x;

        initComponent(pattern);
    }
    
    public MembershipFunction(String pattern,MembershipFunctionModel mdl, String unts, boolean isInteractive) {
        super (Color.LIGHT_GRAY);

        model = mdl;
        units = unts;

        maxx = model.getPmax().x;
        minx = model.getPmin().x;

        this.isInteractive = isInteractive;

        initComponent(pattern);
    }

    private void initComponent(String pattern){
        // The grid spans the model's pmin to pmax on both axes. For a model that keeps the default
        // corners, that is (0,0) to (1,1).
        grid = new vGrid(minx,model.getPmin().y,maxx,model.getPmax().y,true);
        grid.setYLabel("MF(x)");
        grid.setXLabel("x");

        vRelativeBoundsPattern r = new vRelativeBoundsPattern(grid);
        r.setHProportion(1.0);
        r.setWProportion(1.0);

					pattern = "0.00";

        if(model instanceof SingletonModel) {
           type = "singletone";
           render = new SingletonModelRender(pattern,model,grid);
        } else if(model instanceof TriangularModel) {
           type = "triangular";
           render = new TriangularModelRender(pattern,model,grid);
        } else if(model instanceof TrapezoidalModel) {
            type = "trapezoidal";
            render = new TrapezoidalModelRender(pattern,model,grid);
        } else if(model instanceof PiecewiseModel) {
            type = "piecewise";
            render = new PiecewiseModelRender(pattern,model,grid);
        }
        // Interactivity is set before the first renderModel so that the initial drawing already
        // uses it.
        render.setInteractive(this.isInteractive);
        render.renderModel();

        add(grid);
    }

    public void renderModelWithoutAxis(String pattern) {
				// The old renderer's graph is removed from the shared grid first, otherwise its
				// drawing would stay on screen beside the new one.
				render.deleteGraph();
        if(model instanceof SingletonModel) {
            type = "singletone";
            render =  new SingletonModelRender(pattern,model,grid);
        } else if(model instanceof TriangularModel) {
            type = "triangular";
            render =  new TriangularModelRender(pattern,model,grid);
        } else if(model instanceof TrapezoidalModel) {
                type = "trapezoidal";
                render = new TrapezoidalModelRender(pattern,model,grid);
        } else if(model instanceof PiecewiseModel) {
               type = "piecewise";
               render = new PiecewiseModelRender(pattern,model,grid);
        }
        render.renderModel();
    }

    public MembershipFunctionModel convertModel(String pattern, String tp){
       // When the requested kind matches the one shown, nothing is rebuilt and the current model
       // is returned.
       if(type.equalsIgnoreCase(tp)) return model;

       // type is not changed here. renderModelWithoutAxis sets it later from the new model's
       // class.
       model = model.convertModel(tp);

       minx = model.getPmin().getX();
       maxx = model.getPmax().getX();

       // The axis is cleared and given the new model's range before re-rendering, so that the new
       // curve is laid out against that range.
       grid.clearGrid();
       grid.getHAxis().setMinValue(minx);
       grid.getHAxis().setMaxValue(maxx);

       renderModelWithoutAxis(pattern);
       repaint();
       return model;
    }

    public MembershipFunctionModelRender getRender() {
        return render;
    }

    /**
     * The renderer's setModel redraws the curve and sends a change event to its table listener.
     */
    public void setModel(MembershipFunctionModel mdl){
       if(isValidModel(mdl)) {
          model = mdl;
          render.setModel(mdl);
       } else {
         JOptionPane.showConfirmDialog(this,LangManager.getString("mf_msg_invalid_model"));
       }
    }

    public MembershipFunctionModel getModel() {
        return model;
    }

    /**
     * Call this after the model's end points change, to refit the horizontal axis. setModelAndGrid
     * redraws without sending a table event.
     */
    public void setMinMaxToModel() {
        minx = model.getPmin().getX();
        maxx = model.getPmax().getX();

        grid.clearGrid();
        grid.getHAxis().setMinValue(minx);
        grid.getHAxis().setMaxValue(maxx);

        render.setModelAndGrid(model,grid);
    }

    public double getMaxX() {
        return maxx;
    }

    public double getMinX() {
       return minx;
    }

    /**
     * Acts only on piecewise models and leaves the other kinds unchanged. The vertical axis is
     * capped at 1 because normalised heights peak at 1. render.setModel sends the table event,
     * then setModelAndGrid redraws against the reset axes.
     */
    public void normolise() {
        if(model instanceof PiecewiseModel) {
            ((PiecewiseModel)model).normolise();
            render.setModel(model);
            grid.clearGrid();
            grid.getVAxis().setMaxValue(1);
            maxx = model.getPmax().getX();
            minx = model.getPmin().getX();
            grid.getHAxis().setMaxValue(maxx);
            grid.getHAxis().setMinValue(minx);
            render.setModelAndGrid(model,grid);
        }
    }

    public void setUnits(String unts) {
     units = unts;
    }

    public String getUnits() {
        return units;
    }


    private boolean isValidModel(MembershipFunctionModel mdl) {
        return true;
    }

} // End MembershipFunction class
