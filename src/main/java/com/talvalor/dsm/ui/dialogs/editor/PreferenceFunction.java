/*
 * Draws one PROMETHEE preference function for a Criterion on a vGrid inside a light-gray vSandBox.
 * The criterion constructor picks one of five model types by its preference-function code. Each
 * init method clears the grid, sets the horizontal axis to the criterion's range width d, and
 * builds a model spanning (0,0) to (d,1). It then has the matching renderer draw it. getModel
 * returns the model built last, or null if no init method has run.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.function.preference.LevelModel;
import com.talvalor.dsm.ui.components.function.preference.LevelModelRenderer;
import com.talvalor.dsm.ui.components.function.preference.LinearModel;
import com.talvalor.dsm.ui.components.function.preference.LinearModelRenderer;
import com.talvalor.dsm.ui.components.function.preference.PreferenceFunctionModel;
import com.talvalor.dsm.ui.components.function.preference.UShapeModel;
import com.talvalor.dsm.ui.components.function.preference.UShapeModelRenderer;
import com.talvalor.dsm.ui.components.function.preference.UsualModel;
import com.talvalor.dsm.ui.components.function.preference.UsualModelRenderer;
import com.talvalor.dsm.ui.components.function.preference.VShapeModel;
import com.talvalor.dsm.ui.components.function.preference.VShapeModelRenderer;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;

import org.elvorio.viz.core.vSandBox;
import org.elvorio.viz.grid.Point;
import org.elvorio.viz.grid.vGrid;
import org.elvorio.viz.patterns.vRelativeBoundsPattern;

public class PreferenceFunction
    extends vSandBox
{

  private PreferenceFunctionModel model = null;
  private Criterion cr = null;
  /**
   * Holds the plotting grid, shared by every init method. Each init call clears it before the new
   * model is drawn.
   */
  private vGrid grid = null;
  private double scMin = 0.0;
  private double scMax = 0.0;

  /**
   * Builds only the empty grid with the given bounds and axis labels. cr stays null, so the init
   * methods, which read cr, cannot be called on an instance made through this constructor alone.
   */
  public PreferenceFunction(double xmin, double ymin, double xmax, double ymax, boolean crossed)
  {
    super(Color.LIGHT_GRAY);
    grid = new vGrid(xmin, ymin, xmax, ymax, crossed);
    grid.setYLabel(LangManager.getString("pf_axis_y"));
    grid.setXLabel(LangManager.getString("pf_axis_x"));
    new vRelativeBoundsPattern(grid, -1, -1, 1, 1);
    add(grid);
    revalidate();
  }

  /**
   * Constructor with parameters, required to fill simple criteria
   * function value parameters
   *
   * @param crit
   */
  public PreferenceFunction(Criterion crit)
  {
    this(crit.getLeftBound(), 0, crit.getRightBound(), 1, true);
    cr = crit;
    scMin = cr.getLeftBound();
    scMax = cr.getRightBound();
    int fnType = cr.getPrefFuncType();
    // Codes 1 to 5 select the usual, U-shape, V-shape, level and linear models. Any other code
    // leaves model null and the grid empty.
    switch (fnType)
    {
      case 1:
        initUsualPF();
        break;
      case 2:
        initUShapePF();
        break;
      case 3:
        initVShapePF();
        break;
      case 4:
        initLevelPF();
        break;
      case 5:
        initLinearPF();
        break;
    }
  }

  /**
   * Detaches every observer from the previous model before it is replaced, so whatever watched the
   * old model stops receiving its updates.
   */
  private void clearOldObservers()
  {
    if (model != null)
    {
      model.deleteObservers();
    }
  }

  public void initUsualPF()
  {
    clearOldObservers();
    scMin = cr.getLeftBound();
    scMax = cr.getRightBound();
    // The function is drawn over differences, not raw values, so the x-axis runs from 0 to the
    // range width. For bounds 10..50, d is 40.
    double d = scMax - scMin;
    grid.clearGrid();
    grid.getHAxis().setMinValue(0);
    grid.getHAxis().setMaxValue(d);
    UsualModel umodel = new UsualModel(0, 0, d, 1);
    umodel.setPmin(new Point(0, 0));
    umodel.setPmax(new Point(d, 1));
    UsualModelRenderer renderer = new UsualModelRenderer(umodel, grid);
    renderer.renderModel();
    model = umodel;
  }

  public void initUShapePF()
  {
    clearOldObservers();
    scMin = cr.getLeftBound();
    scMax = cr.getRightBound();
    double d = scMax - scMin;
    grid.clearGrid();
    grid.getHAxis().setMinValue(0);
    grid.getHAxis().setMaxValue(d);
    // When p is stored as a percentage it is converted to the range width. For example, 50% of d =
    // 40 gives p = 20. A p outside [0, d], such as 120% giving 48, falls back to 0.75·d = 30.
    double p = cr.getPrefFuncP();
    if (cr.getPrefFuncIsPercent())
    {
      p = p * d / 100.0;
    }
    if ((p > d) || (p < 0))
    {
      p = d * 0.75;
    }
    UShapeModel umodel = new UShapeModel(0, 0, d, 1);
    umodel.setP(p);
    umodel.setPmin(new Point(0, 0));
    umodel.setPmax(new Point(d, 1));
    UShapeModelRenderer renderer = new UShapeModelRenderer(umodel, grid);
    renderer.renderModel();
    model = umodel;
  }

  public void initVShapePF()
  {
    clearOldObservers();
    scMin = cr.getLeftBound();
    scMax = cr.getRightBound();
    double d = scMax - scMin;
    grid.clearGrid();
    grid.getHAxis().setMinValue(0);
    grid.getHAxis().setMaxValue(d);
    // The same percentage conversion and 0.75·d fallback as the U-shape apply to the V-shape
    // threshold p.
    double p = cr.getPrefFuncP();
    if (cr.getPrefFuncIsPercent())
    {
      p = p * d / 100.0;
    }
    if ((p > d) || (p < 0))
    {
      p = d * 0.75;
    }
    VShapeModel vmodel = new VShapeModel(0, 0, d, 1);
    vmodel.setP(p);
    vmodel.setPmin(new Point(0, 0));
    vmodel.setPmax(new Point(d, 1));
    VShapeModelRenderer renderer = new VShapeModelRenderer(vmodel, grid);
    renderer.renderModel();
    model = vmodel;
  }

  public void initLevelPF()
  {
    clearOldObservers();
    scMin = cr.getLeftBound();
    scMax = cr.getRightBound();
    double d = scMax - scMin;
    grid.clearGrid();
    grid.getHAxis().setMinValue(0);
    grid.getHAxis().setMaxValue(d);
    // p and q are converted from percentages together. If either falls outside [0, d], both are
    // reset, to p = 0.75·d and q = 0.25·d. For d = 40 that gives p = 30 and q = 10.
    double p = cr.getPrefFuncP();
    double q = cr.getPrefFuncQ();
    if (cr.getPrefFuncIsPercent())
    {
      p = p * d / 100.0;
      q = q * d / 100.0;
    }
    if ((p > d) || (p < 0) || (q > d) || (q < 0))
    {
      p = d * 0.75;
      q = d * 0.25;
    }
    LevelModel lmodel = new LevelModel(0, 0, d, 1);
    lmodel.setP(p);
    lmodel.setQ(q);
    lmodel.setPmin(new Point(0, 0));
    lmodel.setPmax(new Point(d, 1));
    LevelModelRenderer renderer = new LevelModelRenderer(lmodel, grid);
    renderer.renderModel();
    model = lmodel;
  }

  public void initLinearPF()
  {
    clearOldObservers();
    scMin = cr.getLeftBound();
    scMax = cr.getRightBound();
    double d = scMax - scMin;
    grid.clearGrid();
    grid.getHAxis().setMinValue(0);
    grid.getHAxis().setMaxValue(scMax - scMin);
    // The linear model uses the same p/q conversion and joint fallback as the level model. For
    // example, with d = 40 and p = 50%, q = 10%, it gets p = 20 and q = 4.
    double p = cr.getPrefFuncP();
    double q = cr.getPrefFuncQ();
    if (cr.getPrefFuncIsPercent())
    {
      p = p * d / 100.0;
      q = q * d / 100.0;
    }
    if ((p > d) || (p < 0) || (q > d) || (q < 0))
    {
      p = d * 0.75;
      q = d * 0.25;
    }
    LinearModel lmodel = new LinearModel(0, 0, d, 1);
    lmodel.setP(p);
    lmodel.setQ(q);
    lmodel.setPmin(new Point(0, 0));
    lmodel.setPmax(new Point(d, 1));
    LinearModelRenderer renderer = new LinearModelRenderer(lmodel, grid);
    renderer.renderModel();
    model = lmodel;
  }

  public PreferenceFunctionModel getModel()
  {
    return model;
  }
}
