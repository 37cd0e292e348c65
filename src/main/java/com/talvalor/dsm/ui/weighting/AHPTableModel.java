/*
 * Builds the table behind a pairwise comparison and writes the edited comparisons back. It
 * compares the child criteria of a criterion or, when the criterion is a leaf, all alternatives.
 * The Criterion constructor reads each stored ratio from the criterion, turns it into a rating
 * position and fills both the cell and its mirror. setValueAt keeps that mirror rule on every
 * edit. commitData turns the upper triangle back into ratios keyed by element ids and hands them
 * to the criterion. Rows and columns follow the list fetched at construction, so commitData must
 * run on the same instance.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The logic of constraction data model for comparison. If the model came
 * to the last criteria the data model will contain columnt names and table
 * data based on alternative list. Else the columns names and data will be take from
 * the children list.
 * The alts, crits keep actual data from user
 * 
 * A cell holds a rating position: positions 0..7 stand for 1/(9-position),
 * positions 8..16 stand for position-7, so 8 means equal importance (1.0).
 * The position 333 marks a pair without a comparison value.
 */

public class AHPTableModel extends WeightingTableModel 
{
	/**
	 * Tolerance for matching a stored ratio to a scale step; any rate below it counts as unset and
	 * becomes position 333.
	 */
	private final double eps = 0.0005;


        /**
         * Criterion being compared: crits is filled with its children when it has any, otherwise
         * alts is filled with all alternatives and crits stays null, so each later method branches
         * on crit.isLeaf() to pick the list.
         */
        private Criterion crit;
        private ArrayList<Criterion> crits;
        private ArrayList<Alternative> alts;
	/*
	 * Constructor of model. Fill data and column names only with EMPTY values
	 */

	public AHPTableModel() 
	{
		// Two blank headers and zero rows give an empty table; the Criterion constructor starts
		// from this and then replaces both arrays.
		columnNames = new String[2];
		columnNames[0] = "";
		columnNames[1] = "";
		data = new Object[0][2];			
	}
        
        public AHPTableModel(Criterion crit)
        {
            this();
            
            int size = 0;
            this.crit = crit;
                
            Model dsModel = Model.getInstance();
                
            // Column 0 holds the row labels, so headers are shifted by one and header i names list
            // element i - 1.
            if (!crit.isLeaf()) {
                crits = dsModel.getChildren(crit);
                size = crits.size();
                columnNames = new String[size + 1];
                columnNames[0] = "";

                for (int i = 1; i < size + 1; i++) {
                    Criterion child = (Criterion) crits.get(i - 1);
                    columnNames[i] = child.getName();
                }
            } else {
                alts = dsModel.getAlternatives();
                size = alts.size();

                columnNames = new String[size + 1];
                columnNames[0] = "";

                for (int i = 1; i < size + 1; i++) {
                    Alternative alt = (Alternative) alts.get(i - 1);
                    columnNames[i] = alt.getName();
                }
            }

            // One row per element plus a label column; an empty list gives zero rows, and both
            // loops below do nothing.
            data = new Object[size][size + 1];

            Criterion crit1 = null, crit2 = null;
            Alternative alt1 = null, alt2 = null;
            double rate = 0.0;
            Double dVal = null;
            /* 
             * Select intersection elems of the table
             */
            for (int i = 0; i < size; i++) {

                if (!crit.isLeaf()) {
                    crit1 = (Criterion) crits.get(i);
                    data[i][0] = crit1.getName();
                } else {
                    alt1 = (Alternative) alts.get(i);
                    data[i][0] = alt1.getName();
                }

                // Starting j at i visits each unordered pair once and fills the lower cell from
                // the upper one; the diagonal gets rate 1.0, which is position 8, and its mirror
                // 16 - 8 writes 8 into the same cell.
                for (int j = i; j < size; j++) {

                    rate = 0.0;
                    if (i == j) {
                        rate = 1.0;
                    } else {
                        if (!crit.isLeaf()) {
                            crit2 = (Criterion) crits.get(j);
                            dVal = crit.getPwWeight(crit1, crit2);
                        } else {
                            alt2 = (Alternative) alts.get(j);
                            dVal = crit.getPwScore(alt1, alt2);
                        }

                        // A missing ratio leaves rate at 0.0, which is below eps and so becomes
                        // 333.
                        if (dVal != null) {
                            rate = dVal.doubleValue();
                        }
                    }
                    /* The rate of i over j is mapped to its rating position; the mirrored
                     * cell (j over i) gets the inverse position 16 - val, unless no value is set (333).
                     */
                    int val = 333;

                    // Each branch accepts rates up to its scale step plus eps, so a value between
                    // steps takes the higher one. For example, 0.3 fails the 0.25 test because
                    // 0.05 is not below eps, but it passes the 1/3 test, giving position 6; its
                    // mirror 16 - 6 = 10 stands for 3.
                    if (rate < eps) {
                        val = 333;
                    } else if (rate - 0.1111111111111111 < eps) {
                        val = 0;
                    } else if (rate - 0.125 < eps) {
                        val = 1;
                    } else if (rate - 0.14285714285714285 < eps) {
                        val = 2;
                    } else if (rate - 0.16666666666666666 < eps) {
                        val = 3;
                    } else if (rate - 0.2 < eps) {
                        val = 4;
                    } else if (rate - 0.25 < eps) {
                        val = 5;
                    } else if (rate - 0.3333333333333333 < eps) {
                        val = 6;
                    } else if (rate - 0.5 < eps) {
                        val = 7;
                    } else if (rate - 1.0 < eps) {
                        val = 8;
                    } else if (rate - 2.0 < eps) {
                        val = 9;
                    } else if (rate - 3.0 < eps) {
                        val = 10;
                    } else if (rate - 4.0 < eps) {
                        val = 11;
                    } else if (rate - 5.0 < eps) {
                        val = 12;
                    } else if (rate - 6.0 < eps) {
                        val = 13;
                    } else if (rate - 7.0 < eps) {
                        val = 14;
                    } else if (rate - 8.0 < eps) {
                        val = 15;
                    } else if (rate >= 8 + (1 - eps)) {
                        val = 16;
                    }

                    data[i][j + 1] = val;

                    if (val == 333) {
                        data[j][i + 1] = val;
                    } else {
                        data[j][i + 1] = (16 - val);
                    }
                }
            }    
        }



