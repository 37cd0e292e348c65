/*
 * Backs the same seven-column weighting table for probability distributions: each row shows rank,
 * name, scale, editable weight bounds, the DSMRandom weight and its normalized form. fillData
 * rebuilds the grid from the inherited criterion list. refreshData replaces columns 3 to 6 on the
 * row whose name matches. commitData converts each row's bounds back into a DSMRandom on the
 * criterion of that name. Bounds lists hold one number for Helper.PROB_DELTA distributions, two
 * for other types, or two "not set" strings, which make commitData fail through isSortable.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.utils.LangManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SwingTableModelRandom extends SwingTableModel {

    public SwingTableModelRandom(Criterion entry) {
        super(entry);
        // The headers match the fuzzy table, and column 4 again has an empty header over a second
        // progress cell.
        columnNames = new String[7];
        columnNames[0] = LangManager.getString("ws_swing_label_rank");
        columnNames[1] = LangManager.getString("ws_swing_label_criterion");
        columnNames[2] = LangManager.getString("ws_swing_label_scale");
        columnNames[3] = LangManager.getString("ws_swing_label_sw_weights");
        columnNames[4] = "";
        columnNames[5] = LangManager.getString("ws_swing_label_distrib");
        columnNames[6] = LangManager.getString("ws_swing_label_normalized");

        // Placeholder only: fillData replaces it with one row per criterion.
        data = new Object[7][7];
        fillData();

        fireTableDataChanged();
    }

    @Override
    public void fillData() {
        DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
        int size = crits.size();
        Criterion cc = null;
        // Each call discards the previous grid. Column 0 holds the 1-based position in crits, and
        // column 2 holds the formatted scale bounds with the localized max or min label chosen by
        // getScaleIsPositive.
        data = new Object[size][columnNames.length];

        for (int i = 0; i < size; i++) {
            cc = crits.get(i);

            data[i][0] = new DataStringCell(Integer.toString(i + 1), curMethod);
            data[i][1] = new DataStringCell(cc.getName(), curMethod);
            String str = " " + LangManager.getString("ws_swing_label_min");
            if (cc.getScaleIsPositive()) {
                str = " " + LangManager.getString("ws_swing_label_max");
            }
            data[i][2] = new DataStringCell("(" + df.format(cc.getLeftBound()) + ";" + df.format(cc.getRightBound()) + ");" + str, curMethod);

            DSMValue dsmwn = cc.getWeightNorm();
            DSMValue dsmw = cc.getWeight();

            // Here the normalized weight decides whether the row counts as unset. If it is
            // missing, the bounds list gets two "not set" strings, and columns 5 and 6 become
            // string cells that isCellEditable keeps read-only.
            if (dsmwn == null) {
                ArrayList ar = new ArrayList();
                ar.add(LangManager.getString("ws_swing_label_not_set"));
                ar.add(LangManager.getString("ws_swing_label_not_set"));
                data[i][3] = new DataProgressCell(ar, cc, i, curMethod);
                data[i][4] = new DataProgressCell(ar, cc, i, curMethod, false);
                data[i][5] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
                data[i][6] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
            } else {
                // The raw weight must be a DSMRandom for this cast to succeed.
                DSMRandom rn = (DSMRandom) dsmw;

                ArrayList ar2 = new ArrayList();
                if (rn==null)
                {
                    ar2.add(LangManager.getString("ws_swing_label_not_set"));
                    ar2.add(LangManager.getString("ws_swing_label_not_set"));
                    data[i][5] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
                    data[i][6] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
                }
                else
                {
                    // A Helper.PROB_DELTA distribution contributes only its average, for example
                    // [0.5]. Any other type contributes its left and right values, for example
                    // [0.2, 0.8].
                    if (rn.getProbFuncType() == Helper.PROB_DELTA) {
                        ar2.add(rn.getAverage());
                    } else {
                        ar2.add(rn.getPropLeft());
                        ar2.add(rn.getPropRight());
                    }
                    data[i][5] = new DataFuzzyRandomCell(rn, cc, i, curMethod);
                    data[i][6] = new DataFuzzyRandomCell((DSMRandom) dsmwn, cc, i, curMethod, true);
                }

                // Both progress cells share the list ar2; the column 4 cell is built with the
                // false flag.
                data[i][3] = new DataProgressCell(ar2, cc, i, curMethod);
                data[i][4] = new DataProgressCell(ar2, cc, i, curMethod, false);
            }
        }

    }

    /**
     * Recomputes columns 3 to 6 from each criterion and places them without reallocating data, so
     * it relies on fillData having built a row per criterion.
     */
    @Override
    public void refreshData() {
        Criterion cc = null;

        int size = crits.size();
        for (int i = 0; i < size; i++) {
            cc = crits.get(i);

            DSMValue dsmwn = cc.getWeightNorm();
            DSMValue dsmw = cc.getWeight();
            DataCell cellBar = null;
            DataCell cellDistrib = null;
            DataCell cellWeight = null;
            DataCell cellNorm = null;

                // Here the raw weight alone decides between "not set" cells and distribution
                // cells.
                DSMRandom rn = (DSMRandom) dsmw;

                ArrayList ar2 = new ArrayList();
                if (rn==null)
                {
                    ar2.add(LangManager.getString("ws_swing_label_not_set"));
                    ar2.add(LangManager.getString("ws_swing_label_not_set"));
                    cellDistrib = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
                    cellNorm = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
                }
                else
                {
                    if (rn.getProbFuncType() == Helper.PROB_DELTA) {
                        ar2.add(rn.getAverage());
                    } else {
                        ar2.add(rn.getPropLeft());
                        ar2.add(rn.getPropRight());
                    }
                    cellDistrib = new DataFuzzyRandomCell(rn, cc, i, curMethod);
                    cellNorm = new DataFuzzyRandomCell((DSMRandom) dsmwn, cc, i, curMethod, true);
                }


            cellBar = new DataProgressCell(ar2, cc, i, curMethod);
            cellWeight = new DataProgressCell(ar2, cc, i, curMethod, false);

            // Rows are matched by case-insensitive name, so the new cells land on the row showing
            // this criterion wherever it sits.
            for (int j = 0; j < size; j++) {
                DataStringCell cellName = (DataStringCell) data[j][1];
                String strName = (String) cellName.getValue();

                if (strName.equalsIgnoreCase(cc.getName())) {
                    data[j][3] = cellBar;
                    data[j][4] = cellWeight;
                    data[j][5] = cellDistrib;
                    data[j][6] = cellNorm;
                }
            }
        }
    }

    /**
     * Returns false while any row's column 3 list holds a "not set" string in one of its one or
     * two slots. Only numeric lists keep it true.
     */
    public boolean isSortable() {
        boolean flagIsValid = true;
        int size = crits.size();
        for (int i = 0; i < size; i++) {
            DataProgressCell cell = (DataProgressCell) data[i][3];            
            if (cell.getValue().size() == 1 && cell.getValueAt(0) instanceof String) {
                flagIsValid = false;
            }
            if (cell.getValue().size() == 2 && (cell.getValueAt(0) instanceof String || cell.getValueAt(1) instanceof String)) {
                flagIsValid = false;
            }
        }
        return flagIsValid;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Bounds columns are always editable, distribution columns only when they hold a
        // distribution cell, and all other columns never.
        if ((columnIndex == 3) || (columnIndex == 4)) {
            return true;
        } else {
            if ((columnIndex == 5) || (columnIndex == 6)) {
                return !(getValueAt(rowIndex, columnIndex) instanceof DataStringCell);
            } else {
                return false;
            }
        }        
    }

    /**
     * Returns false and writes nothing when isSortable fails. Otherwise it writes each row with
     * ordered bounds as a DSMRandom weight, and the result is false if any row was invalid.
     */
    @Override
    public boolean commitData() {
        Criterion child = null;
        boolean isValid = true;
        ArrayList val;
        DataProgressCell cell;
        DataFuzzyRandomCell cell_fn;

        if (isSortable()) {

            int size = crits.size();
            for (int i = 0; i < size; i++) {
                cell = (DataProgressCell) getValueAt(i, 3);

                cell_fn = null;
                DataCell dc = (DataCell) getValueAt(i, 5);
                if (dc instanceof DataFuzzyRandomCell) {
                    cell_fn = (DataFuzzyRandomCell) getValueAt(i, 5);
                }

                val = cell.getValue();

                if (val.size() == 1 && val.get(0) instanceof String) {
                    isValid = false;
                }
                if (val.size() == 2 && (val.get(0) instanceof String || val.get(1) instanceof String)) {
                    isValid = false;
                } else {
                    if (val.size() == 2) {
                        Double dl = (Double) val.get(0);
                        Double dr = (Double) val.get(1);
                        // Reversed bounds skip the row, leaving its criterion's weight unchanged.
                        if (dl > dr) {
                            isValid = false;
                            continue;
                        }
                    }
                }

                DataStringCell cellName = (DataStringCell) getValueAt(i, 1);
                String strName = (String) cellName.getValue();
                // The criterion is found by the displayed name, not by index, and must exist for
                // every row.
                child = dsModel.findCriterion(strName);

                DSMRandom rn;
                // A single bound gives a type 4 distribution whose average is that value; for
                // example, [0.4] sets the average to 0.4.
                if (val.size() == 1) {
                    rn = new DSMRandom();
                    rn.setProbFuncType(4);
                    rn.setAverage((Double) val.get(0));
                } else if (val.size() == 2 && Math.abs((Double) val.get(0) - (Double) val.get(1)) < 0.001) {
                    // Nearly equal bounds collapse into a single-value distribution
                    rn = new DSMRandom();
                    // For example, [0.5,0.5004] differ by 0.0004, which is below 0.001, so only
                    // 0.5 is kept as the average.
                    rn.setProbFuncType(4);
                    rn.setAverage((Double) val.get(0));
                } else {

                    if (cell_fn != null) {
                        // The object returned by the column 5 cell receives the new left and right
                        // bounds and keeps its probability type.
                        rn = (DSMRandom) cell_fn.getValue();
                        rn.setLeft((Double) val.get(0));
                        rn.setRight((Double) val.get(1));
                    } else {
                        // Without a distribution cell, a new type 0 distribution is created
                        // spanning the two bounds.
                        rn = new DSMRandom();
                        rn.setProbFuncType(0);
                        rn.setLeft((Double) val.get(0));
                        rn.setRight((Double) val.get(1));

                    }
                }
                // Replaces the weight of the criterion found by the row's name.
                child.setWeight(rn);
            }

            return isValid;
        } else {
            return false;
        }
    }
}
