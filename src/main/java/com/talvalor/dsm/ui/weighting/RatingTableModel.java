package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;

import java.util.ArrayList;

/**
 * Model for RatingTable.<br>
 */
public class RatingTableModel extends WeightingTableModel {
    /** criterion. */
    private Criterion cr;

    /** children array for current criterion. */
    private ArrayList<Criterion> children;

    /**
     * Creates new table model.
     */
    public RatingTableModel() {
        // Three fixed columns: child name, integer points, normalized weight.
        columnNames    = new String[3];
        columnNames[0] = com.talvalor.dsm.utils.LangManager.getString("ws_rating_label_criterion");
        columnNames[1] = com.talvalor.dsm.utils.LangManager.getString("ws_rating_label_points");
        columnNames[2] = com.talvalor.dsm.utils.LangManager.getString("ws_rating_label_weight");
        // No rows until a criterion is given. With a null criterion the table stays empty,
        // children stays null, and isAllWeightsExist returns false.
        data           = new Object[0][3];
    }

    /**
     * Constructs table model using criterion.
     *
     * @param entry root scale element
     */
    public RatingTableModel(final Criterion entry) {
        this();
        cr = entry;

        if (cr != null) {
            children = Model.getInstance().getChildren(cr);
            data     = new Object[children.size()][3];
            DSMValue dsmvS;
            DSMValue dsmvW;
            // Computed once before the loop, since nothing in the loop changes a weight.
            boolean allSet = isAllWeightsExist();

            for (int i = 0; i < children.size(); i++) {
                Criterion child = children.get(i);
                data[i][0] = child.getName();

                // get weight
                dsmvS = child.getWeight();
                dsmvW = child.getWeightNorm();
                // Points are the rounded average weight, e.g. 49.6 shows as 50. A child with no
                // weight shows 0.
                data[i][1] = (dsmvS != null) ? new Integer((int) Math.round(dsmvS.getAvgVal().doubleValue())) : new Integer(0);
                // The normalized weight is shown only when every child has a weight of at least 1.
                // Otherwise every row shows 0.0.
                data[i][2] = ((dsmvW != null) && allSet) ? new Double(dsmvW.getAvgVal().doubleValue()).doubleValue() : 0.0;
            }
        }
    }

    /**
     * Rebuild data from criterion.
     */
    public void loadData() {
    }

    /**
     * Update weight from table data.
     */
    public void commitData() {
    }

    /**
     * Are cells editable?
     *
     * @param rowIndex row index
     * @param columnIndex column index
     *
     * @return true only if column == 1 (i.e. column with points)
     */
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        if (columnIndex == 1) {
            return true;
        }

        return false;
    }

    /**
     * Invoked when the user edits the value in the cell.
     * Can be set value only for the points column.
     * Automatically set value for the weight column.
     *
     * @param aValue value to assign to cell
     * @param rowIndex row index
     * @param columnIndex column index
     */
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        if ((columnIndex == 1) && (aValue != null)) {
            // The text must be an integer. Otherwise the Integer constructor throws before any
            // weight is touched.
            data[rowIndex][1] = new Integer(aValue.toString());

            double dval = Double.parseDouble(aValue.toString());
            Criterion criterion = children.get(rowIndex);
            // The weight goes straight onto the criterion; the dialog's Cancel relies on the
            // weights saved when it opened.
            criterion.setWeight(new DSMDouble(dval));

            // Changing one child's points changes every normalized weight, so all rows are
            // recomputed.
            boolean allSet = isAllWeightsExist();
            DSMValue dsmvW;

            for (int i = 0; i < data.length; i++) {
                // get weight
                criterion = children.get(i);
                dsmvW     = criterion.getWeightNorm();
                data[i][2] = ((dsmvW != null) && allSet) ? new Double(dsmvW.getAvgVal().doubleValue()).doubleValue() : 0.0;
            }

            fireTableCellUpdated(rowIndex, columnIndex);
            fireTableCellUpdated(rowIndex, columnIndex + 1);
            // Covers every row, since all weights may change. The two single-cell updates above
            // are included in it.
            fireTableDataChanged();
        }
    }

    /**
     * Are all weights exists?
     *
     * @return true if all weights exists.
     */
    private boolean isAllWeightsExist() {
        if (children == null) {
            return false;
        }

        for (Criterion crit : children) {
            DSMValue w = crit.getWeight();

            // A weight below 1 counts as missing, e.g. 0 points or an average of 0.5.
            if ((w == null) || (w.getAvgVal() < 1)) {
                return false;
            }
        }

        return true;
    }
}
