/*
 * Draws a flat pie chart for one DataSet inside the given area. draw first fits a centred square
 * pie box and a slightly wider label box to the area, then sums the positive values. It paints a
 * shadow disc, then one wedge per positive value, filled in its colour and outlined in a darker
 * shade. The wedges are kept in a list indexed like the data set, with null for skipped items, and
 * drawLabels reads that list to add a leader line and an oval value badge beside each wedge.
 */
package org.elvorio.charts.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.elvorio.charts.data.DataSet;
import org.elvorio.charts.util.Settings;

/**
 * Pie renderer.
 *
 * Implements single pie variant.
 *
 */
public class RendererPie2D extends RendererPie {
    
    /**
     * Method draws plot of data in graph area using given DataSet and Settings.
     *
     * @param g2 Graphics2D object used to draw
     * @param rendererArea Rectangle2D area used to draw
     * @param dataSet DataSet object (one set) containing data
     * @param settings Settings object containing plot settings
     */
    @Override
    public void draw(Graphics2D g2, Rectangle2D rendererArea, DataSet dataSet, Settings settings) {
        
        // Runs before the empty check, so pieArea and linksArea are refreshed on every call even
        // when nothing is drawn.
        calculateAreas(rendererArea);
        
        // check if DataSet is not empty
        if (dataSet.getCount() == 0) {
            return;
        }
        
        // Only positive values count toward the total. A wedge is built only when its value is
        // above zero, which makes totalValue positive, so the angle divisions never divide by
        // zero.
        double totalValue = 0;
        // find total
        for (int i = 0; i < dataSet.getCount(); i++) {
            if (dataSet.getValue(i) > 0) {
                totalValue += dataSet.getValue(i);
            }
        }
        
        double runningTotal = 0d;
        Arc2D.Double arc = null;
        // Receives exactly one entry per data item, either an arc or null, so arcList.get(i) and
        // the label pass can index it by data position.
        ArrayList arcList = new ArrayList();
        
        // determine shapes
        g2.setStroke(new BasicStroke(0.5f));
        // The disc is one pixel down-right and two pixels larger, so the wedges painted over it
        // leave only a lower-right rim showing.
        g2.setPaint(settings.getShadowColor());
        // shadow
        g2.fill(new Ellipse2D.Double(pieArea.getX()+1, pieArea.getY()+1, pieArea.getWidth()+2, pieArea.getHeight()+2));
        for (int i = 0; i < dataSet.getCount(); i++) {
            // adjust for 0 values
            double value = dataSet.getValue(i);
            if (value <= 0) {
                arcList.add(null);
            } else {
                // Angles are in degrees, counter-clockwise from three o'clock as in Arc2D.
                // Example: values 1 and 3 with startAngle 90 give wedges from 90 to 180 and from
                // 180 to 450.
                double angle1 = startAngle + runningTotal * 360 / totalValue;
                double angle2 =
                startAngle + (runningTotal + value) * 360 / totalValue;
                // A wedge under a thousandth of a degree becomes null, so it is neither painted
                // nor labelled, but its value still advances runningTotal.
                if (Math.abs(angle2 - angle1) > 0.001) {
                    arcList.add(
                    new Arc2D.Double(pieArea.getX(),
                        pieArea.getY(),
                        pieArea.getWidth(),
                        pieArea.getHeight(),
                        angle1,
                        angle2 - angle1,
                        Arc2D.PIE));
                } else {
                    arcList.add(null);
                }
                runningTotal += value;
                // fill wedge with color
                arc = ((Arc2D.Double) (arcList.get(i)));
                // fill it
                if (arc != null) {
                    // The darker outline casts this to Color, so getColor must return a Color or a
                    // ClassCastException is thrown.
                    Paint paint = dataSet.getColor(i);
                    g2.setPaint(paint);
                    g2.fill(arc);
/*
 * fill the shape with color and then outline it with a darker
 * border.
 */
                    g2.setPaint(((Color) paint).darker());
                    g2.draw(arc);
                }
/*
 * if the data item is zero or negative don't do anything for this time around
 */
            }
        }
        if(super.getIsLabels())
            drawLabels(g2,arcList,dataSet,settings);
    }
    
