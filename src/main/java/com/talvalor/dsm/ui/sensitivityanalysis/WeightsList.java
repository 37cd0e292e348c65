/*
 * Lists every criterion of a DataModel as "name: weight", one 20-pixel row each, and highlights
 * the row at the model's current weight index with a grey box. It observes the model and repaints
 * on any notification. On each paint it resizes itself to the row count, so the surrounding layout
 * follows changes in the number of criteria.
 */
package com.talvalor.dsm.ui.sensitivityanalysis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class WeightsList extends JPanel implements Observer {


    private DataModel dataModel = null;
    private DecimalFormat frmt;

    public WeightsList( DataModel model ) {
        setBackground( Color.white );
        setModel( model );
        // Pattern prints at least three and at most four decimals, e.g. 0.25 gives "0.250" and
        // 0.33333 gives "0.3333".
        frmt = new DecimalFormat( "#0.000#" );
    }

    public void setModel(DataModel model ) {
        if( dataModel != null )
            dataModel.deleteObserver( this );
        dataModel = model;
        if( model != null) {
            model.addObserver( this );
            repaint();
        }
    }

    public void paintComponent(Graphics g) {
        super.paintComponent( g );
        // An invalid model paints only the background and leaves the size hints unchanged.
        if( !dataModel.isValid() ) return;
        int index = dataModel.getWeightIndex();
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int n = dataModel.getWeightsCount();
        // Height is 20 pixels per criterion, e.g. five criteria give 100 pixels; revalidate lets
        // the parent layout pick up the new size.
        setMinimumSize( new Dimension(120, n*20)   );
        setPreferredSize( new Dimension(150, n*20) );
        setMaximumSize(  new Dimension(300, n*20)  );
        revalidate();

        g2.setPaint( Color.black );
        for( int i = 0; i < n; i++ ) {
            String txt = dataModel.getNameCrit( i ) + ": " +
                         frmt.format(dataModel.getValueWeight( i ) );
            // The highlight box is the text's own bounds moved to x=5 and top 3+i*20, so it sits
            // behind the text drawn at baseline 15+i*20; the paint is reset to black for the text.
            if( index == i ) {
                Rectangle2D rect = g2.getFontMetrics().getStringBounds( txt, g2 );
                rect.setRect( 5, 3 + i*20, rect.getWidth(), rect.getHeight() );
                g2.setPaint( Color.lightGray );
                g2.fill( rect );
                g2.setPaint( Color.black );
            }

            g2.drawString(txt, 5, 15 + i*20);
        }
    }

    public void update(Observable observable, Object object) {
        repaint();
    }

}
