/*
 * Backs a seven-column weighting table in which each criterion row shows its rank, name, scale
 * bounds, editable weight bounds, a fuzzy membership function and that function's normalized form.
 * The constructor sets the headers and calls fillData, which rebuilds the whole grid from the
 * inherited criterion list. refreshData later replaces only columns 3 to 6. Columns 3 and 4 hold
 * progress cells over a list of one or two numbers, or two "not set" strings. isSortable and
 * commitData refuse the table while any such string remains. commitData turns each row's bounds
 * back into a DSMFuzzy and stores it on the criterion found by that row's name.
 */
package com.talvalor.dsm.ui.weighting.table;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMFuzzy;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.utils.LangManager;

import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Works on the inherited fields crits, data, columnNames, curMethod and dsModel; when the grid is
 * filled, its rows follow the order of crits.
 */
public class SwingTableModelFuzzy extends SwingTableModel {

    public SwingTableModelFuzzy(Criterion entry) {
        super(entry);
        // Column 4 has an empty header and shows a second progress cell over the same bounds list
        // as column 3, built with a false flag.
        columnNames = new String[7];
        columnNames[0] = LangManager.getString("ws_swing_label_rank");
        columnNames[1] = LangManager.getString("ws_swing_label_criterion");
        columnNames[2] = LangManager.getString("ws_swing_label_scale");
        columnNames[3] = LangManager.getString("ws_swing_label_sw_weights");
        columnNames[4] = "";
        columnNames[5] = LangManager.getString("ws_swing_label_distrib");
        columnNames[6] = LangManager.getString("ws_swing_label_normalized");

        // Placeholder only: fillData replaces this grid with one sized to the number of criteria.
        data = new Object[7][7];
        fillData();

        fireTableDataChanged();
    }

    @Override
    public void fillData() {
        DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
        int size = crits.size();
        Criterion cc = null;
        // Each call discards all earlier cells and allocates one row per criterion; the rank in
        // column 0 is the 1-based position in crits.
        data = new Object[size][columnNames.length];

        for (int i = 0; i < size; i++) {
            cc = crits.get(i);

            data[i][0] = new DataStringCell(Integer.toString(i + 1), curMethod);
            data[i][1] = new DataStringCell(cc.getName(), curMethod);
            String str = " " + LangManager.getString("ws_swing_label_min");
            // The scale column shows the left and right bounds, formatted with the model's
            // accuracy pattern, followed by the localized max label when the scale is positive and
            // the min label otherwise.
            if (cc.getScaleIsPositive()) {
                str = " " + LangManager.getString("ws_swing_label_max");
            }
            data[i][2] = new DataStringCell("(" + df.format(cc.getLeftBound()) + ";" + df.format(cc.getRightBound()) + ");" + str, curMethod);

            // A criterion without a weight gets two "not set" strings in its bounds list, which
            // isSortable and commitData later detect to refuse the table. Its columns 5 and 6
            // become string cells, which isCellEditable treats as read-only.
            DSMValue dsmw = cc.getWeight();
            if (dsmw == null) {
                ArrayList ar = new ArrayList();
                ar.add(LangManager.getString("ws_swing_label_not_set"));
                ar.add(LangManager.getString("ws_swing_label_not_set"));
                data[i][3] = new DataProgressCell(ar, cc, i, curMethod);
                data[i][4] = new DataProgressCell(ar, cc, i, curMethod, false);
                data[i][5] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
                data[i][6] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
            } else {
                // The weight must be a DSMFuzzy; any other DSMValue subtype fails this cast.
                DSMFuzzy fn = (DSMFuzzy) dsmw;

                ArrayList ar = new ArrayList();
                int s;
                if (fn==null)
                {
                    ar.add(LangManager.getString("ws_swing_label_not_set"));
                    ar.add(LangManager.getString("ws_swing_label_not_set"));
                    data[i][5] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
                    data[i][6] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
                }
                else
                {
                    s = fn.getPoints().size();
                    // Membership type 0 is treated as a single point, so its bounds list holds one
                    // x value. Other types give the x of the first and last points; for example,
                    // points (0.2,0),(0.5,1),(0.8,0) give [0.2, 0.8].
                    if (fn.getMemFuncType() == 0) {
                        ar.add(((Point2D) fn.getPoints().get(0)).getX());
                    } else {
                        ar.add(((Point2D) fn.getPoints().get(0)).getX());
                        ar.add(((Point2D) fn.getPoints().get(s - 1)).getX());
                    }
                    data[i][5] = new DataFuzzyRandomCell(fn, cc, i, curMethod);
                    // Column 6 holds the criterion's normalized weight, marked by the true flag,
                    // beside the raw membership function in column 5.
                    data[i][6] = new DataFuzzyRandomCell((DSMFuzzy) cc.getWeightNorm(), cc, i, curMethod, true);
                }

                // Both progress cells are built on the same list object ar.
                data[i][3] = new DataProgressCell(ar, cc, i, curMethod);
                data[i][4] = new DataProgressCell(ar, cc, i, curMethod, false);

            }

        }

    }

