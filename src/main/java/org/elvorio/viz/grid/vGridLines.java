/*
 * Paints a dashed light-gray lattice over its own bounds, xNum columns by yNum rows, with a
 * replaceable stroke; the counts are read on every paint, so setXNum and setYNum take effect on
 * the next repaint.
 */
package org.elvorio.viz.grid;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import org.elvorio.viz.core.vItem;

public class vGridLines extends vItem {
    /**
     * One pixel wide, with a dash pattern of 2 pixels drawn and 2 pixels skipped.
     */
    protected Stroke stroke = 
        new BasicStroke (1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND,
                         0.0f, new float[] {2.0f, 2.0f}, 0);
    protected int xNum = 0;
    protected int yNum = 0;
    
    public vGridLines (int xNum, int yNum) {
        this.xNum = xNum;
        this.yNum = yNum;
        setBackground (true);
        setSize (300, 300); // default.
    }
    
    public void setStroke (Stroke stroke) {
        this.stroke = stroke;
    }
    
    public Stroke getStroke() {
        return stroke;
    }
    
    public int getXNum() {
        return xNum;
    }

    public int getYNum() {
        return yNum;
    }

    public void setXNum (int xNum) {
        this.xNum = xNum;
    }

    public void setYNum (int yNum) {
        this.yNum = yNum;
    }

    protected void paintItem (Graphics2D g2) {
        g2.setColor(Color.LIGHT_GRAY);
        Stroke oldStroke = g2.getStroke();
        g2.setStroke (stroke);
        
        double height = getHeight();
        double width = getWidth();
        
        double step = (double) width/xNum;
        // Lines fall at step*i for i from 0 to xNum-1, so the left edge is drawn and the right
        // edge is not; width 300 with xNum 10 gives x = 0, 30, ..., 270, and xNum 0 draws none.
        for (int i = 0; i < xNum; i++) {
            g2.draw (new Line2D.Double (step * i, 0, step * i, height));        
        }
        step = (double) height/yNum;
        for (int i = yNum; i > 0; i--) {
            g2.draw (new Line2D.Double (0, step * (i - 1), width, step * (i - 1)));
        }
        g2.setStroke (oldStroke);
    }
}
