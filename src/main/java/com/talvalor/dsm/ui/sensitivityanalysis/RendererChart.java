package com.talvalor.dsm.ui.sensitivityanalysis;

import com.talvalor.dsm.utils.LangManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

/**
 * Render data in histogram  
 */
public class RendererChart extends Renderer{
	private double barWidth = 0; 
	private double barWidthMax = 50;
	private double barsBetween = 15;

	private double[] axisMarks;   // Array of position marks on horizontal axis 

	private DecimalFormat doubleFormat = null;

	private Color backColor = Color.getHSBColor(0,0,0.98f);


	private boolean isScaled = true;          // Rendering values are scaled
	private double isZero = Double.NaN;      // NaN - there is no zero in the visible range

	/**
	 * Constructor. Initialize pointer to datamodel and create DecimalFormat object
	 * @param dataSet pointer to datamodel
	 */
	public RendererChart(DataModel dataSet) {
		super(dataSet);
		doubleFormat = new DecimalFormat("#0.00#");
	}

	/**
	 * Calculate draw areas for current size and data
	 * @param g2
	 * @param width Width draw area
	 * @param height Height draw area
	 * @param minValue Minimum histogram value
	 * @param maxValue Maximum histogram value
	 */
	private void calculateAreas(Graphics2D g2, int width, int height, double minValue, double maxValue){
		// Calculate the positions of axis marks
		double n = 0.99*width/50.0;
		// One mark per about 50 pixels: width 500 gives n = 9.9, so 9 marks at i / 9.9.
		axisMarks = new double[(int)n];
		for(int i=0; i<(int)n; i++){
			axisMarks[i] = (i)/n;
		}

		// 10 pixel left and top margin, 20 on the right; the axis strip sits in the bottom 15
		// pixels below the bars.
		axisArea = new Rectangle2D.Double(10, height-15, width-30, 10);
		barArea = new Rectangle2D.Double(10, 10, width-30, height-25);

		// if present zero value
		if(maxValue >= 0 && minValue < 0)	{
			isZero = barArea.getX() + (0 - wTo(minValue, true)) / (wTo(maxValue, false) - wTo(minValue, true)) * barArea.getWidth();
		} else {
			isZero = Double.NaN;
		}

	}

	/**
	 * Draw main axis
	 * @param g2 Graphic
	 */
	private void drawBack(Graphics2D g2){
		float x0 = (float) barArea.getX();
		float x1 = (float) barArea.getMaxX();
		float y0 = (float) barArea.getY();
		float y1 = (float) barArea.getMaxY();

		GeneralPath axis = new GeneralPath();
		axis.moveTo(x0, y0-3);
		axis.lineTo(x0, y1);
		axis.lineTo(x1+3, y1);

		// If present zero location
		if(!Double.isNaN(isZero)){
			axis.moveTo(isZero, y0-3);
			axis.lineTo(isZero, y1);
		}

		// Draw canvas with axis
		g2.setPaint(backColor);
		g2.fill(new Rectangle2D.Double(x0, y0, x1-x0, y1-y0));
		g2.setPaint(Color.gray);
		g2.draw(axis);

		// Draw label of axis
		double xa = x0;
		// The alternatives label follows the zero axis when one is drawn.
		if(!Double.isNaN(isZero)) xa = isZero;
		g2.drawString(LangManager.getString("analysis_label_alts"), (float)(xa + 3), (float)(y0+6));
		g2.drawString(LangManager.getString("analysis_label_scores"), (float)(x1-35), (float)(y1-3));
	}

	/**
	 * Draw marks on horizontal value axis
	 * @param g2 Graphics
	 * @param minValue Minimum histogram value
	 * @param maxValue Maximum histogram value
	 */
	private void drawMarkingHoz(Graphics2D g2, double minValue, double maxValue){
		double x = barArea.getX();
		double y = barArea.getY();
		double w = barArea.getWidth();
		double h = barArea.getHeight();

		int n = axisMarks.length;
		Line2D.Double ln = null;

		for(int i=0; i<n; i++){
			g2.setStroke(new BasicStroke(1.0f));
			// Marks are counted from the right; mark 0 lands 1% past the right edge, and ticks
			// hang 3 pixels below the area.
			ln = new Line2D.Double(x+w*(1.01-axisMarks[i]), y+h, x+w*(1.01-axisMarks[i]), y+h+3);
			g2.draw(ln);
		}
	}

