package com.talvalor.dsm.ui.components.function.probability;

import com.talvalor.dsm.ui.components.function.base.FunctionModelRenderer;

import org.elvorio.viz.grid.vGrid;

/**
 * Тип Доступности: публичный
 * Задаёт основу для визуализации для функций, задающихся в дополнение с классом ProbabilityFunctionModel.
 */
public abstract class ProbabilityFunctionModelRenderer extends 
                                                       FunctionModelRenderer {
  /**
   * Конструктор класса.
   * @param model модель.
   * @param grid сетка.
   */
  public ProbabilityFunctionModelRenderer(
  ProbabilityFunctionModel model, vGrid grid) {
    // Narrows the model type to ProbabilityFunctionModel; subclasses read model and grid from the
    // inherited fields set here.
    super(model, grid);
  }
}
