package com.talvalor.dsm.ui.components.function.value;

import com.talvalor.dsm.ui.components.function.base.FunctionModel;

/**
 * Класс для функций зависящих от скаляра.
 */
public abstract class ValueFunctionModel extends FunctionModel {

  /**
   * When set, PiecewiseModel places its border nodes descending and mirrors node y values.
   */
  protected boolean inverted = false;

  public ValueFunctionModel() {
    super();
  }

  public ValueFunctionModel(double xmin, double ymin, double xmax, double ymax) {
    super(xmin, ymin, xmax, ymax);
  }

  public boolean isInverted() {
    return inverted;
  }
  
  /**
   * Only stores the flag. Subclasses adjust their own nodes.
   */
  public void setInverted(boolean inverted) {
    this.inverted = inverted;
  }

  
  /**
   * Флаг, для определения факта проведения анализа для функции.
   */
  private int flagToVFAnalysis = 0;
  
  /**
   * The renderer sets 0 on a click or drag and 1 on mouse release.
   */
  public int getFl() {
    return flagToVFAnalysis;
  }
  
  /**
   * Установка флажка для того, чтобы понимать, проводился ли анализ для функции.
   */
  public void setFl(int f) {
    flagToVFAnalysis = f;  
  }
}
