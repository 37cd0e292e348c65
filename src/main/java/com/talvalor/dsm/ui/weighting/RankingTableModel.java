package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;

/**
 * Implements crtiteria ranking with automatically calculation of weights
 */
public class RankingTableModel extends WeightingTableModel {
    /**
     * Parent criterion
     */
    private Criterion cr;
    /**
     * Children of parent criterion
     */
    private ArrayList<Criterion> children;

    /**
     * Empty constructor
     */
    public RankingTableModel() {
        super();
        columnNames = new String[3];
        columnNames[0] = LangManager.getString("ws_ranking_label_criterion");
        columnNames[1] = LangManager.getString("ws_ranking_label_rank");
        columnNames[2] = LangManager.getString("ws_ranking_label_weight");
        // Starts empty so the model is usable before a criterion is loaded.
        data = new Object[0][3];
    }

    /**
     * Constructor
     *
     * @param crit Parent criterion
     */
    public RankingTableModel(Criterion crit) {
        this();

        if (crit != null) {
            cr = crit;
            children = Model.getInstance().getChildren(cr);
            // The weight column shows normalized weights only once every child has a rank. Until
            // then it shows 0.
            boolean allSet = isAllWeightsExist();
            data = new Object[children.size()][3];
            for (int i = 0; i < children.size(); i++) {
                Criterion child = (Criterion)children.get(i);
                data[i][0] = child.getName();
                DSMValue dsmvS = child.getWeight();
                DSMValue dsmvW = child.getWeightNorm();
                // The rank is stored as the child's weight. Its rounded average is cast to byte,
                // and a missing weight shows as 0.
                data[i][1] = dsmvS != null ? new Byte((byte)Math.round(dsmvS.getAvgVal())) : new Byte((byte)0);
                data[i][2] = dsmvW != null && allSet ? new Double(dsmvW.getAvgVal()).doubleValue() : 0;
            }
        } else {
            columnNames = new String[0];
            data = new Object[0][0];
        }
    }

    /**
     * Cell can be editable in column #1
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the rank column is editable.
        if (columnIndex == 1)
            return true;
        else
            return false;
    }

    /**
     * Sets new value to the table. Automatically refreshes weights if it's all weights are set
     *
     * @param aValue Cell value
     * @param rowIndex Row index
     * @param columnIndex Column index
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 1 && aValue != null) {
            // Parsed as a Byte, so the value must fit in -128..127.
            data[rowIndex][1] = new Byte(aValue.toString());
            double dval = Double.parseDouble(aValue.toString());
            // A rank below 1 clears the weight, so a cell cleared to 0 unranks the child.
            children.get(rowIndex).setWeight(dval < 1 ? null : new DSMDouble(dval));
            // The weight column is refreshed for every row, not only the edited one.
            boolean allSet = isAllWeightsExist();
            for (int i = 0; i < data.length; i++) {
                DSMValue dsmvW = children.get(i).getWeightNorm();
                data[i][2] = dsmvW != null && allSet ? new Double(dsmvW.getAvgVal()).doubleValue() : 0;
            }
            fireTableCellUpdated(rowIndex, columnIndex);
            fireTableCellUpdated(rowIndex, columnIndex + 1);
            // Redraws the whole table, which includes the two cells notified above.
            fireTableDataChanged();
        }
    }

    /**
     * Checks whether weights all set in table model
     *
     * @return <code>true</code> if weights all set
     */
    private boolean isAllWeightsExist() {
        if (children == null)
            return false;

        for (Criterion crit : children) {
            DSMValue w = crit.getWeight();
            // Weights below 1 count as unranked, the same threshold used in setValueAt. An empty
            // child list counts as all set.
            if (w == null || w.getAvgVal() < 1)
                return false;
        }
        return true;
    }
}
