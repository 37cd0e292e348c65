package com.talvalor.dsm.ui.sensitivityanalysis;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

/**
 * Render data in fold lines  
 */
public class RendererLines extends Renderer {
	private double[] axisMarks;    // Array of position marks on vertical axis

	private Color backColor = Color.getHSBColor(0,0,0.98f);
	private DecimalFormat doubleFormat = null;

	private boolean isScaled = true;          // Rendering values are scaled
	private double isZero = Double.NaN;      // NaN - there is no zero in the visible range
	
	/**
	 * Constructor. Initialize pointer to datamodel and create DecimalFormat object 
	 * @param dataSet pointer to datamodel
	 */
	public RendererLines(DataModel dataSet) {
		super(dataSet);
		// Two decimals here, keeping axis labels short.
		doubleFormat = new DecimalFormat("#0.00");
	}

	/**
	 * Calculate draw areas for current size and data
	 * @param g2 Graphics
	 * @param width Width draw area
	 * @param height Height draw area
	 * @param minValue Minimum fold line value
	 * @param maxValue Maximum fold line value
	 */
	private void calculateAreas(Graphics2D g2, int width, int height, double minValue, double maxValue){
		// Calculate the area of text lines
		FontMetrics fontMetrics = g2.getFontMetrics();
		// One grid line per about 30 pixels of height: 300 gives n = 9.9, so 9 lines.
		double n = 0.99*height/30.0;
		axisMarks = new double[(int)n];
		double lft = 0,len = 0;
		for(int i=0; i<(int)n; i++){
			axisMarks[i] = (i)/n;

			// Labels are formatted exactly as in drawMarkingVert so the widest one sets the axis
			// width.
			len = fontMetrics.stringWidth(
				doubleFormat.format(wTo(minValue, true) +
                (wTo(maxValue, false) - wTo(minValue, true)) * (1.0 - axisMarks[i])
				)
			) ;
			if(len > lft) lft = len;
		}

		// The axis column is as wide as the widest label; the plot starts 10 pixels to its right.
		axisArea = new Rectangle2D.Double(5, 10, lft, height-20);
		barArea = new Rectangle2D.Double(lft+10, 10, width-(lft+20), height-20);

		// if present zero value
		isZero = Double.NaN;
		// Unlike the chart, a minimum of exactly 0 also draws the zero line; screen y grows
		// downward, hence 1 - fraction.
		if(maxValue >= 0 && minValue <= 0)	{
			isZero = barArea.getMinY() + 5 + (1.0 - (0 - wTo(minValue, true)) / (wTo(maxValue, false) - wTo(minValue, true)))*barArea.getHeight();
		}
	}// calculateAreas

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
		if(!Double.isNaN(isZero)	){
			// Horizontal zero line across the plot.
			axis.moveTo(x0, isZero);
			axis.lineTo(x1+3, isZero);
		}

