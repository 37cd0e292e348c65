/*
 * Holds one criterion's ordinal scores as a grid of DataTableCell: row 0 has a blank corner and
 * the performance title, column 0 holds alternative names, and column 1 of rows 1 to n holds each
 * alternative's score. fillData reads scores from the criterion by alternative position and shows
 * a Double only for a DSMDouble with an average, otherwise the localized not-set label.
 * updateModel maps table row r to alternative position r − 1 and stores a DSMDouble in the
 * criterion.
 */
package com.talvalor.dsm.ui.panels.scoring.table;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * Table model.
 */
public class OrdinalScoresTableModel extends AbstractTableModel {
    
    /** Column names.*/
    protected DataTableCell[] columnNames;
    
    /** Row names.*/
    protected DataTableCell[] rowNames;
    
    /** Table data.*/
    protected DataTableCell[][] data;
   
    /** Count of alternatives.*/
    private int colAlt = 0;
    
    /** Criterion whose scores are shown.*/
    private Criterion cr = null;
        
    /**
     * Default constructor.
     */
    public OrdinalScoresTableModel() {
        columnNames = new DataTableCell[0];
        data = new DataTableCell[0][0];
        rowNames = new DataTableCell[0];
    }

    /**
     * Constructor.
     * @param rate Criterion whose scores are shown.
     */
    public OrdinalScoresTableModel(Criterion rate) {
        // The default constructor sets empty arrays first; all of them are replaced below.
        this();
        cr = rate;
        Model dsModel = Model.getInstance();
        // The count is read once, so the grid does not follow alternatives added or removed later.
        colAlt = dsModel.getAlternativesCount();
        columnNames = new DataTableCell[1];
        columnNames[0] = new DataTableCell(LangManager.getString("pos_label_perf"));
        rowNames = new DataTableCell[colAlt];
        
        if (colAlt > 0) {
            rowNames[0] = new DataTableCell("");
        }
        Alternative alt = null;
        int i = 0;
        ArrayList<Alternative> alts = dsModel.getAlternatives();
        for (Iterator<Alternative> it = alts.iterator(); it.hasNext();) {
            alt = it.next();
            // Names follow the order of getAlternatives; fillData pairs row i + 1 with
            // cr.getScore(i), so names and scores line up by position.
            rowNames[i] = new DataTableCell(alt.getName());
            i++;
        }
        fillData();
    }
    
    /**
     * Fills data.
     */
    private void fillData() {
        // One extra row for titles and two columns. Example: 3 alternatives give a 4 × 2 grid,
        // with rows 1 to 3 for alternatives.
        data = new DataTableCell[colAlt + 1][2];
        data[0][0] = new DataTableCell(" ");
        for (int i = 0; i < rowNames.length; i++) {
            data[i + 1][0] = new DataTableCell((String) rowNames[i].getValue());
        }
        for (int i = 0; i < columnNames.length; i++) {
            data[0][i + 1] = new DataTableCell((String) columnNames[i].getValue());
        }
        DSMValue dsm;
        Double val;
        // Sets data value.
        for (int i = 0; i < colAlt; i++) {
            // Looked up by position i, not by alternative id.
            dsm = cr.getScore(i);
            if (dsm == null) {
                data[i + 1][1] = new DataTableCell(LangManager.getString("pos_label_not_set"));
            } else {
                val = dsm.getAvgVal();
                // Other DSMValue kinds show the not-set label even when they have an average, and
                // entering a number replaces them with a DSMDouble.
                if ((val != null) && (dsm instanceof DSMDouble)) {
                    data[i + 1][1] = new DataTableCell(val);
                } else {
                    data[i + 1][1] = new DataTableCell(LangManager.getString("pos_label_not_set"));
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRowCount() {
        return data.length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getColumnCount() {
        // Taken from row 0, which is 2 wide after fillData.
        return data[0].length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }

    /**
     * Return true if cell in table is available for editing.
     * @param row Row number.
     * @param column Column number.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        boolean result = false;
        getValueAt(row, column);
        // Only score cells are editable; title row and name column are not.
        if (row == 0 || column == 0) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }
    
    /**
     * Updates model.
     * @param row Row number.
     * @param col Column number.
     */
    public void updateModel(int row, int col) {
        // The cell must already hold a Double; the editor stores one before firing the event.
        double val = ((Double) ((DataTableCell) this.getValueAt(row, col)).getValue());
        DSMValue dsm = cr.getScore(row - 1);
        // An existing DSMDouble is updated in place; a null or other score is replaced, so typing
        // 4 over a not-set score stores a new DSMDouble of 4.0.
        if (dsm instanceof DSMDouble) {
            ((DSMDouble) dsm).setDValue(val);
        } else {
            dsm = new DSMDouble(val);
        }
        // Called in both branches, so the criterion is given the value even when it was changed in
        // place.
        cr.setScore(row - 1, dsm);
    }
}
