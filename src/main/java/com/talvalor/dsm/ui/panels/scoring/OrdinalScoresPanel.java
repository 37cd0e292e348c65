/*
 * Builds the scoring panel for one criterion: a white help label with a rounded gray border across
 * the top, and a scrolling table of the alternatives' ordinal scores filling the center. The
 * constructor stores the criterion before calling the two init methods, because the table model
 * reads that criterion's scores when it is built. The help panel goes to BorderLayout.NORTH and
 * the scroll pane to CENTER, so the order of the two init calls does not change the layout.
 */
package com.talvalor.dsm.ui.panels.scoring;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.panels.scoring.table.OrdinalScoresTable;
import com.talvalor.dsm.ui.panels.scoring.table.OrdinalScoresTableModel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Provides a help text and the table of alternatives' ordinal scores.
 */
@SuppressWarnings("serial")
public class OrdinalScoresPanel extends JPanel {

    /** Criterion whose scores are edited*/
    private Criterion crit;

    /**
     * Constructor.
     * @param criterion Criterion whose scores are edited.
     */
    public OrdinalScoresPanel(Criterion criterion) {
        // Must be set before initTable runs, since the table model is constructed from this
        // criterion.
        this.crit = criterion;
        this.setLayout(new BorderLayout());
        initHelpPanels();
        initTable();
    }

    /**
     * Initializes help panels.
     */
    private void initHelpPanels() {
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();
        dsHelpPanel.setBackground(new Color(255, 255, 255));
        dsHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("pos_msg_help"));
        dsHelpPanel.add(dsHelpLabel);
        this.add(dsHelpPanel, BorderLayout.NORTH);
    }

    /**
     * Initializes table.
     */
    protected void initTable() {
        JScrollPane jScrolPane = new JScrollPane();

        // The model reads the alternatives and the criterion's current scores once, here; edits
        // made in the table are written back to the criterion through the model's updateModel.
        OrdinalScoresTableModel mod = new OrdinalScoresTableModel(crit);
        OrdinalScoresTable tbl = new OrdinalScoresTable(mod);

        jScrolPane.setViewportView(tbl);
        this.add(jScrolPane, BorderLayout.CENTER);
    }
}
