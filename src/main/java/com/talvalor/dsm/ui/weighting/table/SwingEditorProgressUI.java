/*
 * Paints a progress bar as a flat fill proportional to value over maximum. The fill's edge is
 * marked by a bright line between two darker ones, and the bar's string is drawn in gray, centred
 * on top.
 */
package com.talvalor.dsm.ui.weighting.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class SwingEditorProgressUI extends BasicProgressBarUI { 
    
    private Color color = new Color(180, 200, 220);
    
    /**
     * The argument is not stored, so the color field keeps its default of 180, 200, 220.
     */
    public SwingEditorProgressUI(Color color2) {
    }
    
    public void paint(Graphics g, JComponent c) {      
        
        int barRectWidth = progressBar.getWidth();
        int barRectHeight = progressBar.getHeight();
        Graphics2D g2 = (Graphics2D)g;
        FontMetrics fontMetrics = g2.getFontMetrics();
        String str = progressBar.getString();        

        g2.clearRect(0, 0, barRectWidth, barRectHeight);
        // Example: width 200, value 30 and maximum 100 give a fill 60 pixels wide.
        double ln = (double)barRectWidth*(double)progressBar.getValue()/
        (double)progressBar.getMaximum();        
        g2.setColor(color);
        g2.fill(new Rectangle2D.Double(0.0, 0.0, ln, barRectHeight));
        
        g2.setStroke(new BasicStroke(0.5f));
        g2.setColor(color.darker());
        g2.draw(new Line2D.Double(ln+1, 0.0, ln+1, barRectHeight));
        g2.draw(new Line2D.Double(ln-1, 0.0, ln-1, barRectHeight));        
        g2.setColor(color.brighter());
        g2.draw(new Line2D.Double(ln, 0.0, ln, barRectHeight));

        g2.setColor(Color.GRAY);		
        // The horizontal start is half of the width left over by the text, and the baseline sits
        // at three quarters of the font height from the top.
        g2.drawString(str, (float)(barRectWidth-fontMetrics.stringWidth(str))/2, 
        (float)fontMetrics.getHeight()*0.75f);      
    }
}