    /**
     * Keeps a 10% margin on each side, then cuts the longer side down to the shorter and centres
     * it. Example: 500 by 300 at the origin gives 400 by 240, then a 240 square at x 130, y 30.
     * linksArea extends 7% of that width beyond each side.
     */
    private void calculateAreas(Rectangle2D rendererArea){
        double X = rendererArea.getWidth()*0.1 + rendererArea.getX();
        double Y = rendererArea.getHeight()*0.1+rendererArea.getY();
        double W = rendererArea.getWidth()*0.8;
        double H = rendererArea.getHeight()*0.8;
        if(W>H){
            X += (W-H)/2;
            W  = H;
        }else{
            Y += (H-W)/2;
            H  = W;
        }
        pieArea   = new Rectangle2D.Double(X,Y,W,H);
        linksArea = new Rectangle2D.Double(X - W*0.07,Y,W*1.14,H);
    }
    
    private void drawLabels(Graphics2D g2, ArrayList arcList, DataSet dataSet, Settings settings){
        g2.setPaint(Color.black);
        g2.setFont(labelsFont);
        g2.setStroke(new BasicStroke(0.5f));
        double cX = pieArea.getCenterX();
        double cY = pieArea.getCenterY();
        int count = arcList.size();
        Arc2D.Double arc = null;
        for(int ind = 0;ind < count; ind++){
            arc = (Arc2D.Double)arcList.get(ind);
            if(arc != null){
                // Negating the bisector angle converts Arc2D's counter-clockwise angle to screen
                // space, where y grows downward, so cY plus r times sin(alpha) lands on the wedge
                // middle.
                double alpha =  -1*(arc.start + (arc.extent/2));
                double cos   = Math.cos(Math.toRadians(alpha));
                double sin   = Math.sin(Math.toRadians(alpha));
                double X1 = pieArea.getWidth()*0.95/2  * cos + cX;
                double Y1 = pieArea.getHeight()*0.95/2 * sin + cY;
                double X2 = pieArea.getWidth()*1.05/2  * Math.cos(Math.toRadians(alpha)) + cX;
                double Y2 = pieArea.getHeight()*1.05/2 * Math.sin(Math.toRadians(alpha)) + cY;
                FontMetrics fontMetrics = g2.getFontMetrics();
                g2.draw(new Line2D.Double(X1,Y1,X2,Y2));
                String lbText = labelsFormat.format(dataSet.getValue(ind));
                Rectangle2D lb = fontMetrics.getStringBounds(lbText,g2);
                double leftOfLabelArea = 0;
                // Right-half wedges (cos > 0) put the badge just right of linksArea. The others
                // end the text 4 pixels left of it, and a horizontal line joins the leader to that
                // edge.
                if(cos >0){
                    leftOfLabelArea = linksArea.getX()+linksArea.getWidth();
                    g2.draw(new Line2D.Double(X2,Y2,leftOfLabelArea,Y2));
                }else{
                    leftOfLabelArea = linksArea.getX()-lb.getWidth()-4;
                    g2.draw(new Line2D.Double(X2,Y2,linksArea.getX(),Y2));
                }
                // The badge shadow sits 2 right and 3 down from the fill oval. The text baseline
                // is a third of the text height below the leader end, which roughly centres it
                // vertically.
                g2.setPaint(settings.getShadowColor());
                g2.fill(new Ellipse2D.Double(leftOfLabelArea+1,Y2-lb.getHeight()/2+2,
                lb.getWidth()+6,lb.getHeight()+3));
                
                g2.setPaint(settings.getLabelsColor());
                g2.fill(new Ellipse2D.Double(leftOfLabelArea-1,Y2-lb.getHeight()/2-1,
                lb.getWidth()+6,lb.getHeight()+3));
                
                g2.setPaint(settings.getLabelsColor().darker());
                g2.draw(new Ellipse2D.Double(leftOfLabelArea-1,Y2-lb.getHeight()/2-1,
                lb.getWidth()+6,lb.getHeight()+3));
                
                g2.setPaint(Color.black);
                g2.drawString(lbText,(float)leftOfLabelArea+2,(float)(Y2+lb.getHeight()/3));
            }
        }
    }
    
}
