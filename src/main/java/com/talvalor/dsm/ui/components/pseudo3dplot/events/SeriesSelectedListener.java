/*
 * Callback the plot model invokes after selectSeries accepts an index.
 */
package com.talvalor.dsm.ui.components.pseudo3dplot.events;

import java.util.EventListener;

public interface SeriesSelectedListener extends EventListener {

    void onSeriesSelected(SeriesSelectedEvent seriesSelectedEvent);
}
