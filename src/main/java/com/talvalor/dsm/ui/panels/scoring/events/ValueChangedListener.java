package com.talvalor.dsm.ui.panels.scoring.events;

import com.talvalor.dsm.ui.panels.scoring.table.OrdinalScoresTableModel;

import java.util.EventListener;

/**
 * Value changed listener.
 */
public class ValueChangedListener implements EventListener {

    /** Represents value changed event.*/
    private ValueChangedEvent e;
    
    /**
     * Constructor.
     * @param e Represents value changed event.
     */
    public ValueChangedListener(ValueChangedEvent e) {
        this.e = e;
    }

    /**
     * Fires method when value is changed.
     */
    public void valueChanged() {
        // The event source must be an OrdinalScoresTableModel; any other source throws
        // ClassCastException.
        OrdinalScoresTableModel t = (OrdinalScoresTableModel)e.getSource();
        // Writes the edited cell back to the criterion.
        t.updateModel(e.getRow(), e.getColumn());
    }
}