	/**
	 * Histogram draw method
	 */
	public void draw(Graphics2D g2, int x, int y, int width, int height) {
		// define the rendering area
		g2.setBackground(Color.white);
		g2.clearRect(0, 0, width, height);
		int n = dataSet.getAlternativesCount();
		int m = dataSet.getStepsCount();
		// Only the clear happens when there are no alternatives or no steps.
		if(m == 0 || n == 0) return;

		// define minimum and maximum of data
		double maxValue=0, minValue=dataSet.getDataAlt(0, 0);
		double val = 0;
		for(int i=0; i<n; i++){
			for(int j=0; j<m; j++){
				val = dataSet.getDataAlt(i, j);
				if(val > maxValue) maxValue = val;
				if(val < minValue) minValue = val;
			} // for j
		} // for i

		if(!isScaled){
			minValue = (float)0.0;
		}

		// Calculating areas
		calculateAreas(g2, width, height, minValue, maxValue);

		drawBack(g2); // Draw canvas and axes
		drawMarkingHoz(g2, minValue, maxValue); // Draw axis marks

		// Row pitch is height / (n + 1) minus the gap, capped at 50: a height of 275 with 4 bars
		// gives 55 - 15 = 40.
		barWidth = barArea.getHeight()/(n+1) - barsBetween;
		if(barWidth > barWidthMax) barWidth = barWidthMax;
		// Draw bars
		for(int i=0; i<n; i++){
			drawItem(g2, i, minValue, maxValue);
		}
	}

	/**
	 * Bar for alternative and according value
	 * @param g2 Graphics
	 * @param barIndex The item's index
	 * @param minValue Minimum histogram value
	 * @param maxValue Maximum histogram value
	 */
	private void drawItem(Graphics2D g2, int barIndex, double minValue, double maxValue){
		double x = barArea.getX();
		double y = barArea.getY();
		double w = barArea.getWidth();
		FontMetrics fontMetrics = g2.getFontMetrics();

		// Bar stroke
		g2.setStroke(new BasicStroke(1.5f));
		if(barIndex >= dataSet.getAlternativesCount()) return;

		// Coordinates of bar
		double val = dataSet.getValueAlt(barIndex);

		float x0 = 0, x1=0, y0=0, y1=0;    
		
		// Fraction of the widened range times width: 1.65 on -1.1..4.4 gives 2.75 / 5.5, half the
		// width.
		double progress = (val - wTo(minValue, true)) / (wTo(maxValue, false) - wTo(minValue, true))*w;

		// Rows start at index + 1, leaving the top slot free for the axis label.
		y0 = (float)(y+(barIndex+1)*(barWidth+barsBetween));
		y1 = (float)(y0+barWidth);
		x1 = (float)(x+progress);
		x0 = (float)x;

		// With zero visible, bars start at the zero line, so negative values extend to the left of
		// x0.
		if(!Double.isNaN(isZero))
			x0 += (0 - wTo(minValue, true)) / (wTo(maxValue, false) - wTo(minValue, true)) * w;


		// Bar bounds
		GeneralPath bar = new GeneralPath();
		bar.moveTo(x0,y0);
		bar.lineTo(x0,y1);
		bar.lineTo(x1,y1);
		bar.lineTo(x1,y0);
		bar.closePath();

		// Bar shadow for draw behind
		GeneralPath barShadow = new GeneralPath();
		// Shadow is offset 3 pixels down and right and filled before the bar so the bar covers it.
		barShadow.moveTo(x0, y0+3);
		barShadow.lineTo(x0,y1+3);
		barShadow.lineTo(x1+3,y1+3);
		barShadow.lineTo(x1+3,y0+3);
		barShadow.closePath();
		g2.setPaint(Color.gray);
		g2.fill(barShadow);

		// Bar color
		Paint itemPaint = dataSet.getColorAlt(barIndex);
		g2.setPaint(itemPaint);
		g2.fill(bar);
		// Model colors are used both as Paint and as Color for the darker outline.
		g2.setPaint( ((Color)itemPaint).darker() );
		g2.draw(bar);

		// Value text
		String s = doubleFormat.format(val);
		Rectangle2D lb = fontMetrics.getStringBounds(s, g2);
		// The value box is centered on the bar's end with 3 pixels of padding on each side.
		double left = x1 - lb.getWidth()/2 - 3;
		double top = y0 + (barWidth - lb.getHeight())/2;
		g2.setPaint(Color.white);
		g2.fill(new Rectangle2D.Double(left, top, lb.getWidth()+6, lb.getHeight()+1));
		g2.setPaint( ((Color)itemPaint).darker() );
		g2.draw(new Rectangle2D.Double(left, top, lb.getWidth()+6, lb.getHeight()+1));
		g2.setPaint(Color.gray);
		// The baseline at 0.8 of the text height approximates the font ascent inside the box.
		g2.drawString(s, (float)left+3, (float)(top+ lb.getHeight()*0.8));

	}

} // Class RendererChart
