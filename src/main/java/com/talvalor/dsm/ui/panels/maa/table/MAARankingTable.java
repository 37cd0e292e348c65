/*
 * Shows the rank-place weights without a Swing header, since the model's row 0 is drawn as the
 * header, and lets the weight cells be typed into. Cells are DataTableCell objects: the editor is
 * given the wrapped value as text, and the renderer is chosen per cell by whether that value is a
 * Double.
 */
package com.talvalor.dsm.ui.panels.maa.table;

import com.talvalor.dsm.ui.panels.scoring.table.DataTableCell;
import com.talvalor.dsm.ui.panels.scoring.table.OrdinalScoresCellDataRender;
import com.talvalor.dsm.ui.panels.scoring.table.OrdinalScoresCellHeaderRender;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Table of the weights of the rank places; its header is the model's row 0.
 */
@SuppressWarnings("serial")
public class MAARankingTable extends JTable {

    /**
     * Constructor.
     * @param dataModel Model of table.
     */
    public MAARankingTable(MAARankingTableModel dataModel) {
        super(dataModel);
        setTableHeader(null);
        setRowHeight(20);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Leaving the table commits the typed text, so an edit is not lost when focus moves away.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        JTextField field = new JTextField();
        field.setBorder(null);
        setDefaultEditor(Object.class, new DefaultCellEditor(field) {
            @Override
            public Component getTableCellEditorComponent(JTable table, Object value,
                    boolean isSelected, int row, int column) {
                // The field gets the wrapped value as a string, so a weight of 0.25 appears as
                // "0.25" rather than as the cell object.
                return super.getTableCellEditorComponent(table,
                        String.valueOf(((DataTableCell) value).getValue()), isSelected, row, column);
            }
        });
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        if (((DataTableCell) getModel().getValueAt(row, column)).getValue() instanceof Double) {
            return new OrdinalScoresCellDataRender();
        }
        return new OrdinalScoresCellHeaderRender();
    }
}