		// Draw canvas with axis
		g2.setPaint(backColor);
		g2.fill(new Rectangle2D.Double(x0, y0, x1-x0, y1-y0));
		g2.setPaint(Color.gray);
		g2.draw(axis);
	}//drawBack

	/**
	 * Draw vertical marks on value axis
	 * @param g2 Graphics
	 * @param minValue Minimum fold lines value
	 * @param maxValue Maximum fold lines value
	 */
	private void drawMarkingVert(Graphics2D g2, double minValue, double maxValue){
		double x = barArea.getX();
		double y = barArea.getY();
		double w = barArea.getWidth();
		double h = barArea.getHeight();
		FontMetrics fontMetrics = g2.getFontMetrics();

		int n = axisMarks.length;

		// Draw through line
		Stroke str = new BasicStroke(0.5f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_BEVEL, 1.0f, new float[] {3, 3}, 0.0f);

		g2.setStroke(str);
		Line2D.Double ln = null;
		String label ="";
		for(int i=0; i<n; i++){
            // Reset the dashed stroke because the tick below switches to a solid one.
            g2.setStroke(str);
			// Lines sit 1% below each mark; mark 0 is at the top and is labeled with the widened
			// maximum, since 1 - mark is used.
			ln = new Line2D.Double(x+w, y+h*(axisMarks[i] +0.01), x, y+h*(axisMarks[i] +0.01));
			g2.draw(ln);

			label = doubleFormat.format(wTo(minValue, true) +
                (wTo(maxValue, false) - wTo(minValue, true)) *( 1.0 - axisMarks[i])
			);

			g2.setStroke(new BasicStroke(1.0f));
			ln = new Line2D.Double(x, y+h*(axisMarks[i] +0.01), x-3, y+h*(axisMarks[i] +0.01));
			g2.draw(ln);

			// Draw values from fold line
			g2.drawString(label, (float)(x-fontMetrics.stringWidth(label) -5), (float)(y+h*(axisMarks[i] +0.01)+5));
		}
	} // drawMarkingVert

	/**
	 * Fold lines draw method
	 * @param g2 Graphic
	 * @param x Left coordinate draw area
	 * @param y Top coordinate draw area
	 * @param width Width draw area
	 * @param height Height draw area
	 */
	public void draw(Graphics2D g2, int x, int y, int width, int height){
		// define the rendering area
		g2.setBackground(Color.white);
		g2.clearRect(0, 0, width, height);
		int n = dataSet.getAlternativesCount();
		int m = dataSet.getStepsCount();
		if(m == 0 || n == 0) return;

		// define minimal and maximal values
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

		// Calculate areas
		calculateAreas(g2, width, height, minValue, maxValue);

		drawBack(g2); // Fill back and main axis
		drawMarkingVert(g2, minValue, maxValue); // Draw marks and their value

		// Later alternatives draw over earlier ones; weight lines go last so they stay on top.
		for(int i=0; i<n; i++){
			drawSpline(g2, i, minValue, maxValue);
		}
		drawValuesLine(g2);
	} // draw method

	/**
	 * Draw vertical line for base and current weight
	 * @param g2 Graphics 
	 */
	private void drawValuesLine(Graphics2D g2){
		double valueCur = dataSet.getWeightCurrent();
		double valueBase = dataSet.getWeightBase();
		
        g2.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_BEVEL, 1.0f, new float[] {3, 3}, 0.0f));
        g2.setPaint(Color.blue);
        
        // For base weight
		double cX = barArea.getMinX() + (barArea.getMaxX() - barArea.getMinX())*valueBase;
        g2.draw(new Line2D.Double(cX, barArea.getMinY(), cX, barArea.getMaxY()));
        
        g2.setStroke(new BasicStroke(1.0f));
        g2.setPaint(Color.red);
        
        // For current weight
        cX = barArea.getMinX() + (barArea.getMaxX() - barArea.getMinX())*valueCur;
        g2.draw(new Line2D.Double(cX, barArea.getMinY(), cX, barArea.getMaxY()));

    }

	/**
	 * Draw one fold line
	 * @param g2 Graphics 
	 * @param index index of fold line
	 * @param minValue 
	 * @param maxValue
	 */
	private void drawSpline(Graphics2D g2, int index, double minValue, double maxValue){

		// select the color for fold line 
		g2.setPaint(dataSet.getColorAlt(index));

		int m = dataSet.getStepsCount();
		double x0 = barArea.getMinX();
		double y0 = barArea.getMinY();
		// The 0.995 factor keeps the last point slightly inside the right edge.
		double w = barArea.getWidth()*0.995;
		double h = barArea.getHeight();
        double x2;
        double y2;
        
		//start the coordinates
		double x1 = x0;
		// The first point is step 0 on the left edge; y is inverted so larger values are higher.
		double y1 = y0 + (1.0 - (dataSet.getDataAlt(index, 0) - wTo(minValue, true)) / 
                (wTo(maxValue, false) - wTo(minValue, true)))*h;
		for(int j=1; j<m; j++){
			// Step j sits at j / (m - 1) of the width; with a single step the loop does not run
			// and nothing is drawn.
			x2 = x0 + (double)j/(m-1)*w;
			y2 = y0 +(1.0 - (dataSet.getDataAlt(index, j) - wTo(minValue, true))/
                    (wTo(maxValue, false) - wTo(minValue, true)))*h;
			Shape s = new Line2D.Double(x1,y1, x2,y2);
			g2.draw(s);

			// A 2 pixel marker with its top-left corner at each vertex after the first.
			s=new Ellipse2D.Double(x2, y2, 2, 2);
			g2.draw(s);
			x1 = x2;
			y1 = y2;
		}

	} // drawSpline
}// Class RendererLines
