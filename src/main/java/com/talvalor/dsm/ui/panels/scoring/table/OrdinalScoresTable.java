/*
 * Shows an OrdinalScoresTableModel without a column header, since the model keeps its titles in
 * row 0 and column 0. Renderer and editor are chosen per cell by the cell's value: a Double or the
 * not-set label gets the score renderer and the text editor, while any other string gets the title
 * renderer and the default editor. Single-row selection sets the selected flag on every cell of
 * the chosen row, which both renderers use for shading; selecting row 0 clears every flag.
 */
package com.talvalor.dsm.ui.panels.scoring.table;

import com.talvalor.dsm.ui.panels.scoring.events.ValueChangedEvent;
import com.talvalor.dsm.utils.LangManager;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table.
 */
@SuppressWarnings("serial")
public class OrdinalScoresTable extends JTable {

    /**
     * Constructor.
     * @param dataModel Model of table.
     */
    public OrdinalScoresTable(OrdinalScoresTableModel dataModel) {
        super(dataModel);
        // Column titles live in model row 0, so a separate header would duplicate them.
        this.setTableHeader(null);
        this.setRowHeight(20);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                selectionPerformed();     
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
       // Chosen per cell rather than per column because column 1 holds the title string in row 0
       // and scores below it. Example: row 0, column 1 holds the performance label and gets the
       // title renderer, and a row holding 3.0 gets the score renderer.
       Object value = getModel().getValueAt(row, column);
       Object cell;
       cell = ((DataTableCell)value).getValue();
       if (cell instanceof String) {
           if (((String) cell).equalsIgnoreCase(LangManager.getString("pos_label_not_set"))){
               return new OrdinalScoresCellDataRender();
           } else {
               return new OrdinalScoresCellHeaderRender();
           }
       } else if(cell instanceof Double) {
           return new OrdinalScoresCellDataRender();
       } else {
           return super.getCellRenderer(row, column);
       }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TableCellEditor getCellEditor(int row, int column) {
       Object value = getModel().getValueAt(row, column);
       Object cell;
       cell = ((DataTableCell)value).getValue();
       if (cell instanceof String) {
           if (((String) cell).equalsIgnoreCase(LangManager.getString("pos_label_not_set"))){
               // A fresh editor is bound to this row and column, so its committed value reaches
               // the model's updateModel(row, column).
               OrdinalScoresCellDataEditor editor = new OrdinalScoresCellDataEditor();
               editor.addValueChangedListener(new ValueChangedEvent(this.getModel(), row, column));
               return editor;
           } else {
               // Other strings sit in row 0 and column 0, where the model's isCellEditable returns
               // false.
               return super.getCellEditor(row, column);
           }
       } else if(cell instanceof Double) {
           OrdinalScoresCellDataEditor editor = new OrdinalScoresCellDataEditor();
           editor.addValueChangedListener(new ValueChangedEvent(this.getModel(), row, column));
           return editor;
       } else {
           return super.getCellEditor(row, column);
       }
    }

   /**
    * {@inheritDoc}
    */
    @Override
    public OrdinalScoresTableModel getModel() {
        return (OrdinalScoresTableModel) super.getModel();
    }

    /**
     * Sets the table model.
     * @param dataModel Model of table.
     */
    public void setModel(OrdinalScoresTableModel dataModel) {
        super.setModel(dataModel);
    }
      
    /**
     * Selects alternative on the line.
     */
    private void selectionPerformed() {
        int nc = getColumnCount();
        int nr = getRowCount();
        // getSelectedRow returns -1 when nothing is selected; -1 is not 0, so the loop below runs,
        // no row matches, and every flag is cleared.
        int sr = getSelectedRow();
        if (getSelectedRow() != 0) {
            // Example with three alternatives (four rows): selecting row 2 sets the flags of both
            // cells in row 2 and clears them in rows 0, 1 and 3.
            for (int j = 0; j < nr; j++) {
                boolean fl = false;
                if (sr == j) {
                    fl = true;
                } 
                DataTableCell tmp;
                for (int i = 0; i < nc; i++) {
                    tmp = (DataTableCell) getModel().getValueAt(j, i);
                    tmp.setSelected(fl);
                }
            }
        } else {
            // Row 0 is the title row, so selecting it clears all marks.
            for (int j = 0; j < nr; j++) {
                DataTableCell tmp;
                for (int i = 0; i < nc; i++) {
                    tmp = (DataTableCell) getModel().getValueAt(j, i);
                    tmp.setSelected(false);
                }
            }
        }
    }
}
