/*
 * Draws a legend item: a filled, bordered box listing names, each with a coloured dot, or a
 * borderless one-line title. Both constructors fill names and colours, then setText, which
 * recalculates the size and repaints. The size comes from the longest name, measured with the font
 * metrics of a scratch 1x1 image, and from the row count. paintItem draws the background and
 * border, then one dot and text per row.
 */
package com.talvalor.dsm.utils;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.elvorio.viz.core.vItem;
import org.elvorio.viz.patterns.vDragPattern;

public class vLegend extends vItem{
    
    protected Color bg_color= new Color(255,255,196);
    protected Color border_color=Color.LIGHT_GRAY;
    protected Color text_color=Color.BLACK;
    protected boolean showBorder=true;
    private Color[]lineColors;
    private String[] names;
    private int maxIndex=0;
    private int diametr=10;
    private boolean isTitle=false;
    
    
    /**
     * colors needs an entry for every name, since paintItem reads lineColors[i] for each row.
     */
    public vLegend(String[] names, Color[] colors) {
        this.names=names;
        this.lineColors=colors;
        setText();
    }
    
    /**
     * Title mode: one black entry, with no border, and paintItem skips the dot.
     */
    public vLegend(String title){
        this.names=new String[1];
        this.names[0]=title;
        this.lineColors=new Color[1];
        this.lineColors[0]=Color.BLACK;
        isTitle=true;
        setShowBorder(false);
        setText();
    }
    
    public void setText() {
        for(int i=0; i<names.length; i++){
            
        }
        recalculateSize();
        repaint();
    }
    
        
    public void addDragger() {
        new vDragPattern(this);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }
    
    /**
     * Picks the longest name by character count, keeping the earlier one on ties, and needs at
     * least one name since names[0] is read. Width is that name's pixel width plus 5 plus the dot
     * diameter; height is (line height - 2) per row, so three rows at height 15 give 39.
     */
    protected void recalculateSize(){
        int maxInd=0;
        for(int i=0; i<names.length; i++){
            if(names[maxInd].length()<names[i].length())
                maxInd=i;
        }
        maxIndex=maxInd;
        // measure text with a scratch graphics context
        BufferedImage bi = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = bi.createGraphics();
        FontMetrics fm =g2.getFontMetrics();
        setSize(fm.stringWidth(names[maxInd])+5+diametr,fm.getHeight()*names.length-names.length*2);
    }
    
           
    protected void paintItem(Graphics2D g2) {
         
        FontMetrics fm =g2.getFontMetrics();
        if(showBorder){
            g2.setColor(bg_color);
            g2.fill(new Rectangle2D.Double(0,0,
                    getWidth()-1,
                    getHeight()-1));
            
            g2.setColor(border_color);
            g2.draw(new Rectangle2D.Double(0,0,
                    getWidth()-1,
                    getHeight()-1));
            
        }
        
        g2.setColor(text_color);

        for (int i=0; i<names.length; i++) {
            // The start x centres the widest row, dot plus text, and is shared by every row so the
            // dots line up. Each baseline sits (line height - 3) lower than the last, and the dot
            // is drawn just above it.
            float sx=(getWidth() - fm.stringWidth(names[maxIndex])-diametr) / 2;
            float sy=(fm.getHeight()-3)*(i+1);
            g2.setColor(lineColors[i]);
            if(!isTitle)
                g2.fill(new Ellipse2D.Double(sx,sy-diametr,diametr,diametr));
            g2.setColor(text_color);
            sx+=diametr;
            g2.drawString(names[i],sx,sy);
        }
    }
    
}
