/*
 * Draws a flat bar chart. draw first has calculateAreas fill in the shared geometry fields (area,
 * marks, mark space, bar width). It then rejects bars that are too narrow or clamps bars that are
 * too wide. drawBack paints the background, axes and dashed grid, and each bar is drawn afterwards
 * with its shadow and an optional value label.
 */
package org.elvorio.charts.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import org.elvorio.charts.axis.AbstractAxis;
import org.elvorio.charts.data.DataSet;
import org.elvorio.charts.util.Settings;

/**
 * RendererHistogram2D - histogram projected on the 2D space.
 */
public class RendererHistogram2D extends RendererHistogram{

  public RendererHistogram2D(AbstractAxis axis) {
    super(axis);
  }

  /**
   * draws background and axes
   * @param g2
   * @param dataSet
   */
  protected void drawBack(Graphics2D g2, DataSet dataSet){

    // The plot area leaves out the left strip kept for mark text and the top strip kept for labels
    // (30 px when labels are on).
    double x  = histogramArea.getX() + axisMarkedSpace;
    double y  = histogramArea.getY() + axisLableSpace;
    double w  = histogramArea.getWidth() - axisMarkedSpace;
    double h  = histogramArea.getHeight() - axisLableSpace;
    g2.setPaint(backColor);
    g2.fill(new Rectangle2D.Double(x, y, w, h));
    FontMetrics fm=g2.getFontMetrics();

    //left axis
    g2.setPaint(Color.black);
    g2.draw(new Line2D.Double(x, y, x, y + h) );
    if (axisY!=null)  g2.drawString( axisY, (float) (x - fm.stringWidth(axisY)/2 - 5), (float)(y-3) );

    //0 axis
    double yy=0;
    // The zero line and the ground line are drawn separately, so they fall on the same line when
    // groundValue is 0.
    yy= valueToPx(histogramArea, 0, groundValue);
    g2.draw(new Line2D.Double(x, yy, x + w, yy ));

    //ground axis
    yy= valueToPx(histogramArea, groundValue, groundValue);
    g2.draw(new Line2D.Double(x, yy, x + w, yy ));
    if (axisX!=null)  g2.drawString( axisX, (float)(x + w - fm.stringWidth(axisX)/2) + 5, (float)(yy+10) );

    //marks
    double mx = histogramArea.getX();
    double my= 0;
    DecimalFormat frmt= axis.getMarksFormat();
    // A dashed stroke, 3 px on and 3 px off, is used for the grid lines.
    g2.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, new float[]{3, 3}, 0));

    for (int i=0; i<marks.length; i++){

      my = valueToPx(histogramArea, marks[i], groundValue);
      // Mark text sits at the left edge of histogramArea, inside the strip reserved by
      // axisMarkedSpace, with its baseline on the grid line.
      g2.drawString( frmt.format( marks[i]), (float)mx, (float)my );
      g2.draw(new Line2D.Double(x, my, x + w, my ));

    }//for

    // This restores a solid thin stroke after the dashed grid.
    g2.setStroke(new BasicStroke(0.5f));

  }


  public void draw(Graphics2D g2, Rectangle2D rendererArea, DataSet dataSet, Settings settings) {
    super.calculateAreas(g2, rendererArea, dataSet);

    // For example, a width of 400 with 35 px of mark space gives 365/(10+0.5)-10 ≈ 24.8 for 10
    // items, which is kept. For 40 items it gives 365/40.5-10 ≈ -1, so the message is shown
    // instead.
    if ( barWidth < barWidthMin ) {
      // The message is centred on the area's width and height only; the area's x and y offset is
      // not added.
      drawMessage(g2, rendererArea.getWidth(), rendererArea.getHeight(), "Too many items");
      return;
    } else if ( barWidth > barWidthMax ) barWidth = barWidthMax;

    drawBack(g2, dataSet);

    for (int i=0; i<dataSet.getCount(); i++){
      this.drawItem(g2, i, dataSet, settings);
    }

  }

  /**
   * Draws single histogram bar
   * @param g2
   * @param barIndex - position in dataset
   * @param dataSet
   * @param settings
   */
  private void drawItem(Graphics2D g2, int barIndex, DataSet dataSet, Settings settings)  {
    g2.setStroke(new BasicStroke(1.5f));

    if ( barIndex >= dataSet.getCount() ) return;

    // Each bar slot is barWidth+barsBetween wide, and bar i starts i+0.5 slots past the mark
    // strip.
    float x0 = (float)(histogramArea.getX() + axisMarkedSpace + (barIndex + 0.5) * (barWidth + barsBetween));
    float x1 = (float)(x0 + barWidth);
    // Values below the ground line give y0 greater than y1, and the path still closes into a
    // rectangle.
    float y0 = (float)valueToPx(histogramArea, dataSet.getValue(barIndex), groundValue);
    float y1 = (float)valueToPx(histogramArea, groundValue, groundValue);

    GeneralPath bar = new GeneralPath();

    bar.moveTo(x0, y0);
    bar.lineTo(x0, y1);
    bar.lineTo(x1, y1);
    bar.lineTo(x1, y0);
    bar.closePath();

    // The shadow is offset 3 px right and down at the top, but its bottom stays on the ground
    // line.
    GeneralPath barShaw= new GeneralPath();
    barShaw.moveTo(x0 + 3, y0 + 3);
    barShaw.lineTo(x0 + 3, y1);
    barShaw.lineTo(x1 + 3, y1);
    barShaw.lineTo(x1 + 3, y0 + 3);
    barShaw.closePath();

    g2.setPaint(settings.getShadowColor());
    g2.fill(barShaw);

    Paint itemPaint= dataSet.getColor(barIndex);
    g2.setPaint(itemPaint);

    g2.fill(bar);
    // darker() needs a Color, so the dataset paints must be Color instances.
    g2.setPaint( ((Color)itemPaint).darker() );
    g2.draw(bar);

    // Math.min selects the bar's upper edge whether the value is above or below the ground line.
    if (isLabels)
      this.drawLabel(g2, barIndex, x0, Math.min(y0, y1), dataSet, settings);
  }

  private void drawLabel(Graphics2D g2, int barIndex, float x0, float y0, DataSet dataSet, Settings settings)  {
    g2.setStroke(new BasicStroke(0.5f));
    g2.setPaint(Color.gray);

    String s = labelsFormat.format(dataSet.getValue(barIndex));
    Rectangle2D lb= g2.getFontMetrics().getStringBounds(s, g2);

    double leftOfLabelArea = x0 + barWidth/2 - lb.getWidth()/2 - 3;
    double topOfLabelArea  = histogramArea.getY() + axisLableSpace/2;
    // Labels of odd-indexed bars drop 20 px so that labels of neighbouring bars are staggered.
    if ( (barIndex % 2)==1 ) topOfLabelArea += 20;

    double x = x0 + barWidth/2 ;
    // A leader line runs from the bar edge up to the label, and the next two lines add an
    // arrowhead at the bar.
    g2.draw(new Line2D.Double(x, y0, x0 + barWidth/2, topOfLabelArea));
    g2.draw(new Line2D.Double(x, y0, x + 2, y0-5));
    g2.draw(new Line2D.Double(x, y0, x - 2, y0-5));

    g2.setPaint(settings.getShadowColor());
    // A shadow ellipse offset 2 px and 3 px sits behind the label oval, which has 6 px of padding
    // around the text width.
    g2.fill(new Ellipse2D.Double(leftOfLabelArea + 2, topOfLabelArea - lb.getHeight() + 3, lb.getWidth() + 6, lb.getHeight() + 1));
    g2.setPaint(settings.getLabelsColor());
    g2.fill(new Ellipse2D.Double(leftOfLabelArea, topOfLabelArea - lb.getHeight(), lb.getWidth() + 6, lb.getHeight() + 1));
    g2.setPaint(settings.getLabelsColor().darker());
    g2.draw(new Ellipse2D.Double(leftOfLabelArea, topOfLabelArea - lb.getHeight(), lb.getWidth() + 6, lb.getHeight() + 1));

    g2.setPaint(Color.black);
    g2.drawString(s, (float)leftOfLabelArea + 3, (float)(topOfLabelArea + 2 - lb.getHeight()/3) );
  }

}//class
