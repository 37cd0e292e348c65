/*
 * Table model for setting the weights of a criterion's children directly. Each row holds the
 * child's name and two DirectDataCells with the child's id and the value of getWeightNorm: a
 * progress-view cell in column 1 and a number-view cell in column 2, which the editors keep in
 * step. commitData reads column 1 back into a map from child id to value and hands that map to the
 * parent criterion.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.weighting.WeightingTableModel;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;
import java.util.HashMap;

public class DirectTableModel extends WeightingTableModel {
    
    private Criterion entry = null;
    
    public DirectTableModel() {
        
        columnNames = new String[3];
        columnNames[0] = LangManager.getString("ws_direct_label_criterion");
        columnNames[1] = LangManager.getString("ws_direct_label_weight");
        columnNames[2] = "";
        // Starts with no rows; the no-argument constructor leaves the table that way.
        data = new Object[0][3];
    }
    
    public  DirectTableModel(Criterion entry) {
        this();
        this.entry = entry;
        if(entry != null) {
            // With a null entry no children are read and the table stays empty.
            loadData();
        }
    }
    
    public void loadData() {
        ArrayList<Criterion> children = Model.getInstance().getChildren(entry);
        data = new Object[children.size()][columnNames.length];
        for(int i=0; i<children.size(); i++) {
            Criterion child = children.get(i);
            data[i][0] = child.getName();
            // The cast requires each child's weight to be a DSMDouble; a null weight shows as 0.0
            // in both cells.
            DSMDouble dsmv = (DSMDouble)child.getWeightNorm();
            data[i][1] = new DirectDataCell(child.getId(), (dsmv!=null)?dsmv.getDValue().doubleValue():0.0, true);
            data[i][2] = new DirectDataCell(child.getId(), (dsmv!=null)?dsmv.getDValue().doubleValue():0.0, false);
        }
        fireTableDataChanged();
    }
    
    public void commitData() {
        // The row count is read from the model again, so it must still match the rows built by
        // loadData, because rows are matched to children by position.
        int size = Model.getInstance().getChildren(entry).size();
        HashMap<Long, DSMValue> newData = new HashMap<Long, DSMValue>();
        for(int i=0; i<size; i++) {
            // Only column 1 is read, so a weight must reach that column to be saved.
            DirectDataCell tmpCell = (DirectDataCell)getValueAt(i, 1);
            newData.put(tmpCell.getId(), new DSMDouble(tmpCell.getValue()));
        }
        // If two rows carry the same id, the later row wins in the map.
        entry.setWeights(newData);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Column 0, which holds the name, is read-only.
        if(columnIndex == 1 || columnIndex == 2) {
            return true;
        }
        return false;
    }
    
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Null values and writes to column 0 are ignored, and no event is fired for them.
        if((columnIndex == 1 || columnIndex == 2) && aValue != null) {
            data[rowIndex][columnIndex] = aValue;
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

}