    /**
     * Rebuilds only columns 3 to 6 from each criterion's current weight and leaves rank, name and
     * scale as they are. It does not reallocate data, so the grid must already have a row per
     * criterion from fillData.
     */
    @Override
    public void refreshData() {
        Criterion cc;

        int size = crits.size();
        for (int i = 0; i < size; i++) {
            cc = crits.get(i);

            DSMValue dsmwn = cc.getWeightNorm();
            DSMValue dsmw = cc.getWeight();
            DataCell cellBar = null;
            DataCell cellMemFunc = null;
            DataCell cellWeight = null;
            DataCell cellNorm = null;

                // Uses the same bounds extraction as fillData: one x value for type 0, the first
                // and last x otherwise, or two "not set" strings when there is no weight.
                DSMFuzzy fn = (DSMFuzzy) dsmw;
                ArrayList ar = new ArrayList();
                int s;
                if (fn==null)
                {
                    ar.add(LangManager.getString("ws_swing_label_not_set"));
                    ar.add(LangManager.getString("ws_swing_label_not_set"));
                    cellMemFunc = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
                    cellNorm = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), curMethod);
                }
                else
                {
                    s = fn.getPoints().size();
                    if (fn.getMemFuncType() == 0) {
                        ar.add(((Point2D) fn.getPoints().get(0)).getX());
                    } else {
                        ar.add(((Point2D) fn.getPoints().get(0)).getX());
                        ar.add(((Point2D) fn.getPoints().get(s - 1)).getX());
                    }
                    cellMemFunc = new DataFuzzyRandomCell(fn, cc, i, curMethod);
                    cellNorm = new DataFuzzyRandomCell((DSMFuzzy) dsmwn, cc, i, curMethod, true);
                }

            cellBar = new DataProgressCell(ar, cc, i, curMethod);
            cellWeight = new DataProgressCell(ar, cc, i, curMethod, false);


