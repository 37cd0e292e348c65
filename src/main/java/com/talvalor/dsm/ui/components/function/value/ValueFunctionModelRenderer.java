/*
 * Abstract base renderer for value functions that only passes the model and grid on to
 * FunctionModelRenderer.
 */
package com.talvalor.dsm.ui.components.function.value;

import com.talvalor.dsm.ui.components.function.base.FunctionModelRenderer;

import org.elvorio.viz.grid.vGrid;

/**
 * Базовый отрисовщик функции. 
 */
public abstract class ValueFunctionModelRenderer extends FunctionModelRenderer {
  
  public ValueFunctionModelRenderer(ValueFunctionModel model, vGrid grid) {
    super(model, grid);

  }

}
