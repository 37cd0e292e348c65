package org.elvorio.charts.axis;

import org.elvorio.charts.data.DataSet;

public class ScaleAxis extends AbstractAxis {

  public ScaleAxis(double topSpacePercent, double bottomSpacePercent) {
    super(topSpacePercent, bottomSpacePercent);
  }

  public double getMinValue(DataSet dataSet) {
    int n = dataSet.getCount();
    double minValue = dataSet.getValue(0);
    // search for minimum value in dataset and calculate space 
    double val = 0;
    for (int i = 0; i < n; i++) {
      val = dataSet.getValue(i);
      if (val < minValue) {
        minValue = val;
      }
    }
    // The padding uses the magnitude, so the bound always moves outward: 20 gives 19 and -20 gives
    // -21. A zero minimum gets no padding.
    return minValue - Math.abs(minValue) * 0.05;
  }

  public double getMaxValue(DataSet dataSet) {
    int n = dataSet.getCount();
    double maxValue = dataSet.getValue(0);
    // search for maximum value in dataset and calculate space 
    double val = 0;
    for (int i = 0; i < n; i++) {
      val = dataSet.getValue(i);
      if (val > maxValue) {
        maxValue = val;
      }
    }
    // Example: 40 gives 42, and -40 gives -38.
    return maxValue + Math.abs(maxValue) * 0.05;
  }

  public double getGroundValue(DataSet dataSet) {

    double min = getMinValue(dataSet);
    double max = getMaxValue(dataSet);
    // zero, or the range bound nearest to zero when zero is out of range
    double rez = 0;
    // Example: a padded range of 19 to 42 gives 19, and -42 to -19 gives -19.
    if (min > 0) {
      rez = Math.max(0, min);
    }
    if (max < 0) {
      rez = Math.min(0, max);
    }

    return rez;
  }

}