            // Cells go to the row whose name column equals the criterion name, ignoring case, not
            // to row i, so they follow the criterion if rows were reordered. Every row with a
            // matching name receives the same cell objects.
            for (int j = 0; j < size; j++) {
                DataStringCell cellName = (DataStringCell) data[j][1];
                String strName = (String) cellName.getValue();

                if (strName.equalsIgnoreCase(cc.getName())) {
                    data[j][3] = cellBar;
                    data[j][4] = cellWeight;
                    data[j][5] = cellMemFunc;
                    data[j][6] = cellNorm;
                }
            }
        }
    }


    /**
     * Returns false if any row's column 3 bounds list still holds a "not set" string in either of
     * its one or two slots, as in ["not set","not set"] for an unweighted criterion. Numeric lists
     * such as [0.3] or [0.2,0.8] keep it true. Lists of other sizes are not checked.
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
        // Columns 3 and 4 are always editable. Columns 5 and 6 are editable only when they hold a
        // membership cell rather than a "not set" string cell. The rest are never editable.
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
     * Writes each row's edited bounds back as a new DSMFuzzy weight. It returns false without
     * writing anything when isSortable fails. Otherwise it returns false if any row was invalid,
     * while valid rows are still written.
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

                cell_fn=null;
                // cell_fn stays null when column 5 holds a string cell, and that null later
                // selects the default shape with vertical sides.
                DataCell dc = (DataCell)getValueAt(i, 5);
                if (dc instanceof DataFuzzyRandomCell) cell_fn = (DataFuzzyRandomCell) getValueAt(i, 5);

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
                        // Reversed bounds such as [0.8,0.2] mark the table invalid and skip this
                        // row, so its criterion keeps its previous weight.
                        if (dl > dr) {
                            isValid = false;
                            continue;
                        }
                    }
                }

                DataStringCell cellName = (DataStringCell) getValueAt(i, 1);
                String strName = (String) cellName.getValue();
                // The criterion is looked up in the model by its displayed name, not taken from
                // crits by index, and the lookup must find one for every row.
                child = dsModel.findCriterion(strName);

                DSMFuzzy fn;
                // A single bound becomes a type 0 function with one point at full membership; for
                // example, [0.4] gives (0.4,1.0).
                if (val.size() == 1) {
                    ArrayList<Point2D> pnts = new ArrayList<Point2D>();
                    pnts.add(new Point2D.Double((Double) val.get(0), 1.0));
                    fn = new DSMFuzzy(new ArrayList<Point2D>(pnts), 0);
                } else if (val.size() == 2 && Math.abs((Double) val.get(0) - (Double) val.get(1)) < 0.001) {
                    // Nearly equal bounds collapse into a single-point function
                    ArrayList<Point2D> pnts = new ArrayList<Point2D>();
                    // For example, [0.5,0.5004] differ by 0.0004, which is below 0.001, so they
                    // give the single point (0.5,1.0).
                    pnts.add(new Point2D.Double((Double) val.get(0), 1.0));
                    fn = new DSMFuzzy(new ArrayList<Point2D>(pnts), 0);
                } else {

                    ArrayList<Point2D> pnts = new ArrayList<Point2D>();
                    if (cell_fn != null) {
                        DSMFuzzy fn2 = (DSMFuzzy) cell_fn.getValue();

                        double top1,top2;
                        // Keeps the current function's type and rewrites its copied points to span
                        // the new bounds. The copied list must already have at least three points
                        // for type 1 or four for type 2.
                        switch (fn2.getMemFuncType()) {
                            case 1:
                                pnts = new ArrayList<Point2D>(fn2.getPoints());
                                pnts.set(0, new Point2D.Double((Double) val.get(0), 0.0));
                                // Type 1 is a triangle peaking at the midpoint. For [0.2,0.8], top
                                // = 0.2 + 0.6/2 = 0.5, giving (0.2,0),(0.5,1),(0.8,0).
                                double top = ((Double) val.get(0) + Math.abs((Double) val.get(0) - (Double) val.get(1)) / 2.0);
                                pnts.set(1, new Point2D.Double(top, 1.0));
                                pnts.set(2, new Point2D.Double((Double) val.get(1), 0.0));
                                break;
                            case 2:
                                pnts = new ArrayList<Point2D>(fn2.getPoints());
                                pnts.set(0, new Point2D.Double((Double) val.get(0), 0.0));
                                // Type 2 is a trapezoid whose full-membership plateau covers the
                                // middle third. For [0.2,0.8], top1 = 0.2 + 0.6/3 = 0.4 and top2 =
                                // 0.2 + 1.2/3 = 0.6.
                                top1 = ((Double) val.get(0) + Math.abs((Double) val.get(0) - (Double) val.get(1)) / 3.0);
                                top2 = ((Double) val.get(0) + 2.0 * Math.abs((Double) val.get(0) - (Double) val.get(1)) / 3.0);
                                pnts.set(1, new Point2D.Double(top1, 1.0));
                                pnts.set(2, new Point2D.Double(top2, 1.0));
                                pnts.set(3, new Point2D.Double((Double) val.get(1), 0.0));
                                break;
                        }
                        // For any membership type other than 1 or 2, the switch leaves pnts as the
                        // empty list created above.
                        fn = new DSMFuzzy(new ArrayList<Point2D>(pnts), fn2.getMemFuncType());
                    } else {
                        // Without an existing function, the bounds become a type 2 shape with
                        // vertical sides and full membership between them; for example, [0.2,0.8]
                        // gives (0.2,0),(0.2,1),(0.8,1),(0.8,0).
                        ArrayList<Point2D> pnts2 = new ArrayList<Point2D>();
                        pnts2.add(new Point2D.Double((Double) val.get(0), 0.0));
                        pnts2.add(new Point2D.Double((Double) val.get(0), 1.0));
                        pnts2.add(new Point2D.Double((Double) val.get(1), 1.0));
                        pnts2.add(new Point2D.Double((Double) val.get(1), 0.0));
                        fn = new DSMFuzzy(new ArrayList<Point2D>(pnts2), 2);
                    }
                }
                // Replaces the weight of the criterion found by the row's name.
                child.setWeight(fn);
            }
            return isValid;
        } else {
            return false;
        }
    }
}
