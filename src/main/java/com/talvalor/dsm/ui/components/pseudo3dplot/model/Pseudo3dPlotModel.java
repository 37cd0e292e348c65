/*
 * Holds the axes and series of a pseudo-3D plot and tracks which series is selected. Each series
 * is trimmed and fitted to the axes once, in the constructor. Selecting a series stores its index
 * first and then notifies every registered SeriesSelectedListener synchronously. Listeners
 * therefore read the new index back from the model through the event.
 */
package com.talvalor.dsm.ui.components.pseudo3dplot.model;

import com.talvalor.dsm.ui.components.pseudo3dplot.events.SeriesSelectedEvent;
import com.talvalor.dsm.ui.components.pseudo3dplot.events.SeriesSelectedListener;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

public class Pseudo3dPlotModel {
    private Pseudo3dAxisY axisY;
    private Pseudo3dAxisX  axisX;
    private ArrayList<Pseudo3dSeries> series;

    /**
     * Stays -1 until selectSeries is first called with an index below the series count.
     */
    private int selectedIndex = -1;
    private EventListenerList evtListeners = new EventListenerList();

    private String title;

    public Pseudo3dPlotModel(Pseudo3dAxisX axisX, Pseudo3dAxisY axisY,ArrayList<Pseudo3dSeries> series) {
        this.axisY = axisY;
        this.axisX = axisX;
        this.series = series;
        init();
    }
    private void init(){
        // Runs only from the constructor, so series added to the returned list later are neither
        // trimmed nor fitted.
        for(int i=0; i<this.series.size(); i++){
            prepareSeries(this.series.get(i));
        }
    }

    // drops values beyond the X axis and fits the remaining ones onto the Y axis
    private void prepareSeries(Pseudo3dSeries series){
        // Example: with 4 axis X entries and a 6-value series, the last two values are removed,
        // leaving indexes 0 to 3.
        while (series.size()>axisX.size()){
            series.remove(series.size()-1);
        }
        for(int i=0; i<series.size(); i++){
            Double value = series.get(i);
            // Null entries are kept in place as gaps; only non-null values go through the axis
            // fit.
            if(value!=null){
                value = axisY.fitOnAxis(value);
                series.set(i,value);
            }
        }
    }

    public Pseudo3dAxisX getAxisX() {
        return axisX;
    }

    public Pseudo3dAxisY getAxisY() {
        return axisY;
    }
    public ArrayList<Pseudo3dSeries> getSeries() {
        return series;
    }
    public void selectSeries(int index){
        // Indexes at or past the series count are ignored and no event is fired.
        if(index>=series.size()){
            return;
        }
        selectedIndex = index;
         fireSeriesSelectedEvent(new SeriesSelectedEvent(this));
    }
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void addSeriesSelectedListener(SeriesSelectedListener listener){
        evtListeners.add(SeriesSelectedListener.class,listener);
    }
    public void removeSeriesSelectedListener(SeriesSelectedListener listener){
        evtListeners.remove(SeriesSelectedListener.class,listener);
    }
    public void fireSeriesSelectedEvent(SeriesSelectedEvent seriesSelectedEvent){
        Object[] listeners = evtListeners.getListenerList();
        int numListeners = listeners.length;
        // EventListenerList stores class/listener pairs in one flat array, so even slots hold the
        // class and odd slots the listener.
        for (int i = 0; i < numListeners; i += 2) {
            if(listeners[i] == SeriesSelectedListener.class){
                ((SeriesSelectedListener) listeners[i+1]).onSeriesSelected(seriesSelectedEvent);
            }
        }

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
