/*
 * Panel with a help label above an extendable table. For a leaf criterion the table holds one
 * folder of category scores. The folder is set to auto-commit. commitResults ends any open cell
 * edit in each folder table, so the owning dialog does not lose a value still being typed.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.CategoryPerformanceFolderModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class FlowSortScoresPanel extends JPanel 
{
	private Criterion criterion;
	private dsExtendableTable et;
	private ExtendableTableModel etm;
	private CategoryPerformanceFolderModel lpfm = null;

	public FlowSortScoresPanel(Criterion criterion) {
            this.criterion = criterion;
            setLayout(new BorderLayout());
            setPreferredSize(new Dimension(450, 300));

            initHelpPanels();

            et = new dsExtendableTable();
            etm = new ExtendableTableModel();


            createF2(criterion);

            et.setModel(etm);

            add(et, BorderLayout.CENTER);
	}


        private void initHelpPanels() 
        {

            JPanel dsHelpPanel = new JPanel();
            JLabel dsHelpLabel = new JLabel();
            dsHelpPanel.setBackground(new Color(255, 255, 255));
            dsHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));

            dsHelpLabel.setBackground(new Color(255, 255, 255));
            dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
            dsHelpLabel.setText(LangManager.getString("ordinal_msg_help_scores"));
            dsHelpPanel.add(dsHelpLabel);

            add(dsHelpPanel, BorderLayout.NORTH);
	}

	private void createF2(Criterion critEntry) {


            // A criterion with children gets no folder, so the table model stays empty.
            if (critEntry.isLeaf()) {
                lpfm = new CategoryPerformanceFolderModel("F2", LangManager.getString("ordinal_title_scores_perf"), critEntry);
                etm.addFolder(lpfm);
                lpfm.setAutoCommit(true);
            }

        }
        
        /**
         * Stops the open editor, if any, in every folder table so a value still being typed is
         * handed to its table model; it writes nothing itself.
         */
        public void commitResults()
        {
            ArrayList<FolderPanel> fps = et.getFolderPanels();
            
            for(int i =0; i < fps.size(); i++)
            {
                CellEditor editor = fps.get(i).getTable().getCellEditor();
                
                if(editor != null) editor.stopCellEditing();
            }
            
           
        }
}
