package org.elvorio.charts.legend;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.elvorio.charts.data.DataSet;
import org.elvorio.charts.util.Settings;
import org.elvorio.charts.util.Util;

/**
 * Abstract class to implement legends.<br/><br/>
 * <b>Legend</b> draw colored labels with values from dataset to describe charts aspects.
 *
 * @see LegendAtColumn
 * @see LegendAtRow
 */
public abstract class Legend {

  // Legend text
  protected boolean isLegendTitle=false;
  protected String legendTitle = "no title";
  protected Font legendTitleFont = new Font("SansSerif",  Font.ITALIC, 11);
  protected Font legendBaseFont  = new Font("SansSerif",  Font.PLAIN, 11);

  /**
   * Set to 1 by drawLegendTitle so item rows start below the title row.
   */
  protected int legendBeginIndex = 0;

  // Elements of geometry
  protected int columnsCount    = 0;
  protected int   itemsInColumn = 0;
  protected double legendItemWidth    = 0;
  protected double legendItemHeight   = 0;

  /**
   * Constructor.
   * @param isTitle
   * @param title
   */
  public Legend(boolean isTitle, String title) {
    this.isLegendTitle = isTitle;
    this.legendTitle  = title;
  }

  /**
   * Performs calculations of legend or item size.
   * @param fontMetrics
   * @return calculated height of single legend item
   */
  public double calculateLegendItemHeight(FontMetrics fontMetrics) {
    // Adds 4 px of padding above the font height. This must run before drawLegendBox, which
    // divides by it.
    legendItemHeight     = fontMetrics.getHeight() + 4;
    return legendItemHeight;
  }

  /**
   * Performs calculations of legend or item size.
   * @param workArea
   * @param fontMetrics
   * @param dataSet
   * @return calculated width of single legend item
   */
  public double calculateLegendItemWidth(Rectangle2D workArea,  FontMetrics fontMetrics, DataSet dataSet) {
    // Calculates width of the items text
    double average=0;
    double max=0;
    int n= dataSet.getCount();
    int len=0;
    for (int i=0; i<n; i++){
      len = fontMetrics.stringWidth(dataSet.getLabelText(i));
      if (len > max) max = len;
      average += len;
    }
    average/= (n);
    average *= 1.2;

    // If the widest label fits in 30% of the work area, its width is used so nothing is truncated.
    // Otherwise 1.2 times the average is used and longer labels get cut. For labels 40, 60 and 200
    // px in a 500 px area: 200 >= 150, so 120 + 35 = 155. With an empty dataset, max is 0 and the
    // width falls back to 35.
    if ( max < (workArea.getWidth()*0.3) ) average = max;

    // The extra 35 px covers the 10 px marker, the gap before the text and the margins.
    // drawLegendItem truncates text to width - 18.
    legendItemWidth     = average+35;

    return legendItemWidth;
  }


  /**
   * Abstract method to draw legend method.
   * @param g2 - graphics to draw on
   * @param legendArea - bounds of drawing area
   * @param dataSet - data source
   * @param settings - options source
   */
  public abstract void draw(Graphics2D g2, Rectangle2D legendArea, DataSet dataSet, Settings settings);

  /**
   * Draws background of legend
   * @param g2
   * @param box
   * @param settings
   */
  protected void drawLegendBox(Graphics2D g2, Rectangle2D box, Settings settings) {
    g2.getFontMetrics();

    double x      = box.getX();
    double y      = box.getY();
    double Width  = box.getWidth();
    double Height = box.getHeight();

    // The layout counts are set here and read by the draw loops, so this must run before them.
    // Both calculateLegendItem methods must already have run.
    columnsCount  = (int) (Width / legendItemWidth);
    itemsInColumn = (int) (Height / legendItemHeight);

    Color c = settings.getLabelsColor();
    // The shadow is offset 5 px, and the box is shrunk by 5 px so the shadow stays inside the
    // given bounds.
    g2.setPaint(settings.getShadowColor());
    g2.fill(new Rectangle2D.Double(x+5, y+5, Width-5, Height-5));
    g2.setPaint(c);
    g2.fill(new Rectangle2D.Double(x+0, y+0, Width-5, Height-5));
    g2.setPaint(c.darker());
    g2.draw(new Rectangle2D.Double(x+0, y+0, Width-5, Height-5));

  }

  /**
   * Draws row and text in legend
   * @param g2
   * @param cX
   * @param cY
   * @param index
   * @param dataSet
   * @param settings
   */
  protected void drawLegendItem(Graphics2D g2, double cX, double cY, int index, DataSet dataSet, Settings settings) {
    FontMetrics fontMetrics = g2.getFontMetrics();
    Ellipse2D el = new Ellipse2D.Double(cX, cY, 10, 10);
    Paint c = dataSet.getColor(index);

    g2.setPaint(settings.getShadowColor());
    g2.fill(new Ellipse2D.Double( el.getX()+2,  el.getY()+2,  el.getWidth(), el.getHeight() ));
    g2.setPaint(c);
    g2.fill(el);
    // The cast needs a Color, as darker() exists only there.
    g2.setPaint( ((Color)c).darker() );
    g2.draw(el);

    g2.setPaint(Color.BLACK);
    // Text starts 15 px right of the marker and sits on a baseline 10 px below its top.
    String label = "- "+ dataSet.getLabelText(index);
    int labelWidth = fontMetrics.stringWidth(label);

    if ( labelWidth > (legendItemWidth - 18) ){
      label      = Util.truncText(label, labelWidth, (int) (legendItemWidth - 18));
    }
    g2.drawString(label, (float)(cX+15), (float)(cY+10));

  }

  /**
   * Draws title of legend.<br/><br/>
   * If text is to long then function truncate it.
   * @param g2
   * @param legendArea
   * @param fontMetrics
   */
  protected void drawLegendTitle(Graphics2D g2, Rectangle2D legendArea, FontMetrics fontMetrics){
    String titleText = legendTitle;
    // Titles wider than the box less 10 px are cut, then measured again so centring uses the cut
    // width.
    if (isLegendTitle){

      g2.setFont(legendTitleFont);
      g2.setPaint(Color.BLACK);
      fontMetrics = g2.getFontMetrics(legendTitleFont);
      int titleWidth=fontMetrics.stringWidth(titleText);
      if ( titleWidth > (legendArea.getWidth()-10) ){
        titleText = Util.truncText(titleText, titleWidth, (int) legendArea.getWidth() - 10);
        titleWidth=fontMetrics.stringWidth(titleText);
      }

      g2.drawString(titleText,
                 (float)( legendArea.getX() + ((legendArea.getWidth()-10)-titleWidth) / 2 ),
                 (float)( fontMetrics.getHeight() + legendArea.getY() ) );
      // Reserves the first row for the title. It is never set back to 0.
      legendBeginIndex = 1;
    }
  }

  /*
   * Accessors
   */
  public Font getLegendBaseFont(){
    return legendBaseFont;
  }
  public Font getLegendTitleFont(){
    return legendTitleFont;
  }
  public boolean isLegendTitle(){
    return isLegendTitle;
  }

}
