/*
 * Builds the value axis for a chart: subclasses supply the minimum, maximum and ground value of a
 * data set, and calculateMarks turns those into tick values. The marks' number format and font are
 * held here, and the format's fraction digits set the smallest step between marks. The top and
 * bottom space fractions are stored only for callers to read.
 */
package org.elvorio.charts.axis;

import java.awt.Font;
import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.util.Vector;

import org.elvorio.charts.data.DataSet;

public abstract class AbstractAxis {

  protected double topSpacePercent = 0.05;
  protected double bottomSpacePercent = 0.05;

  protected DecimalFormat marksFormat = null;
  protected Font marksFont = new Font("SansSerif", Font.PLAIN, 10);

  public AbstractAxis(double topSpacePercent, double bottomSpacePercent) {
    this.topSpacePercent = topSpacePercent;
    this.bottomSpacePercent = bottomSpacePercent;
    marksFormat = new DecimalFormat("0.00");
  }

  public double getTopSpacePercent() {
    return topSpacePercent;
  }

  public double getBottomSpacePercent() {
    return bottomSpacePercent;
  }

  public DecimalFormat getMarksFormat() {
    return marksFormat;
  }

  public void setMarksFormat(DecimalFormat marksFormat) {
    this.marksFormat = marksFormat;
  }

  public Font getMarksFont() {
    return marksFont;
  }

  public void setMarksFont(Font marksFont) {
    this.marksFont = marksFont;
  }

  public abstract double getMinValue(DataSet dataSet);

  public abstract double getMaxValue(DataSet dataSet);

  public abstract double getGroundValue(DataSet dataSet);

  public double[] calculateMarks(Graphics2D g2, double height, double minValue,
      double maxValue, double groundValue) {
    int fontHeight = g2.getFontMetrics(marksFont).getHeight();
    // With the default "0.00" format this is 10^-2 = 0.01, so marks are whole multiples of 0.01
    // away from the ground value.
    final double h = Math.pow(10, -marksFormat.getMaximumFractionDigits());
    int canMarks = (int) (Math.abs(maxValue - minValue) / h);
    int needMarks = (int) (height / (fontHeight + 20));
    // Mark count is the smaller of how many steps the format can tell apart and how many fit in
    // the height at font height plus 20 pixels each; if it is 0, step stays 0, the loop never runs
    // and only the ground value is returned.
    int n = Math.min(canMarks, needMarks);
    int step = 0;
    if (n > 0) {
      step = canMarks / n;
    }

    Vector<Double> v = new Vector<Double>();
    // The ground value comes first, and later marks alternate above and below it, so the array is
    // not sorted.
    v.add(new Double(groundValue));
    int i = 1, m = 0;
    // extend marks area
    double gmx = maxValue + 0.05 * (maxValue - minValue);
    double gmn = minValue - 0.05 * (maxValue - minValue);
    // Example: min 0, max 10, ground 0, height 200, font height 13 gives n = 6 and step 166, so
    // marks fall every 1.66 up to 9.96.
    while (m < n) {

      if ((groundValue + step * i * h) < gmx) {
        v.add(new Double(groundValue + step * i * h));
        m++;
      }
      if ((groundValue - step * i * h) > gmn) {
        v.add(new Double(groundValue - step * i * h));
        m++;
      }
      i++;
      // Stops once the next step would pass both extended bounds, so the loop ends even when fewer
      // than n marks fit.
      if ((groundValue + step * i * h) > gmx
          && (groundValue - step * i * h) < gmn) {
        break;
      }
    }
    double[] marks = new double[v.size()];
    for (i = 0; i < v.size(); i++) {
      marks[i] = v.get(i).doubleValue();
    }
    return marks;
  }

}
