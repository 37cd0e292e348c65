package com.talvalor.dsm.ui.components.function.probability;

import com.talvalor.dsm.ui.components.function.base.FunctionModel;

/**
 * Тип Доступности: публичный
 * Базовый класс моделей функций распределения.
 */
public abstract class ProbabilityFunctionModel extends FunctionModel {
  
    public ProbabilityFunctionModel() {
    
    }

    /**
     * Конструктор класса.
     * @param xmin минимальное значение по X.
     * @param ymin минимальное значение по Y.
     * @param xmax максимальное значение по X.
     * @param ymax максимальное значение по Y.
     */
    public ProbabilityFunctionModel(double xmin, double ymin, double xmax, double ymax) {
      // HistogramModel passes its bounds reordered to match this xmin, ymin, xmax, ymax order.
      super(xmin, ymin, xmax, ymax);
    }
}
