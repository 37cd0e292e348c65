/*
 * Edits the per-category ordinal scores of one criterion through a FlowSortScoresPanel, with OK
 * committing the edits and Cancel rolling them back. The constructor builds the panel, lays out
 * the window, then snapshots the criterion's current scores for every model category into
 * oldScores. The snapshot holds one value per category in centroid mode and a left/right pair
 * otherwise. Cancel writes those values back by index, while OK asks the panel to commit its
 * results.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Category;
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
import java.util.ArrayList;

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
        private ArrayList<Category> cats;
        /**
         * Holds one entry per category in cats, in the same order, so restoreRate can pair them by
         * index.
         */
        private ArrayList<Double[]> oldScores = new ArrayList<Double[]>();

        
         public CategoryOrdinalScoringDialog(Window window)
	{
            // Without an explicit criterion, the dialog edits the model's root.
            this(window, Model.getInstance().getRoot());
	}

        public CategoryOrdinalScoringDialog(Window window, Criterion entry)
	{
            super(window, true, true, false);
            cr = entry;
            
            // The panel must exist before initUI, which sizes it and adds it to the content pane.
            scoresPanel = new FlowSortScoresPanel(cr);
            initUI();
		
            centerOnScreen();
            // Runs after the UI is built, so the snapshot is taken once per dialog, at
            // construction time.
            initForm();
	}
        
	private void initForm() 
        {
            cats = Model.getInstance().getCategories();
            // The category list is read once here and reused by restoreRate. The snapshot's shape
            // follows the model's centroid flag at this moment; for example, two categories in
            // non-centroid mode give [[left1, right1], [left2, right2]].
            for (Category cat : cats)
                oldScores.add(Model.getInstance().isCentroid() ? new Double[]{cr.getCatScoreCenter(cat)}
                        : new Double[]{cr.getCatScoreLeft(cat), cr.getCatScoreRight(cat)});
	}
        
        
	protected void initUI() {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setTitle(LangManager.getString("ordinal_title_scores_perf") + " - " + cr.getName());
            
            initScoresPanel();

            initButtonsPanel();
            
            // pack uses the 625x320 preferred size set on the scores panel to size the window.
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
            // The panel writes its edited values into the criterion; returning true lets the base
            // dialog finish the OK action.
            scoresPanel.commitResults();
            return true;
        }
	protected boolean actionCancelRoutine() 
        {
            // Puts back the scores captured in initForm, discarding whatever the panel changed.
            restoreRate();
            return true;
        }
        
         private void initScoresPanel() {
                scoresPanel.setPreferredSize(new Dimension(625, 320));
                getContentPane().add(scoresPanel, BorderLayout.CENTER);
	}
        

        
        private void restoreRate()
        {
            for (int i = 0; i < cats.size(); i++) {
                Double[] s = oldScores.get(i);
                // The array length encodes the mode recorded in initForm: one element means the
                // centre score, and two mean the left and right bounds.
                if (s.length == 1) cr.setCatScoreCentr(cats.get(i), s[0]);
                else { cr.setCatScoreLeft(cats.get(i), s[0]); cr.setCatScoreRight(cats.get(i), s[1]); }
            }
        }
        

	/**
	 * Does nothing for this dialog.
	 */
	public void updateData() {

	}	
}
