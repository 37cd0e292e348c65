/*
 * Panel with a help label above an extendable table. For a leaf criterion the table shows one
 * folder of alternative performance scores. commitResults ends any open cell edit in every folder
 * table, so the owning dialog does not lose a value still being typed.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.CriterionPerformanceFolderModel;
import com.talvalor.dsm.ui.components.perftable.uimodels.LeafPerformanceFolderModel;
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

public class FuzzyScoresPanel extends JPanel {

	private dsExtendableTable et;
	private ExtendableTableModel etm;
	/**
	 * lpfm is set only for a leaf criterion; otherwise the table model gets no folder and the
	 * table is empty.
	 */
	private LeafPerformanceFolderModel lpfm = null;
	private CriterionPerformanceFolderModel cpfm = null;

        public FuzzyScoresPanel(Criterion criterion) 
        {
            initHelpPanels();

            et = new dsExtendableTable();
            etm = new ExtendableTableModel();
            
            createF2(criterion);
            // The folder is added to the model before the model is attached to the table.
            et.setModel(etm);
            
            setLayout(new BorderLayout());
            setPreferredSize(new Dimension(453, 302));
            add(et, BorderLayout.CENTER);
	}

	private void initHelpPanels() {
		JPanel dsHelpPanel = new JPanel();
		JLabel dsHelpLabel = new JLabel();

		dsHelpPanel.setBackground(new Color(255, 255, 255));
		dsHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));

		dsHelpLabel.setBackground(new Color(255, 255, 255));
		dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		dsHelpLabel.setText(LangManager.getString("ws_fvf_msg_help"));
		dsHelpPanel.add(dsHelpLabel);

		add(dsHelpPanel, BorderLayout.NORTH);
	}

	private void createF2(Criterion critEntry) {

            if(critEntry.isLeaf()) {
                lpfm = new LeafPerformanceFolderModel(LangManager.getString("ws_fvf_label_alt_perf_scores"), critEntry, false);
			etm.addFolder(lpfm);
            }

        }

        /**
         * Stops the editor of each folder table in turn; a table with no active edit returns null
         * and is skipped.
         */
        public void commitResults() {
            ArrayList<FolderPanel> fps = et.getFolderPanels();

            for (int i = 0; i < fps.size(); i++) {

                FolderPanel fp = fps.get(i);
                
                CellEditor editor = fp.getTable().getCellEditor();
                
                if(editor != null) editor.stopCellEditing();
            }
            
           
        }
}
