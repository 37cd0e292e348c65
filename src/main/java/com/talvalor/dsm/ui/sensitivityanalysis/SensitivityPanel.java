/*
 * Draws a sensitivity-analysis view of a DataModel and redraws itself whenever that model notifies
 * its observers. setModel moves the observer registration from the old model to the new one, and
 * update turns each notification into a repaint. paintComponent hands the actual drawing to the
 * current renderer, either lines or chart, within a one-pixel inset. The renderer is built around
 * whatever model is set when setRenderer runs, so the model has to be in place first.
 */
package com.talvalor.dsm.ui.sensitivityanalysis;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class SensitivityPanel extends JPanel implements Observer {

    /**
     * Renderer type codes for setRenderer; any value other than RENDERER_CHART selects the lines
     * renderer.
     */
    public static int RENDERER_LINES = 0;
    public static int RENDERER_CHART = 1;
    private Renderer renderer = null;
    private DataModel dataModel = null;

    /**
     * Builds a sample model with two alternatives, three criteria and base and current weights of
     * 0.3. It sets no renderer, so paintComponent draws only the background until setRenderer is
     * called.
     */
    public SensitivityPanel() {
        Long[] idsAlt = {1L, 2L};
        String[] namesAlt = {"one", "two"};
        double[][] dataAlt = {{1, 1.2, 1.2 }, {1.5, 1.5, 1.2 }};
        String[] namesCrit = {"cr1", "cr2", "cr3" };
        double[][] dataCrit = {{ 0.4, 0.2, 0  }, { 0 , 0.5, 1}, { 0.6, 0.3, 0  }};
        Color[] colors = {Color.RED, Color.YELLOW};
        DataModel dm = new DataModel( idsAlt, namesAlt, namesCrit, dataAlt, dataCrit, colors);
        dm.setWeightCurrent( 0.3 );
        dm.setWeightBase( 0.3 );
        setModel( dm );
        setBackground( Color.white );
        setDoubleBuffered( true );
    }

    public SensitivityPanel(DataModel model) {
        setModel( model );
        setRenderer( RENDERER_LINES );
        setBackground( Color.white );
        setDoubleBuffered( true );
    }

    /**
     * Unregisters from the previous model first, so that model's later changes stop triggering
     * repaints here; a null model leaves the panel observing nothing.
     */
    public void setModel(DataModel model ) {
        if( dataModel != null )
            dataModel.deleteObserver( this );
        dataModel = model;
        if( model != null) {
            model.addObserver( this );
            repaint();
        }
    }

    /**
     * The new renderer receives the dataModel current at this moment.
     */
    public void setRenderer( int renderer_type ) {
        if( renderer_type == RENDERER_CHART   )
            renderer = new RendererChart( dataModel );
        else
            renderer = new RendererLines( dataModel );
        repaint();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent( g );
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); ;
        // Drawing area is inset by one pixel on every side, e.g. a 200x100 panel gives the
        // renderer x=1, y=1, width 198, height 98.
        if( renderer != null )
            renderer.draw( g2, 1,1, getWidth()-2, getHeight() - 2);
    }

    public void update(Observable observable, Object object) {
        repaint();
    }

    /**
     * Observable.addObserver ignores an observer that is already registered, so re-registering
     * here after setModel does not cause double repaints; removeNotify undoes it when the panel
     * leaves the hierarchy.
     */
    public void addNotify() {
        super.addNotify();
        dataModel.addObserver( this );
    }

    public void removeNotify() {
        super.removeNotify();
        dataModel.deleteObserver( this );
    }

}
