/*
 * Folder panel that builds a dsStructureFolderTable with cell selection and an orange highlight.
 * It listens to the table's model and keeps the panel's height fitted to the row count.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;
import com.talvalor.dsm.ui.components.perftable.et.FolderTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class dsFolderPanel extends FolderPanel implements TableModelListener {
    public dsFolderPanel(FolderModel dataModel) {
        super(dataModel);
    }

    protected JPanel getTablePanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // The cast relies on getFolderTable below creating a dsStructureFolderTable.
        dsStructureFolderTable dsTable = (dsStructureFolderTable)table ;
        dsStructureSelectionModel dsmsm = new dsStructureSelectionModel(dsTable);
        dsTable.setCellSelectionEnabled(true);
        dsTable.setSelectionModel(dsmsm);

        // A second instance for columns; rows and columns each get their own selection model.
        dsmsm = new dsStructureSelectionModel(dsTable);
        dsTable.getColumnModel().setSelectionModel(dsmsm);

        dsTable.setSelectionBackground(Color.ORANGE);

        
        dsTable.getModel().addTableModelListener(this);
        
        panel.add(dsTable);

        adjustPanelSize(panel);
        
        return panel;
    }
    
    @Override
    protected FolderTable getFolderTable(FolderModel fModel) {
        return new dsStructureFolderTable(fModel);
    }

    public void tableChanged(TableModelEvent e) {
        // Insert, delete and update cover every event type, so any model change refits the height.
        if (e.getType()==e.DELETE||e.getType()==e.INSERT||e.getType()== TableModelEvent.UPDATE) {
            adjustPanelSize(tablePanel);
        }
    }
    
    
    private void adjustPanelSize(JPanel tablePanel) {
        int rowHeight = table.getRowHeight();
        int spacing = table.getIntercellSpacing().height;
        // Height tracks rows only: with 20-pixel rows, 5 rows give 5*20+3 = 103. Width may grow to
        // 32767 but not shrink below 20.
        int height = model.getRowCount() * rowHeight + 3;
        int width = table.getColumnModel().getTotalColumnWidth();
        tablePanel.setMaximumSize(new Dimension(32767, height));
        tablePanel.setMinimumSize(new Dimension(20, height));
    }
}
