/*
 * Swing table over a FolderModel whose cells hold element objects. The type of each cell's
 * element, and its extended flag, pick a new renderer or editor on every lookup; anything else
 * falls back to JTable's defaults. Model update events are relayed to listeners as
 * ValueChangedEvents, after the table has processed them, so callers can watch edits without
 * registering on the model.
 */
package com.talvalor.dsm.ui.components.perftable.et;

import com.talvalor.dsm.ui.components.perftable.elements.ArrayEditor;
import com.talvalor.dsm.ui.components.perftable.elements.ArrayElement;
import com.talvalor.dsm.ui.components.perftable.elements.ArrayRenderer;
import com.talvalor.dsm.ui.components.perftable.elements.BooleanEditor;
import com.talvalor.dsm.ui.components.perftable.elements.BooleanElement;
import com.talvalor.dsm.ui.components.perftable.elements.BooleanRenderer;
import com.talvalor.dsm.ui.components.perftable.elements.ExtendedArrayEditor;
import com.talvalor.dsm.ui.components.perftable.elements.ExtendedArrayRenderer;
import com.talvalor.dsm.ui.components.perftable.elements.ExtendedNumberEditor;
import com.talvalor.dsm.ui.components.perftable.elements.ExtendedNumberRenderer;
import com.talvalor.dsm.ui.components.perftable.elements.ExtendedStringEditor;
import com.talvalor.dsm.ui.components.perftable.elements.ExtendedStringRenderer;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.FixedRenderer;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderElement;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderRenderer;
import com.talvalor.dsm.ui.components.perftable.elements.NumberEditor;
import com.talvalor.dsm.ui.components.perftable.elements.NumberElement;
import com.talvalor.dsm.ui.components.perftable.elements.NumberRenderer;
import com.talvalor.dsm.ui.components.perftable.elements.StringEditor;
import com.talvalor.dsm.ui.components.perftable.elements.StringElement;
import com.talvalor.dsm.ui.components.perftable.elements.StringRenderer;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class FolderTable extends JTable {
    /**
     * Holds listener class and instance pairs; only ValueChangedListener entries are added and
     * read here.
     */
    private EventListenerList evtListeners = new EventListenerList();
    public FolderTable(FolderModel dataModel) {
        super(dataModel);
        
        // Uses fixed 20-pixel rows with no column header; dsFolderPanel sizes its panel from this
        // height times the row count.
        setRowHeight(20);
        setTableHeader(null);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
    }
    
        @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // The choice is made from the cell's current value, so one column can mix element types. A
        // new renderer is built on each call. A null value or any other type gets JTable's default
        // for the column.
        Object value = getModel().getValueAt(row, column);
        if (value instanceof NumberElement) {
            if(((TableElement)value).isExtended())
                return new ExtendedNumberRenderer();
            else return new NumberRenderer();
        } else if (value instanceof StringElement) {
            if(((TableElement)value).isExtended())
                return new ExtendedStringRenderer();
            else return new StringRenderer();
        } else if (value instanceof ArrayElement) {
            if(((TableElement)value).isExtended())
                return new ExtendedArrayRenderer();
            else return new ArrayRenderer();
        } else if (value instanceof BooleanElement) {
            return new BooleanRenderer();
        } else if (value instanceof FixedElement) {
            return new FixedRenderer();
        } else if (value instanceof HeaderElement) {
            return new HeaderRenderer();
        } else return super.getCellRenderer(row, column);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        // Mirrors getCellRenderer, but fixed and header elements have no editor of their own and
        // fall through to JTable's default, as null does.
        Object value = getModel().getValueAt(row, column);
        if (value instanceof NumberElement) {
            if(((TableElement)value).isExtended())
                return new ExtendedNumberEditor();
            return new NumberEditor();
        } else if (value instanceof StringElement) {
            if(((TableElement)value).isExtended())
                return new ExtendedStringEditor();
            return new StringEditor();
        } else if (value instanceof ArrayElement) {
            if(((TableElement)value).isExtended())
                return new ExtendedArrayEditor();
            return new ArrayEditor();
        } else if (value instanceof BooleanElement) {
            return new BooleanEditor();
        }
        return super.getCellEditor(row, column);
    } 
    
    /**
     * This is an overload, not an override: it narrows the accepted type, while JTable's
     * setModel(TableModel) stays callable.
     */
    public void setModel(FolderModel dataModel){
        super.setModel(dataModel);
    }
    
    /**
     * The cast requires the model to be a FolderModel; any other TableModel throws
     * ClassCastException here and in both lookups above.
     */
    public FolderModel getModel(){
        return (FolderModel)super.getModel();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // The table updates itself first, so listeners see the view already matching the model.
        super.tableChanged(e);
        int row = e.getFirstRow(), col = e.getColumn();
        // Only UPDATE events with a real first row are relayed; structure changes carry first row
        // -1, and inserts and deletes are ignored. A whole-table change built as new
        // TableModelEvent(model) is an UPDATE with first row 0 and column -1, so it reaches
        // listeners as row 0, column -1. Listeners get only the first row of a range and must
        // accept column -1.
        if(e.getType()==e.UPDATE&&row!=-1){
            FolderModel fm = getModel();
            ValueChangedEvent valueChangedEvent = 
                    new ValueChangedEvent(this, fm, row, col);
            fireValueChangedEvent(valueChangedEvent);
        }
    }
    
    public void addValueChangedListener(ValueChangedListener listener) {
    	  evtListeners.add(ValueChangedListener.class, listener);
    	}
    	 
    	public void removeValueChangedListener(ValueChangedListener listener) {
    	  evtListeners.remove(ValueChangedListener.class, listener);
    	}
    	 
    	protected void fireValueChangedEvent(
    	    ValueChangedEvent valueChangedEvent) {
    		  // listener list holds pairs of listener class and listener instance
    		  Object[] listeners = evtListeners.getListenerList();
    		  int numListeners = listeners.length;
    		  // Steps by two over the class and instance pairs, calling listeners synchronously in
    		  // the order they were added.
    		  for (int i = 0; i < numListeners; i+=2) {
    		    if (listeners[i]==ValueChangedListener.class) {
    		      ((ValueChangedListener)listeners[i+1])
    		        .valueChanged(valueChangedEvent);
    		    }
    		  }
    		}
}
