package com.talvalor.dsm.ui.panels.scoring.events;

import java.util.EventObject;

/**
 * Value changed event: the cell of the table model that was changed.
 */
@SuppressWarnings("serial")
public class ValueChangedEvent extends EventObject {

    /** Row of the changed cell.*/
    private int row;

    /** Column of the changed cell.*/
    private int column;

    /**
     * Constructor.
     * @param source Table model whose cell was changed.
     * @param row Row number.
     * @param column Column number.
     */
    public ValueChangedEvent(Object source, int row, int column) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        // Row and column are stored exactly as the caller passed them, with no range check.
        this.row = row;
        this.column = column;
    }

    /**
     * Returns the row of the changed cell.
     * @return Row number.
     */
    public int getRow() {
        return row;
    }

    /**
     * Returns the column of the changed cell.
     * @return Column number.
     */
    public int getColumn() {
        return column;
    }
}
