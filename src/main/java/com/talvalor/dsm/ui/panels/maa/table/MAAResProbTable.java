package com.talvalor.dsm.ui.panels.maa.table;

import com.talvalor.dsm.ui.components.pseudo3dplot.model.Pseudo3dPlotModel;
import com.talvalor.dsm.ui.panels.scoring.table.DataTableCell;
import com.talvalor.dsm.ui.panels.scoring.table.OrdinalScoresCellDataRender;
import com.talvalor.dsm.ui.panels.scoring.table.OrdinalScoresCellHeaderRender;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * Table of rank probabilities. Selecting the row of an alternative highlights
 * its series in the 3-D plot.
 */
@SuppressWarnings("serial")
public class MAAResProbTable extends JTable {

    /** Model of the 3-D plot whose series follow the selection.*/
    private Pseudo3dPlotModel graphModel = null;

    /**
     * Constructor.
     * @param dataModel Model of table.
     */
    public MAAResProbTable(MAAResProbTableModel dataModel) {
        super(dataModel);
        setTableHeader(null);
        setRowHeight(20);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Waits for the end of a drag, so the plot updates once per selection.
                if (!e.getValueIsAdjusting()) {
                    selectionPerformed();
                }
            }
        });
    }

    /**
     * Sets the model of the 3-D plot that shows the selected alternative.
     * @param m Model of the plot.
     */
    public void setGraphListener(Pseudo3dPlotModel m) {
        graphModel = m;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // Probabilities are Doubles; the names in row 0 and column 0 get the header look.
        if (((DataTableCell) getModel().getValueAt(row, column)).getValue() instanceof Double) {
            return new OrdinalScoresCellDataRender();
        }
        return new OrdinalScoresCellHeaderRender();
    }

    /**
     * Marks the cells of the selected row and selects its series in the plot;
     * the header row selects none.
     */
    private void selectionPerformed() {
        // -1 when nothing is selected, which, like the header row 0, marks no cells.
        int sr = getSelectedRow();
        for (int j = 0; j < getRowCount(); j++) {
            for (int i = 0; i < getColumnCount(); i++) {
                ((DataTableCell) getModel().getValueAt(j, i)).setSelected(sr > 0 && j == sr);
            }
        }
        repaint();
        if (graphModel != null) {
            // Row i shows alternative i-1, so the series index is the row minus one; -1 for the
            // header or no selection.
            graphModel.selectSeries(sr > 0 ? sr - 1 : -1);
        }
    }
}
