/*
 * Draws several membership function models, without interaction, on one shared grid inside a
 * vSandBox. The grid spans the smallest to the largest x of the models' min and max points, with y
 * from 0 to 1. Each model gets a renderer that matches its concrete type and a line colour from
 * the given array. addTitle can add a legend text over the same area.
 */
package com.talvalor.dsm.ui.panels.membershipfunction;

import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModel;
import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModelRender;
import com.talvalor.dsm.ui.components.function.membership.PiecewiseModel;
import com.talvalor.dsm.ui.components.function.membership.PiecewiseModelRender;
import com.talvalor.dsm.ui.components.function.membership.SingletonModel;
import com.talvalor.dsm.ui.components.function.membership.SingletonModelRender;
import com.talvalor.dsm.ui.components.function.membership.TrapezoidalModel;
import com.talvalor.dsm.ui.components.function.membership.TrapezoidalModelRender;
import com.talvalor.dsm.ui.components.function.membership.TriangularModel;
import com.talvalor.dsm.ui.components.function.membership.TriangularModelRender;
import com.talvalor.dsm.utils.vLegend;

import java.awt.Color;
import java.util.ArrayList;

import org.elvorio.viz.core.vSandBox;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.patterns.vRelativeBoundsPattern;

/**
 * Non-interactive view of several membership functions drawn on one grid
 */

public class MemebershipFunctionMulti extends vSandBox{

    /**
     * Models and their renderers are matched by index; render is rebuilt from model in
     * initComponent.
     */
    private ArrayList <MembershipFunctionModel> model = new ArrayList<MembershipFunctionModel>();
    private ArrayList <MembershipFunctionModelRender> render = new ArrayList<MembershipFunctionModelRender>();

    private vGrid grid = null;

    private Color[] lineColors;
    /**
     * A value of -1 gives each model its own colour by index, and a value of 0 or more gives every
     * model the colour at that index.
     */
    private int colorIndex=-1;

    private double min=0;
    private double max=1;
    private boolean showAxisLabel = true;

    public MemebershipFunctionMulti(String pattern, Color[] lc){
        super(Color.LIGHT_GRAY);
        // Sample triangular model drawn when no models are given.
        this.model.add(new TriangularModel(1.1,2.,3.111111111111111));
        this.lineColors = lc;
        setMaxAndMin();
        initComponent(pattern);
    }

    public MemebershipFunctionMulti(String pattern, ArrayList <MembershipFunctionModel> mdl,boolean showAxisLabel, Color[] lc, int curColor){
        super(Color.LIGHT_GRAY);
        this.model = mdl;
        this.lineColors=lc;
        this.showAxisLabel = showAxisLabel;
        this.colorIndex=curColor;
        // setMaxAndMin must run before initComponent, because the grid is built from min and max.
        setMaxAndMin();
        initComponent(pattern);
    }

    public MemebershipFunctionMulti(String pattern, ArrayList <MembershipFunctionModel> mdl, Color[] lc){
        super(Color.LIGHT_GRAY);
        this.model = mdl;
        this.lineColors=lc;
        setMaxAndMin();
        initComponent(pattern);
    }

    private void initComponent(String pattern){
        // The x range comes from setMaxAndMin; the y range is fixed at 0 to 1, the range of
        // membership degrees.
        grid = new vGrid(min,0,max,1,false,showAxisLabel);
        grid.setXLabel("x");
        grid.setYLabel("MF(x)");
        vRelativeBoundsPattern r = new vRelativeBoundsPattern(grid);
        r.setHProportion(1.);
        r.setWProportion(1.);
        render.clear();
        // Each renderer draws onto the shared grid and is added at the same index as its model.
        for(int i = 0; i < model.size(); i++){
            if(model.get(i) instanceof SingletonModel){
                render.add(new SingletonModelRender(pattern,model.get(i),grid));
            }
            else if(model.get(i) instanceof TriangularModel){
                render.add(new TriangularModelRender(pattern,model.get(i),grid));
            }
            else if(model.get(i) instanceof TrapezoidalModel){
                render.add(new TrapezoidalModelRender(pattern,model.get(i),grid));
            }
            else if(model.get(i) instanceof PiecewiseModel){
                render.add(new PiecewiseModelRender(pattern,model.get(i),grid));
            }
            // With a one-colour array no colour is set, so renderers keep their own; otherwise,
            // without a fixed index, lineColors needs at least as many entries as there are
            // models.
            if(lineColors.length != 1) {
                if(colorIndex>=0){  render.get(i).setLinkColor(lineColors[colorIndex]); }
                else{  render.get(i).setLinkColor(lineColors[i]);   }
            }
            // Renderers are read-only here, so the drawn points cannot be dragged.
            render.get(i).setInteractive(false);
            render.get(i).renderModel();
        }
        add(grid);
    }

    /**
     * Starts from the opposite infinities so any model's first point replaces them; with no
     * models, min stays +∞ and max stays -∞.
     */
    private void setMaxAndMin(){
        max = Double.NEGATIVE_INFINITY;
        min = Double.POSITIVE_INFINITY;
        for(int i=0;i<model.size();i++){
            if(max < model.get(i).getPmax().x){
                max = model.get(i).getPmax().x;
            }
            if(min > model.get(i).getPmin().x){
                min = model.get(i).getPmin().x;
            }
        }
    }

    public Color[] getColors(){
        return lineColors;
    }

    /**
     * The legend fills the sandbox in both directions, the same as the grid.
     */
    public void addTitle(String title){
        vLegend vtitle = new vLegend(title);
        vRelativeBoundsPattern r2 = new vRelativeBoundsPattern(vtitle);
        r2.setHProportion(1.);
        r2.setWProportion(1.);
        add(vtitle);
    }
}
