package org.elvorio.charts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.elvorio.charts.data.DataSet;
import org.elvorio.charts.legend.Legend;
import org.elvorio.charts.renderer.Renderer;
import org.elvorio.charts.util.Settings;
import org.elvorio.charts.util.exception.TooManyItemsException;

/**
 * 
 * The basic class that converts data to image. The parts of image area depend
 * on properties and classes set to Chart. They may be such as: Settings, Legend
 * and Renderer.
 * 
 */
public class Chart {

  /**
   * Constant for legend type
   */
  public static final int LEGEND_BOTTOM = 0;
  /**
   * Constant for legend type
   */
  public static final int LEGEND_RIGHT = 1;


  // parts
  /**
   * Enable main title
   */
  protected boolean isTitle = false;
  /**
   * Main title
   */
  protected String title = "no title";
  /**
   * Font for main title
   */
  protected Font titleFont = new Font("SansSerif", Font.BOLD, 12);

  /**
   * Enable outline
   */
  protected boolean isOutline = false;

  /**
   * Class for configuration
   */
  protected Settings settings = null;

  /**
   * The real area for use in a diagram
   */
  protected Rectangle2D workArea = null;
  /**
   * The area for legend
   */
  protected Rectangle2D legendArea = null;
  /**
   * The area for chart itself
   */
  protected Rectangle2D rendererArea = null;

  /**
   * Constructor
   * 
   * @param settings settings of chart view
   */
  public Chart(Settings settings) {
    // A null settings falls back to a default Settings, so later code never has to check settings
    // for null.
    if (settings == null) {
      this.settings = new Settings();
    } else {
      this.settings = settings;
    }
  }

  /**
   * Calculate the areas for legend and chart itself according to information
   * about size of legend and needed horizontal and vertical spaces set up in
   * configuration
   * 
   * @param g2 graphics context for size calculation for content.
   * @param view indicates where is legend: {@link #LEGEND_BOTTOM} or
   *        {@link #LEGEND_RIGHT}
   * @param legend Legend for the chart
   * @param dataSet contains data
   */
  protected void calculateView(Graphics2D g2, int view, Legend legend,
      DataSet dataSet) {
    if (legend != null) {
      int count = dataSet.getCount();
      Font f = legend.getLegendBaseFont();
      double legendItemWidth =
          legend.calculateLegendItemWidth(workArea, g2.getFontMetrics(f),
              dataSet);
      double legendItemHeight =
          legend.calculateLegendItemHeight(g2.getFontMetrics(f));
      double legendTitleHeight =
          g2.getFontMetrics(legend.getLegendTitleFont()).getHeight();
      // Only LEGEND_BOTTOM and LEGEND_RIGHT assign legendArea and rendererArea; any other view
      // leaves both as they were. In the bottom case, items fill rows across the work area.
      // Example: 7 items 100 wide in a 400 wide area give 4 columns and 2 rows, and itemsEq is
      // 7/2+1 = 4, so the legend is 400 wide. With 5 items, itemsEq is 3 and the width shrinks to
      // 300, keeping the rows balanced.
      if (view == LEGEND_BOTTOM) {
        // max. items in one line
        int columnsCount = Math.max(1, (int) (workArea.getWidth() / legendItemWidth));
        // rows count
        int itemsInColumn = count / columnsCount;
        // rest for one more row
        if (count % columnsCount > 0)
          itemsInColumn++;
        // max. items in one line with equal width
        int itemsEq = itemsInColumn == 0 ? 0 : count / itemsInColumn;
        // The +1 rounds up when items do not split evenly. With a single row, the width is
        // min(columns, count), and with no items it is 0.
        if (itemsInColumn > 1)
          itemsEq++;
        double legendWidth = legendItemWidth * Math.min(columnsCount, itemsEq);
        // 8 is fixed padding added to the height of the item rows.
        double legendHeight = legendItemHeight * itemsInColumn + 8;
        if (legend.isLegendTitle()) {
          legendHeight += legendTitleHeight;
        }
        // legend may take at most 40% of the work area height
        if (legendHeight > workArea.getHeight() * 0.4) {
          // Caught in draw, which then shows settings.getTooManyItemsMsg() instead of the chart.
          throw new TooManyItemsException();
        }
        double legendX =
            workArea.getX() + (workArea.getWidth() - legendWidth) / 2
                + settings.getHSpace();
        legendArea = new Rectangle2D.Double(legendX, workArea.getY()
            + workArea.getHeight() - legendHeight, legendWidth, legendHeight);
        // The renderer keeps the full width and gives up the legend height plus one vSpace gap.
        rendererArea =
            new Rectangle2D.Double(workArea.getX(), workArea.getY(), workArea
                .getWidth(), workArea.getHeight() - legendArea.getHeight()
                - settings.getVSpace());
      } else if (view == LEGEND_RIGHT) {
        // rows count
        int itemsInColumn = Math.max(1, (int) (workArea.getHeight() / legendItemHeight));
        // columns count
        int columnsCount = count / itemsInColumn;
        // rest for one more column
        if (count % itemsInColumn > 0)
          columnsCount++;
        // max. items in one line with equal width
        int itemsEq = columnsCount == 0 ? 0 : count / columnsCount;
        if (columnsCount > 1)
          itemsEq++;
        // The right legend mirrors the bottom case with rows and columns swapped. Example: 7 items
        // 100 high in a 300 high area give 3 rows and 3 columns, and itemsEq is 7/3+1 = 3, so the
        // height is 3*100+8.
        double legendWidth = legendItemWidth * columnsCount;
        double legendHeight =
            legendItemHeight * Math.min(itemsInColumn, itemsEq) + 8;
        if (legend.isLegendTitle()) {
          legendHeight += legendTitleHeight;
        }
        // legend may take at most 40% of the work area width
        if (legendWidth > workArea.getWidth() * 0.4) {
          throw new TooManyItemsException();
        }
        double legendY =
            workArea.getY() + (workArea.getHeight() - legendHeight) / 2;
        // The legend is flush with the right edge of the work area and centered vertically.
        legendArea =
            new Rectangle2D.Double(
                workArea.getWidth() - legendWidth + workArea.getX(), legendY,
                legendWidth, legendHeight);
        rendererArea =
            new Rectangle2D.Double(workArea.getX(), workArea.getY(), workArea
                .getWidth()
                - legendArea.getWidth() - settings.getHSpace(), workArea
                .getHeight());
      }
    } else {
      // Without a legend the renderer gets the whole work area, as the same Rectangle2D object.
      rendererArea = workArea;
    }

  }

