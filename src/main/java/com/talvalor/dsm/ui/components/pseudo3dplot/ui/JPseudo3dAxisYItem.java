/*
 * Draws a vertical axis arrow up the middle of the component, with an optional axis label at the
 * top left. It also converts data values into pixel column heights. The arrow runs from the bottom
 * edge to just below the label, and getColumnHeight scales that arrow height by the axis Y
 * proportion of a value. Every setBounds and setSize override places the label again after the
 * size changes.
 */
package com.talvalor.dsm.ui.components.pseudo3dplot.ui;

import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dAxisY;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class JPseudo3dAxisYItem extends JComponent {
    private int betweenLabelSpace = 2;
    private int arrowWidth = 5;
    private int arrowHeight = 3;
    private Pseudo3dAxisY axisY;
    private JLabel jLabel;

    public JPseudo3dAxisYItem(Pseudo3dAxisY axisY){
        setLayout(null);
        setOpaque(true);
        setBackground(Color.LIGHT_GRAY);
        this.axisY = axisY;
        init();
    }
    private void init(){
        initLabel();
    }
    private void initLabel(){
        if(axisY.getLabel()==null){
            // Removes any previously added label child before clearing the field; during
            // construction jLabel is still null, so nothing is removed.
            if(jLabel!=null){
                remove(jLabel);
            }
            jLabel = null;
            return;
        }
        String labelText = axisY.getLabel().toString();
        jLabel = new JLabel();
        jLabel.setText(labelText);
        add(jLabel);
        placeLabel();
    }
    private void placeLabel(){

        if(jLabel==null){
            return;
        }
        String labelText = jLabel.getText();
        FontMetrics fm = jLabel.getFontMetrics(jLabel.getFont());
        Rectangle2D rect = fm.getStringBounds(labelText,jLabel.getGraphics());
        jLabel.setBounds(0,0,(int)rect.getWidth(),(int)rect.getHeight());
    }

    public double getColumnMaxHeight(){
        double arrHeight = getArrowHeight();
        return arrHeight;
    }
    private double getArrowHeight(){
        double height = getHeight();
        if(jLabel!=null){
            // Subtracts the label's current height plus spacing, so the arrow and the columns
            // leave room for the label above them.
            height = height -(double)(jLabel.getHeight()+betweenLabelSpace);
        }
        return height;
    }

    public int getColumnHeight(double value){
        double height = getArrowHeight();
        double prop = axisY.getProportion(value);
        // Truncates to whole pixels: an arrow height of 180 and a proportion of 0.5 give 90.
        return (int)(height*prop);
    }
    public double getLabelHeight(){
        if(jLabel==null){
            return 0;
        }
        String labelText = jLabel.getText();
        FontMetrics fm = jLabel.getFontMetrics(jLabel.getFont());
        Rectangle2D rect = fm.getStringBounds(labelText,jLabel.getGraphics());
        return rect.getHeight();
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        placeLabel();
    }

    @Override
    public void setBounds(Rectangle r) {
        super.setBounds(r);
        placeLabel();
    }

    @Override
    public void setSize(Dimension d) {
        super.setSize(d);
        placeLabel();
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        placeLabel();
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
        int height = (int)getArrowHeight();
        int x = getWidth()/2;
        int cmpHeight = getHeight();
        // The tip y, measured from the top, equals the label height plus spacing when a label
        // exists, and 0 otherwise.
        int y = cmpHeight-height;
        g2.drawLine(x,cmpHeight,x, y);
        // Head strokes go arrowHeight to each side and arrowWidth below the tip.
        g2.drawLine(x, y, x-arrowHeight, y+arrowWidth);
        g2.drawLine(x, y, x+arrowHeight, y+arrowWidth);
    }

}
