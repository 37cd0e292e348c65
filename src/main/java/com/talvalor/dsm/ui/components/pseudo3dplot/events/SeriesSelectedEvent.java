/*
 * Event whose source is the plot model; the selected index is not stored in the event but read
 * from the model each time it is asked for.
 */
package com.talvalor.dsm.ui.components.pseudo3dplot.events;

import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dPlotModel;

import java.util.EventObject;

public class SeriesSelectedEvent extends EventObject {


    public SeriesSelectedEvent(Pseudo3dPlotModel source) {
        super(source);
    }

    public int getSelectedSeriesIndex(){
        return getSource().getSelectedIndex();
    }
    public Pseudo3dPlotModel getSource(){
        return (Pseudo3dPlotModel)super.getSource();
    }
}