  /**
   * Main method which converts data and configuration to image
   * 
   * @param width image width
   * @param height image height
   * @param view view of the image
   * @param legend Legend object
   * @param renderer chart itself view
   * @param dataSet data
   * @return image of the chart
   */
  public BufferedImage draw(int width, int height, int view, Legend legend,
      Renderer renderer, DataSet dataSet) {
    // TYPE_INT_RGB has no alpha, so the explicit white clear below sets the background.
    BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = img.createGraphics();

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    g2.setBackground(Color.white);
    // clear background
    g2.clearRect(0, 0, width, height);
    
    // draw outline
    if (isOutline)
      drawOutline(g2, width, height);
    // main title of diagram
    if (isTitle)
      drawTitle(g2, width);

    // area setup
    int fontHeight = g2.getFontMetrics().getHeight();

    // The top margin uses the height of the current font. That is titleFont only when drawTitle
    // ran just before; otherwise it is the context's default font.
    workArea =
        new Rectangle2D.Double(settings.getHSpace(), fontHeight
            + settings.getVSpace(), width - settings.getHSpace() * 2, height
            - settings.getVSpace() * 2 - fontHeight);

    // A TooManyItemsException from layout or from legend.draw replaces the chart with a message,
    // and the renderer is never called. An outline and title drawn earlier stay in the image.
    try {
      // calculation of the view
      calculateView(g2, view, legend, dataSet);
      // legend layer
      if (legend != null) {
        legend.draw(g2, legendArea, dataSet, settings);
      }
    } catch (TooManyItemsException e) {
      drawMessage(g2, width, height, settings.getTooManyItemsMsg());
      return img;
    }
    if (renderer != null) {
      // picture layer
      renderer.draw(g2, rendererArea, dataSet, settings);
    }
    return img;
  }

  /**
   * Draw given message into the chart
   * 
   * @param g2 graphics context
   * @param width image width
   * @param height image height
   * @param msg message
   */
  protected void drawMessage(Graphics2D g2, int width, int height, String msg) {
    g2.setFont(titleFont);
    g2.setStroke(new BasicStroke(0.5f));
    g2.setPaint(Color.black);
    FontMetrics fontMetrics = g2.getFontMetrics();
    g2.drawString(msg, (width - fontMetrics.stringWidth(msg)) / 2, (height - fontMetrics
        .getHeight()) / 2);
  }

  /**
   * Draw title of the chart
   * 
   * @param g2 graphics context
   * @param width image width
   */
  protected void drawTitle(Graphics2D g2, int width) {
    g2.setFont(titleFont);
    g2.setStroke(new BasicStroke(0.5f));
    g2.setPaint(Color.black);
    FontMetrics fontMetrics = g2.getFontMetrics();
    g2.drawString(title, (width - fontMetrics.stringWidth(title)) / 2,
        fontMetrics.getHeight() + 5);
  }

  /**
   * Draw outline of the image
   * 
   * @param g2 graphics context
   * @param width image width
   * @param height image height
   */
  protected void drawOutline(Graphics2D g2, int width, int height) {
    // Width and height are reduced by one because a rectangle outline covers one extra pixel to
    // the right and below, which would fall outside the image.
    Shape sh = new Rectangle2D.Float(0, 0, width - 1, height - 1);
    g2.setPaint(Color.BLACK);
    g2.draw(sh);
  }


  /**
   * Set main title state
   * 
   * @param isTitle main title state
   */
  public void setTitle(boolean isTitle) {
    this.isTitle = isTitle;
  }

  /**
   * Set main title text
   * 
   * @param title main title
   */
  public void setTitleText(String title) {
    this.title = title;
  }

  /**
   * Set the state of outline
   * 
   * @param isOutline the state of outline
   */
  public void setOutline(boolean isOutline) {
    this.isOutline = isOutline;
  }

  /**
   * Set the new font for main title
   * 
   * @param font new font for main title
   */
  public void setTitleFont(Font font) {
    this.titleFont = font;
  }
}
