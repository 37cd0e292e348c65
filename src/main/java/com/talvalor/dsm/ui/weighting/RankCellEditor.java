/*
 * Edits a rank cell with a button: getTableCellEditorComponent records the table, row and column
 * and shows the cell's rank, and a mouse press on the button either clears that rank or assigns
 * the lowest free one in the column. Ranks are bytes with 0 meaning unranked; clearing writes the
 * 0 straight into the table, while assigning ends the edit so the table stores getCellEditorValue.
 */
package com.talvalor.dsm.ui.weighting;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The RankCellEditor is responsible for editing the byte values in
 * the Criteria Ranking table.
 * The editor will always return a non null value.
 */
public class RankCellEditor extends AbstractCellEditor implements TableCellEditor, MouseListener {
    private JButton button;
    private byte rankValue;
    private JTable table = null;
    private int row;
    private int column;

    public RankCellEditor() {
        button = new JButton();
        button.setBackground(Color.WHITE);
        button.setUI(new RankButtonUI());
        button.addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Clears the rank of a ranked cell; otherwise assigns the lowest rank
     * not yet used in the column.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // No cell has been edited yet, so there is no table, row or column to work with.
        if (table == null)
            return;

        // A ranked cell is cleared by writing 0 through setValueAt directly instead of ending the
        // edit.
        if (rankValue != 0) {
            rankValue = 0;
            button.setText("");
            table.setValueAt(new Byte(rankValue), row, column);
            return;
        }

        // mask[r] is true when rank r is already used in this column; index 0 is never marked, and
        // every stored rank must lie between 0 and the row count or the index is out of range.
        int n = table.getRowCount() + 1;
        boolean[] mask = new boolean[n];
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            Byte value = (Byte)table.getValueAt(i, column);

            if (value != null) {
                mask[(int)value.byteValue()] = false;

                if (value.byteValue() > 0)
                    mask[(int)value.byteValue()] = true;
            }
        }

        // Finds the smallest unused rank from 1; e.g. with column ranks 1, 0, 3, 0 the loop stops
        // at i = 2. If ranks 1 to rowCount are all taken, i ends at rowCount + 1.
        for (i = 1; i < n; i++) {
            if (!mask[i])
                break;
        }

        rankValue = (byte)i;

        button.setText("" + rankValue);
        // Makes the table pull getCellEditorValue and store the new rank in the edited cell.
        fireEditingStopped();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    public Object getCellEditorValue() {
        return new Byte(rankValue);
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
        this.table = table;
        this.row = row;
        this.column = column;

        // Null and 0 both mean unranked and show a blank button.
        if ((value == null) || (((Byte)value).byteValue() == 0)) {
            button.setText("");
            rankValue = 0;
        } else {
            button.setText(((Byte)value).toString());
            rankValue = ((Byte)value).byteValue();
        }

        return button;
    }
}
