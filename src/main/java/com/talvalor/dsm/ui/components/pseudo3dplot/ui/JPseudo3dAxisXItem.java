/*
 * Draws a horizontal axis arrow with one tick and one text marker per axis X entry, plus an
 * optional axis label at the top right. The layout is null, so every setBounds and setSize
 * override re-runs placement after the size changes. The arrow stops just left of the label, and
 * its width is split equally among the entries. Other components call getColumnWidth and
 * getWidthByColumnWidth to line their columns up with the ticks.
 */
package com.talvalor.dsm.ui.components.pseudo3dplot.ui;

import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dAxisX;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class JPseudo3dAxisXItem extends JComponent {
    private int betweenLabelSpace = 2;
    private int arrowWidth = 5;
    private int arrowHeight = 3;
    private int strokeLength = 5;
    private Pseudo3dAxisX axisX;
    private JLabel jLabel;
    private ArrayList<JLabel> markers;

    public JPseudo3dAxisXItem(Pseudo3dAxisX axisX){
        setLayout(null);
        setOpaque(true);
        setBackground(Color.LIGHT_GRAY);
        this.axisX = axisX;
        init();
    }
    private void init(){
        initLabel();
        initMarkers();
    }
    private void initLabel(){
        // With no label, jLabel stays null and the arrow is treated as spanning the full width.
        if(axisX.getLabel()==null){
            jLabel = null;
            return;
        }
        String labelText = axisX.getLabel().toString();
        jLabel = new JLabel();
        jLabel.setText(labelText);
        add(jLabel);
        // At construction the component has no size yet, so the real position comes from the first
        // setBounds or setSize.
        placeLabel(getWidth(),getHeight());
    }

    private void initMarkers(){
        markers = new ArrayList<JLabel>();
        for(int i=0; i<axisX.size(); i++){
            JLabel marker = new JLabel();
            marker.setText(axisX.get(i).toString());
            add(marker);
            markers.add(marker);
        }
        placeMarkers(getWidth(),getHeight());
    }
    private void placeItems(int width, int height){
        placeLabel(width, height);
        placeMarkers(width, height);
    }

    private void placeLabel(int width, int height){
        if(jLabel==null){
            return;
        }
        String labelText = jLabel.getText();
        FontMetrics fm = jLabel.getFontMetrics(jLabel.getFont());
        Rectangle2D rect = fm.getStringBounds(labelText,jLabel.getGraphics());
        // Right-aligns the label at the top edge; its left x is what getArrowWidth reads
        // afterwards.
        jLabel.setBounds((int)(width - rect.getWidth())
                , 0, (int)rect.getWidth(),(int)rect.getHeight());
    }
    private void placeMarkers(int width, int height){
        if(markers.isEmpty()){
            return;
        }
        FontMetrics fm = markers.get(0).getFontMetrics(markers.get(0).getFont());
        double colWidth = getColumnWidth();
        // Markers start at the lower end of the ticks; the division is integer, so a height of 20
        // gives (20+5)/2 = 12.
        double y = (height+strokeLength)/2;
        for(int i=0; i<markers.size(); i++){
            JLabel marker = markers.get(i);
            Rectangle2D rect = fm.getStringBounds(marker.getText(),marker.getGraphics());
            double x;
            // Centres each marker under its tick: with a column width of 40 and a 20-wide text,
            // marker 1 starts at 20+40-10 = 50.
            x = x = colWidth/2.0 + i*colWidth-rect.getWidth()/2.0;
            marker.setBounds((int)x,(int)y,(int)rect.getWidth(),(int)rect.getHeight());
        }
    }

    public double getLabelWidth(){
        if(jLabel==null){
            return 0;
        }
        String labelText = jLabel.getText();
        FontMetrics fm = jLabel.getFontMetrics(jLabel.getFont());
        Rectangle2D rect = fm.getStringBounds(labelText,jLabel.getGraphics());
        return rect.getWidth();
    }

    public double getColumnWidth(){
        double arrWidth = getArrowWidth();
        // Equal share of the arrow per entry, e.g. a 200-wide arrow over 4 entries gives 50.
        return arrWidth/axisX.size();
    }
    public double getWidthByColumnWidth(double colWidth){
        // Inverse of getColumnWidth: the total width needed for each column to get colWidth, plus
        // the label width and spacing when a label exists.
        double result = colWidth * axisX.size();
        if(jLabel!=null){
            result += jLabel.getWidth()+betweenLabelSpace;
        }
        return result;
    }

    public double getArrowWidth(){
        double width = getWidth();
        if(jLabel!=null){
            // The arrow ends betweenLabelSpace pixels before the label's left edge, so this
            // depends on placeLabel having run for the current width.
            width = jLabel.getX()-betweenLabelSpace;
        }
        return width;
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Children are placed again after each size change because their positions are computed
        // from the current width and height.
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

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        paintArrow(g2);
    }

    private void paintArrow(Graphics2D g2){
        g2.setColor(Color.RED);
        int width = (int)getArrowWidth();
        int y = getHeight()/2;
        g2.drawLine(0,y,width, y);
        g2.drawLine(width, y, width-arrowWidth, y-arrowHeight);
        g2.drawLine(width, y, width-arrowWidth, y+arrowHeight);

        double colWidth = getColumnWidth();
        int n = axisX.size();
        double y1 = ((double)getHeight()-strokeLength)/2.0;
        double y2 = ((double)getHeight()+strokeLength)/2.0;
        for(int i=0; i<n; i++){
            // Ticks sit at column centres, the same x values used to centre the markers.
            double x = colWidth/2.0 +i*colWidth;
            g2.drawLine((int)x, (int)y1, (int)x, (int)y2);
        }
    }

}
