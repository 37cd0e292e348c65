package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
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

/**
 * Dialog to edit the ordinal category scores of a criterion
 * 
 */
public class CategoryOrdinalScoringDialog extends BaseDialog
{
	private Criterion cr;
        private FlowSortScoresPanel scoresPanel;

        
         public CategoryOrdinalScoringDialog(Window window)
	{
            this(window, null);
	}

        public CategoryOrdinalScoringDialog(Window window, Criterion entry)
	{
            super(window, true, true, false);
            cr = entry;
            
            scoresPanel = new FlowSortScoresPanel(cr);
            initUI();
		
            centerOnScreen();
            initForm();
	}
        
	private void initForm() 
        {
            
	}
        
        
	protected void initUI() {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setTitle(LangManager.getString("ordinal_title_scores_perf") + " - " + cr.getName());
            
            initScoresPanel();

            initButtonsPanel();
            
            pack();
        }
        
        private void initButtonsPanel() 
        {
            JPanel jButtonsPanel = new JPanel();

            jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            
            JButton OkButton = new JButton();
            OkButton.setText(LangManager.getString("ordinal_button_ok"));
            OkButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        actionOk();
                    }
                });

            jButtonsPanel.add(OkButton);

            JButton CancelButton = new JButton();
            CancelButton.setText(LangManager.getString("ordinal_button_cancel"));
            CancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        actionCancel();
                    }
                });
            jButtonsPanel.add(CancelButton);

            getContentPane().add(jButtonsPanel, BorderLayout.SOUTH);
        }	
        
	protected boolean actionOkRoutine() 
        {
            scoresPanel.commitResults();
            return true;
        }
	protected boolean actionCancelRoutine() 
        {
            restoreRate();
            return true;
        }
        
         private void initScoresPanel() {
                scoresPanel.setPreferredSize(new Dimension(625, 320));
                getContentPane().add(scoresPanel, BorderLayout.CENTER);
	}
        

        
        private void restoreRate()
        {

        }
        

	public void updateData() {

	}	
}
