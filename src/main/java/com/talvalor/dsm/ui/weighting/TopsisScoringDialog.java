/*
 * Shows a dialog with one tab holding a TOPSIS scores panel for a criterion, which defaults to the
 * model's root. The constructor builds the UI first and then has the model save that criterion's
 * scores as a snapshot. Each tab change and the OK action commit the panel's results through
 * commitResults. Cancel instead asks the model to restore the saved scores. The Model singleton
 * holds the state that links the snapshot to the restore.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * TOPSIS scoring dialog
 */
public class TopsisScoringDialog extends BaseDialog {
	
	/**
	 * Criterion whose scores are shown; it is set in the constructor before initUI, which reads
	 * its name for the title and passes it to the panel.
	 */
	private Criterion cr = null;
	
	private JTabbedPane jTabbedPane;
	private TopsisScoresPanel scoresPanel;
	
    public TopsisScoringDialog(Window parent) {
        // With no explicit criterion, the model's root criterion is scored.
        this(parent, Model.getInstance().getRoot());
    }
    
    /** Creates new form TopsisScoringDialog */
    public TopsisScoringDialog(Window parent, Criterion entry) {
        super(parent, true, true, false);
        cr = entry;
        
        initUI();
        centerOnScreen();
        // Runs after initUI, so the snapshot is taken once the panel exists and before any commit
        // can happen.
        initForm();
    }

    private void initForm() {
        Model.getInstance().saveScores(cr);
    }

    @Override
    protected void initUI() {
    	// Created first because initTabbedPane adds this panel as its only tab.
    	scoresPanel = new TopsisScoresPanel(cr);
    	
    	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    	// Title
    	setTitle(LangManager.getString("ws_ip_label_scores") + " - " + cr.getName()); 
        
        // Tabbed Pane
        initTabbedPane();
        
        initButtonsPanel();
        
        pack();
    }
    
    /**
     * Action initialization
     */
    private void initButtonsPanel() {
        JPanel jButtonsPanel = new JPanel();
        jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        JButton OkButton = new JButton();
        OkButton.setText(LangManager.getString("ws_ip_bt_ok"));
        OkButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                actionOk();
            }
        });
        jButtonsPanel.add(OkButton);

        JButton CancelButton = new JButton();
        CancelButton.setText(LangManager.getString("ws_ip_bt_cancel"));
        CancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                actionCancel();
            }
        });
        jButtonsPanel.add(CancelButton);

        getContentPane().add(jButtonsPanel, BorderLayout.SOUTH);
    }

    protected boolean actionOkRoutine() {
    	// Commits the panel's edits and always returns true.
    	scoresPanel.commitResults();
    	
    	return true;
    }

    protected boolean actionCancelRoutine() {
    	// Also undoes results committed by earlier tab changes, by restoring the snapshot taken in
    	// initForm.
    	restoreRate();
    	    	
    	return true;
    }
    
	@Override
	public void updateData() {
	}
    
    /**
     * Tabbed pane initialization
     */
    private void initTabbedPane() {
        jTabbedPane = new JTabbedPane();
        // Fixed preferred size in pixels, which pack uses to size the center area.
        jTabbedPane.setPreferredSize(new Dimension(625, 320));
        jTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        
        jTabbedPane.addTab(LangManager.getString("ws_ip_label_scores"), scoresPanel);
        
        getContentPane().add(jTabbedPane, BorderLayout.CENTER);
    }

    private void jTabbedPaneStateChanged(ChangeEvent evt) {
    	// Commits the panel's results on every tab selection change, not only on OK.
    	scoresPanel.commitResults();
    }
    
    private void restoreRate() { 	
    	// Takes no criterion; it restores whatever saveScores last stored.
    	Model.getInstance().restoreScores();
    }
    
}
