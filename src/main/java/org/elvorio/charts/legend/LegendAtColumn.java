/*
 * Draws the legend box and title, then places dataset items column by column: each column is
 * filled top to bottom before the next one starts. Column and row counts come from drawLegendBox,
 * so the item width and height must already be calculated.
 */
package org.elvorio.charts.legend;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.elvorio.charts.data.DataSet;
import org.elvorio.charts.util.Settings;

/**
 * Draws items from dataset to visible row-column legend
 * @see LegendAtRow
 */
public class LegendAtColumn extends Legend {

  public LegendAtColumn(boolean isTitle, String title) {
    super(isTitle, title);
  }

  @Override
public void draw(Graphics2D g2, Rectangle2D legendArea, DataSet dataSet, Settings settings) {
    FontMetrics fontMetrics = g2.getFontMetrics();
    int n        = 0;
    int count    = dataSet.getCount();

    super.drawLegendBox(g2, legendArea, settings);
    super.drawLegendTitle(g2, legendArea, fontMetrics);

    g2.setFont(legendBaseFont);

    // With a title, legendBeginIndex is 1, so row 0 of every column is left free for it. For
    // example, a 200x100 area with 60x20 items gives 3 columns of 5 rows, or 12 item slots with a
    // title. Items past the last slot are not drawn.
    for (int col=0; col<columnsCount; col++){
      for (int row=legendBeginIndex; row<itemsInColumn; row++){
        if (n < count) {
          super.drawLegendItem(g2, col*legendItemWidth+3+legendArea.getX(), row*legendItemHeight+4+legendArea.getY(),  n, dataSet, settings);
        }
        n++;
      }
    }
  }
}
