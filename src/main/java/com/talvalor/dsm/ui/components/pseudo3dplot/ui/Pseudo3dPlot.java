/*
 * Lays out and paints a pseudo-3D bar chart made of a title, an x and a y axis component and one
 * series component per model series, all placed by hand with a null layout. setModel registers the
 * plot as the model's series-selection listener and rebuilds the children. Each resize through
 * setBounds or setSize reruns placeItems, which places the title, then the axes, then the series.
 * Series components are stacked diagonally up and to the right at the viewing angle. The axis
 * sizes are solved from the available width and height so that every series fits.
 */
package com.talvalor.dsm.ui.components.pseudo3dplot.ui;

import com.talvalor.dsm.ui.components.pseudo3dplot.events.SeriesSelectedEvent;
import com.talvalor.dsm.ui.components.pseudo3dplot.events.SeriesSelectedListener;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dPlotModel;
import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dSeries;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class Pseudo3dPlot extends JComponent implements SeriesSelectedListener {
    private Pseudo3dPlotModel model;
    
    private JPseudo3dAxisXItem xAxisItem;
    private JPseudo3dAxisYItem yAxisItem;
    
    private JLabel titleLabel;
    private DecimalFormat valueDecimalFormat;
    
    private ArrayList<JPseudo3dSeriesItem> series;
    
    /**
     * Margin in pixels kept at the edges; startPoint uses it as the axis origin measured from the
     * left and bottom.
     */
    private int border = 20;
    /**
     * Thickness of both axis components, each centred on its origin line.
     */
    private int axisHeight = 30;
    /**
     * Lower bound for the y axis height, kept by capping the x axis width in calcMaxAxisXWidth.
     */
    private double minimumYAxisHeight = 50;
    private int betweenSeriesSpace = 5;
    private int columnBorder = 5;
    
    /**
     * Depth direction of the 3D effect, 60 degrees in radians; its cosine and sine split each
     * diagonal step into horizontal and vertical parts.
     */
    private double angle = 60*Math.PI/180;

    private int[] startPoint = new int[]{border, border};
    
    public Pseudo3dPlot(Pseudo3dPlotModel model, DecimalFormat valueDecimalFormat) {
        super();
        setLayout(null);
        setBackground(Color.WHITE);
        setOpaque(true);
        this.setValueDecimalFormat(valueDecimalFormat);
        setModel(model);
    }
    
    /**
     * Leaves valueDecimalFormat null until setValueDecimalFormat is called.
     */
    public Pseudo3dPlot(Pseudo3dPlotModel model) {
        super();
        setLayout(null);
        setBackground(Color.WHITE);
        setOpaque(true);
        
        setModel(model);
    }

    /**
     * Moves the listener from the old model to the new one before rebuilding, so only the current
     * model's selection events reach the plot.
     */
    public void setModel(Pseudo3dPlotModel model) {
        if(this.model!=null){
            this.model.removeSeriesSelectedListener(this);
        }
        this.model = model;
        this.model.addSeriesSelectedListener(this);
        init();
    }

    
    private void init(){
        // Clears all children so a repeated setModel keeps no components of the previous model.
        removeAll();
        
        if(model.getTitle()!=null){
            titleLabel = new JLabel(model.getTitle());
            titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            titleLabel.setAlignmentX(0.5f);
            add(titleLabel);
        }
        
        xAxisItem = new JPseudo3dAxisXItem(model.getAxisX());
        yAxisItem = new JPseudo3dAxisYItem(model.getAxisY());
        
        add(xAxisItem);
        add(yAxisItem);
        
        series = new ArrayList<JPseudo3dSeriesItem>();
        
        ArrayList<Pseudo3dSeries> ser = model.getSeries();
        
        // Items are created in reverse model order, so list index i holds model series size-1-i;
        // selectSeries relies on this mapping.
        for(int i=ser.size()-1; i>=0; i--){
            JPseudo3dSeriesItem item = new JPseudo3dSeriesItem(this,ser.get(i));
            add(item);
            series.add(item);
        }
        
        placeItems(getWidth(),getHeight());
    }
    
    /**
     * Order matters: placeSeries reads the axis column width and column max height after placeAxis
     * has sized the axes.
     */
    private void placeItems(int width, int height){
        placeTitle(width, height);
        placeAxis(width, height);
        placeSeries(width, height);
    }
    
    private void placeTitle(int width, int height){
        if(titleLabel == null){
            return;
        }
        FontMetrics fm = titleLabel.getFontMetrics(titleLabel.getFont());
        Rectangle2D rect = fm.getStringBounds(titleLabel.getText(),titleLabel.getGraphics());
        int titleHeight = (int) rect.getHeight();
        titleLabel.setBounds(0, 5, width, titleHeight);
    }
    
    private void placeSeries(int width, int height) {
        // Nothing is placed until the plot has a positive size.
        if (width <= 0 || height <= 0) {
            return;
        }
        
        double colWidth = xAxisItem.getColumnWidth();
        double leftShift = colWidth * Math.cos(angle);
        double upShift = colWidth * Math.sin(angle);
        
        // Each series box spans the x axis arrow width plus the horizontal depth offset, and the
        // tallest column plus the vertical one.
        double serWidth = xAxisItem.getArrowWidth() + leftShift;
        double serHeight = yAxisItem.getColumnMaxHeight() + upShift;
        
        for (int i = 0; i < series.size(); i++) {
            // Series i sits (i + 1) diagonal steps of colWidth + betweenSeriesSpace from the
            // origin; with 20 px, gap 5 and 60 degrees each step moves it 12.5 px right and about
            // 21.7 px up.
            double x = startPoint[0] + (i + 1) * (colWidth + betweenSeriesSpace) * Math.cos(angle) - leftShift / 2;
            double y = height - startPoint[1] - (i + 1) * (colWidth + betweenSeriesSpace) * Math.sin(angle) + upShift / 2 - serHeight
                    - series.get(i).getColumnLabelHeight();
            series.get(i).setBounds((int) x, (int) y, 
                    (int) (serWidth + series.get(i).getLabelWidth()), 
                    (int) (serHeight + series.get(i).getColumnLabelHeight()));            
        }
        
        invalidate();
        repaint();
    }
    
    private void placeAxis(int width, int height){
        // X Axis
        int axisXx = startPoint[0];
        // The x axis straddles the line border pixels above the bottom, half its thickness on each
        // side.
        int axisXy = height - startPoint[1] - axisHeight/2;
        
        double axisXwidth = calcAxisXWidth(width,height);
        int axisXheight = axisHeight;
        
        xAxisItem.setBounds(axisXx,axisXy,(int)axisXwidth,axisXheight);
        
        // Y Axis
        int axisYwidth = axisHeight;
        // The y axis height depends on the x axis column width, so it is computed only after the x
        // axis has its bounds.
        double axisYheight = calcAxisYHeight(xAxisItem.getColumnWidth());
        
        int axisYx = startPoint[0] - axisHeight/2;
        double axisYy = getHeight() - border - axisYheight;
        
        yAxisItem.setBounds(axisYx, (int)axisYy, axisYwidth, (int)axisYheight);
        
        invalidate();
        repaint();
    }
    
    /**
     * Solves W + (serCount + 1) * cos(angle) * W / colCount = available width, each depth shift
     * counted as one column of W / colCount. Example: width 600, 2 series, 4 columns and a last
     * label of 40 give 600 - 40 - 5 - 40 = 515 and W = 515 / 1.375, about 374.5. The result is
     * capped by the height-based maximum before the x axis label width is added.
     */
    private double calcAxisXWidth(double width, double height){
        double serCount = series.size();
        double colCount = model.getAxisX().size();
        
        double result = width - 2*border - serCount*betweenSeriesSpace*Math.cos(angle) - (series.isEmpty() ? 0 : series.get(series.size()-1).getLabelWidth());
        result = result / (1 + serCount*Math.cos(angle)/colCount + Math.cos(angle)/colCount);
        double maxWidth = calcMaxAxisXWidth(width,height);
        
        if(maxWidth<result){
            result=maxWidth;
        }
        
        return result + xAxisItem.getLabelWidth();
    }
    
    /**
     * Finds the column width for which calcAxisYHeight returns exactly minimumYAxisHeight,
     * dividing the fixed vertical terms by the column width's coefficient serCount*sin + sin/2,
     * which stays positive with no series; the x axis then turns it into an axis width.
     */
    private double calcMaxAxisXWidth(double width, double height){
        double serCount = series.size();
        double colWidth = height - 2*border - serCount*betweenSeriesSpace*Math.sin(angle) - (series.isEmpty() ? 0 : series.get(series.size()-1).getColumnLabelHeight()) +
                yAxisItem.getLabelHeight() - minimumYAxisHeight;
        colWidth = colWidth/(serCount*Math.sin(angle) + Math.sin(angle)/2);
        
        return xAxisItem.getWidthByColumnWidth(colWidth);
    }
    
    /**
     * Subtracts the margins, the diagonal rise of all series, the last series' column labels and
     * half a depth offset, then adds the y axis label height back.
     */
    private double calcAxisYHeight(double colWidth){
        double height = getHeight();
        double serCount = series.size();
        
        double result = height -  2*border - serCount*(colWidth + betweenSeriesSpace)*Math.sin(angle) - (series.isEmpty() ? 0 : series.get(series.size()-1).getColumnLabelHeight()) - 
                colWidth*Math.sin(angle)/2;
        return result + yAxisItem.getLabelHeight();
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        Graphics2D g2 = (Graphics2D) g;
        // Fills the whole area with the background colour, white from the constructors, so the
        // opaque component paints every pixel.
        g2.setColor(getBackground());
        g2.fillRect(0,0,getWidth(),getHeight());
        
    }

    public JPseudo3dAxisXItem getXAxisItem() {
        return xAxisItem;
    }

    public JPseudo3dAxisYItem getYAxisItem() {
        return yAxisItem;
    }

    public double getAngle() {
        return angle;
    }

    public int getColumnBorder() {
        return columnBorder;
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        placeItems(getWidth(),getHeight());
    }

    @Override
    public void setBounds(Rectangle r) {
        super.setBounds(r);
        placeItems(getWidth(),getHeight());
    }

    @Override
    public void setSize(Dimension d) {
        super.setSize(d);
        placeItems(getWidth(),getHeight());
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        placeItems(getWidth(),getHeight());
    }

    private void selectSeries(int index){        
        // Converts the model index to the reversed list position, e.g. with 3 series model index 0
        // is item 2; an index of -1 selects every series.
        int tmp = series.size()-1-index;  
        
        for(int i=0; i<series.size(); i++){
            if(i==tmp || index==-1){
                series.get(i).setSelected(true);
            } else{
                series.get(i).setSelected(false);
            }
        }
        
        validate();
        repaint();
    }
    
    @Override
    public void onSeriesSelected(SeriesSelectedEvent event) {
        selectSeries(event.getSelectedSeriesIndex());
    }

    public DecimalFormat getValueDecimalFormat() {
        return valueDecimalFormat;
    }

    public void setValueDecimalFormat(DecimalFormat valueDecimalFormat) {
        this.valueDecimalFormat = valueDecimalFormat;
    }
    
    
}
