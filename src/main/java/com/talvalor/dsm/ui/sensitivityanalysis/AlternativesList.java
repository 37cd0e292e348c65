package com.talvalor.dsm.ui.sensitivityanalysis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Viewer of list of main alternatives for base weight
 */
public class AlternativesList extends JPanel implements Observer{
    private DataModel dataModel = null;

    private DecimalFormat frmt;

    /**
     * Constructor. Setups data model and paints list.
     * @param model pointer to data model
     */
    public AlternativesList(DataModel model){
        setBackground(Color.white);
        setModel(model);
        // Shows two to three decimals, e.g. 1.2 becomes "1.20" and 0.1256 becomes "0.126".
        frmt = new DecimalFormat("#0.00#");
    }

    /**
     * Setups data model and paints list.
     * @param model pointer to data model
     */
    public void setModel(DataModel model){
        // Detach from the previous model so its changes no longer repaint this panel.
        if(dataModel != null)
        	dataModel.deleteObserver(this);

        dataModel = model;
        if(dataModel != null){
            dataModel.addObserver(this);
            repaint();
        }
    }

    public void paintComponent(Graphics g){
        super.paintComponent(g);
        
        // Nothing but the background is painted until names, data and colors exist with equal
        // lengths.
        if(!dataModel.isValid())
        	return;
        
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // setup minimum sizes
        int n = dataModel.getAlternativesCount();
        // Each row is 20 pixels high, so 5 alternatives ask for 100 pixels; revalidate lets the
        // enclosing layout pick up the new size.
        setMinimumSize(new Dimension(100, n * 20));
        setPreferredSize(new Dimension(150, n * 20));
        setMaximumSize(new Dimension(300, n * 20));
        revalidate();

        // Draw color markers and alternatives' names
        int strw = g2.getFontMetrics().stringWidth("" + n);
        // strw is the width of the largest row number, so every marker and name starts in the same
        // column.
        for(int i=0; i<n; i++){
        	// Rows follow the ranking computed by the model, not the input order.
        	int ind = dataModel.getRankAlt(i); // Index of i-th alternative
            // draw cardinal number
            g2.drawString("" + (i + 1) + ".", 10, 15 + i * 20);
            Shape s = new Ellipse2D.Double(strw + 13, 5 + i * 20, 9, 9);
            Color c = dataModel.getColorAlt(ind);
            g2.setPaint(c);
            g2.fill(s);
            g2.setPaint(c.darker());
            g2.draw(s);

            // draw alternative name and value
            g2.setPaint(Color.black);
            g2.drawString(dataModel.getNameAlt(ind) + " = " + 
           		frmt.format(dataModel.getValueAlt(ind)),strw+28, 15+i*20); 
        }
    }

    @Override
    public void update(Observable observable, Object object) {
        // Every model change, whether data, names or weights, repaints the list.
        repaint();
    }
}
