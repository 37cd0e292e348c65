/*
 * Label-like component that paints its text centred over an oval filled with a colour. The oval
 * and the text share one alpha value. Alpha starts at 0, so neither is visible until setAlpha is
 * given a positive value.
 */
package com.talvalor.dsm.ui.components.pseudo3dplot.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;

public class JElipsLabel extends JLabel {
    private String text;
    private int alpha;
    private Color fillColor = Color.ORANGE;

    public JElipsLabel(){
        setLayout(null);
        setOpaque(true);
    }
    public JElipsLabel(String text){
        this.text =  text;
        setLayout(null);
        setOpaque(true);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;

    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        paintElips(g2);
        if(text!=null){
            FontMetrics fm = getFontMetrics(getFont());
            Rectangle2D rect = fm.getStringBounds(text, g);
            Color c = setAlpha(Color.BLACK,alpha);
            g2.setColor(c);
            // Centring example: with a 60x20 label and 30x12 text bounds, x is 15 and the baseline
            // y is (20+12)/2-1 = 15.
            double x = (getWidth()-rect.getWidth())/2.0;
            double y = (getHeight()+rect.getHeight())/2.0-1;
            g2.drawString(text,(int)x, (int)y);
        }
    }
    private  void paintElips(Graphics2D g2){
        Color c = setAlpha(this.fillColor,alpha);
        g2.setColor(c);
        // The oval spans the whole component, so its shape follows whatever bounds the owner sets.
        g2.fillOval(0,0,getWidth(), getHeight());
    }

    /**
     * Copies the RGB of c and replaces its alpha with the given value, which the Color constructor
     * requires to be within 0 to 255.
     */
    private Color setAlpha(Color c, int alpha){
        int r =  c.getRed();
        int g =  c.getGreen();
        int b =  c.getBlue();
        int a =  c.getAlpha();
        a = alpha;
        return new Color(r, g, b,a);
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

}