	/* 
	 * Leave blank left vertical column and diag
	 */
        @Override
	public boolean isCellEditable(int rowIndex, int columnIndex) 
        {
		// Column 0 holds labels and cell (r, r + 1) is the diagonal, which stays 8; every other
		// comparison cell can be edited.
		return (columnIndex > 0 & rowIndex != (columnIndex - 1));
	}
        /* Inverse value set as row positon in Lovs as column position
         * @see javax.swing.table.TableModel#setValueAt
         */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
        {
		// Column 0 is the label column, so the mirror of cell (row, col) is (col - 1, row + 1).
		// For example, setting 12 (ratio 5) at row 0, column 3 writes 4 (ratio 1/5) at row 2,
		// column 1. aValue must be an Integer, or the cast throws ClassCastException. Values above
		// 16, such as 333, are ignored, so an edit cannot mark a pair unset.
		if (columnIndex > 0) 
                {
                    if (aValue != null) 
                    {
                        int value = ((Integer) aValue).intValue();
                        if (value <= 16) 
			{
                            data[rowIndex][columnIndex] = value;
                            data[columnIndex - 1][rowIndex + 1] = 16 - value;
                            fireTableCellUpdated(rowIndex, columnIndex);
                            fireTableCellUpdated(columnIndex - 1, rowIndex + 1);
                        }
                    }
                }	
	}

        /**
         * Needs the Criterion constructor, because the no-arg one leaves crit null; a leaf
         * criterion receives alternative scores, any other criterion receives child weights.
         */
        public void commitData() 
        {
            HashMap<Long, HashMap<Long, Double>> result = buildHashMap();
            if(crit.isLeaf())
            {
                crit.setPwScores(result);
            }
            else 
            {
                crit.setPwWeights(result);
            }            
        }
        
        
        /* return pw values from data table according to the positions of the
         * rating position table.
         */
        private HashMap<Long, HashMap<Long, Double>> buildHashMap() 
        {
            
            int size;
            if(crit.isLeaf()) size = alts.size();
            else size = crits.size();
            
            HashMap<Long, HashMap<Long, Double>> result = new HashMap<Long, HashMap<Long, Double>>();
            for (int i = 0; i < size; i++) 
            {
                HashMap<Long, Double> row = new HashMap<Long, Double>();
                Long id1;
                if(crit.isLeaf())
                {
                    id1 = ((Alternative)alts.get(i)).getId();
                } else 
                {
                    id1 = ((Criterion)crits.get(i)).getId();
                }

                // Only cells with j > i are read, so each pair appears once as result.get(id of
                // i).get(id of j); the last element still gets an entry, but its row map stays
                // empty.
                for (int j = i + 1; j < size; j++) 
                {
                    Long id2;
                    if(!crit.isLeaf()) 
                    {
                        id2 = ((Criterion)crits.get(j)).getId();
                    } else 
                    {
                        id2 = ((Alternative)alts.get(j)).getId();
                    }
                             
                    int rateValue = ((Integer) getValueAt(i, j + 1)).intValue();
                                        
                    // Position 3 gives 1/(9 - 3) = 1/6, position 10 gives 10 - 7 = 3, and 333 or
                    // any other position outside 0..16 leaves val at 0.
                    double val = 0;
                    if (rateValue >= 0 && rateValue < 8) 
                    {                        
                        val = 1.0 / (9 - rateValue);
                    } else if (rateValue >= 8 && rateValue < 17) 
                    {
                        val = rateValue - 7;
                    } else 
                    {
                        if (Math.round(rateValue) != 333) 
                        {
                            if (Math.round(rateValue) == 555) 
                            {
                            }
                        }
                    }                    
                    row.put(id2, val);                    
                }
                result.put(id1, row);
            }
            return result;        
        }
}
