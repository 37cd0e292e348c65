/*
 * A modal dialog for scoring a criterion, with three tabs: scores, value function and criterion
 * properties. After the UI is built, initForm has the Model save the scores. It also copies the
 * value-function type, piecewise points, exponential K and scale direction into VFProps, so Cancel
 * can restore all of them. Every tab switch commits open score edits. Moving to tab 0 or 2 writes
 * the value-function panel's current function back into the criterion, and moving to tab 1
 * re-initialises the panel for the criterion's function type. OK commits the score edits and saves
 * the function only if tab 1 is showing.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.function.value.ExponentialModel;
import com.talvalor.dsm.ui.components.function.value.LinearModel;
import com.talvalor.dsm.ui.components.function.value.PiecewiseModel;
import com.talvalor.dsm.ui.components.function.value.ValueFunctionModel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.elvorio.viz.grid.Point;

public class RandomScoringDialog extends BaseDialog{
	/**
	 * Used to skip the first switch to tab 0 or 2. That is the event fired when addTab inserts the
	 * first tab and selects it, which happens before vfPanel has been initialised.
	 */
	private int isFirst = 0;
	private JTabbedPane jTabbedPane;
	private Criterion cr = null;
	/**
	 * Raw map keyed by strings; restoreRate casts its entries back to Integer, ArrayList, Double
	 * and Boolean.
	 */
	private HashMap VFProps = new HashMap();	
	private RandomVFPanel vfPanel;
	private RandomScoresPanel scoresPanel;
			
    public RandomScoringDialog(Window owner, Criterion entry){
    	super(owner, true, true, false);
		cr = entry;			    	
		initUI();
		centerOnScreen();
		// initForm must follow initUI, because it calls initPanel on the vfPanel that initUI
		// creates.
		initForm();
    }
	
	private void initForm(){	
		// Saving of alternatives performances
		Model.getInstance().saveScores(cr);
		
		// Value Function type and points
		this.VFProps.put("valFnType", cr.getValueFuncType());
		// Stored as returned. restoreRate installs a clone of this list, so the snapshot itself is
		// never handed to the criterion and stays usable.
		this.VFProps.put("valFnPwPoints", cr.getValueFuncPwPoints());
		this.VFProps.put("valFnExK", cr.getValueFuncExpK());
		this.VFProps.put("positive", cr.getScaleIsPositive());
		
		vfPanel.initPanel();		
	}

    protected void initUI(){

    	// Main framework
        scoresPanel = new RandomScoresPanel(cr);
        vfPanel = new RandomVFPanel(cr);
        
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(LangManager.getString("ws_uf_dlg_title") + " - " + cr.getName());
        initTabbedPane();        
        initButtonsPanel();                                               
		pack();        
    }

	private void initButtonsPanel() {
		 JPanel jButtonsPanel = new JPanel();
		 jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		 JButton OkButton = new JButton();
		 OkButton.setText(LangManager.getString("ws_uf_bt_ok"));
		 OkButton.addActionListener(new ActionListener() {
			        public void actionPerformed(ActionEvent evt) {
			        	actionOk();
			        }
		 });
		 jButtonsPanel.add(OkButton);

		 JButton CancelButton = new JButton();	
		 CancelButton.setText(LangManager.getString("ws_uf_bt_cancel"));
		 CancelButton.addActionListener(new ActionListener() {
			        public void actionPerformed(ActionEvent evt) {
			        	actionCancel();
			        }
		 });            
		 jButtonsPanel.add(CancelButton);
		 
		 getContentPane().add(jButtonsPanel, BorderLayout.SOUTH);
	}

        
    /**
     * Saving only on tab 1 avoids saving twice. Leaving the value-function tab has already saved
     * it, so someone who edits the function, switches to tab 0, then presses OK saves it once.
     */
    protected boolean actionOkRoutine(){
    	// Store alternatives' performances
    	scoresPanel.commitResults();
    	// Store criteria rate and value function info
    	if(jTabbedPane.getSelectedIndex() == 1)
    		saveCurrentValueFunction();
    	return true;            
    }    
    
    protected boolean actionCancelRoutine(){
		 // Cancel returns the scores and all four value-function settings to the values captured
		 // in initForm.
		 restoreRate();
		 return true;
    }
        

	// Tabs for scores and value function
    private void initTabbedPane(){
		jTabbedPane = new JTabbedPane();
		jTabbedPane.setPreferredSize(new Dimension(625, 320));
		jTabbedPane.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent evt){
				jTabbedPaneStateChanged(evt);
			}
			
		});
		// The tab order fixes the indices used elsewhere: 0 is scores, 1 is the value function, 2
		// is the properties. jTabbedPaneStateChanged and actionOkRoutine depend on these numbers.
		jTabbedPane.addTab(LangManager.getString("ws_uf_label_scores"), scoresPanel);
		jTabbedPane.addTab(LangManager.getString("ws_uf_label_uf"), vfPanel);
		jTabbedPane.addTab(LangManager.getString("ws_uf_label_crit_props"), new RandomScalePanel(cr));
		getContentPane().add(jTabbedPane, BorderLayout.CENTER);
    }
    
    private void jTabbedPaneStateChanged(ChangeEvent evt){

		// Every switch commits open score edits, whichever tab is chosen.
		scoresPanel.commitResults();

		int index = jTabbedPane.getSelectedIndex();
    	
    	// After the first event, any switch to tab 0 or 2 saves the panel's current function,
    	// whichever tab was left, including a switch straight between tabs 0 and 2.
    	if(index == 0 || index == 2){
			if(isFirst ==  0) isFirst++;
			else{
				saveCurrentValueFunction();		
			}
    	}else if(index == 1)
    	{
    		// Set value func. type (1 linear, 2 exponential, 3 piecewise)
    		int fnType = cr.getValueFuncType();
    				
    		// Any type code other than 1, 2 or 3 leaves the panel as it is.
    		switch(fnType){
    			case 1: vfPanel.initLinearVF(); break;
    			case 2: vfPanel.initExponentialVF(); break;
    			case 3: vfPanel.initPiecewiseVF(); break;
    		}
    	}		
    }

	private void restoreRate(){
		Model.getInstance().restoreScores();
		cr.setValueFuncType((Integer)VFProps.get("valFnType"));
		// A clone is installed so that later edits to the criterion's list cannot change the
		// snapshot.
		cr.setValueFuncPwPoints((ArrayList)((ArrayList)VFProps.get("valFnPwPoints")).clone());
		cr.setValueFuncExpK((Double)VFProps.get("valFnExK"));
		cr.setScaleIsPositive((Boolean)VFProps.get("positive"));
    }

    /**
     * The panel's model class sets the type code: linear gives 1, exponential gives 2 and stores
     * its lambda as K, piecewise gives 3 and copies its points into a new Point2D list. On a scale
     * that is not positive, each y is flipped, so 0.25 is stored as 0.75. Any other model class
     * changes nothing.
     */
    private void saveCurrentValueFunction(){
    	ValueFunctionModel model =  vfPanel.getVF().getModel();
    	if(model instanceof LinearModel){
    		cr.setValueFuncType(1);
    	}else if(model instanceof ExponentialModel){
    		ExponentialModel em = (ExponentialModel)model;
    		double lam = em.getLambda();
    		cr.setValueFuncType(2);
    		cr.setValueFuncExpK(lam);
    	}else if(model instanceof PiecewiseModel){
    		PiecewiseModel pm = (PiecewiseModel)model;
    		cr.setValueFuncType(3);
    		ArrayList al = new ArrayList();
    		Point p;
    		Point2D p2d;
    		double y;
    		ArrayList<Point> points = pm.getPoints();
    		for(int i=0; i<points.size(); i++){
    			p = points.get(i);
    			y = p.getY();
    			if(!cr.getScaleIsPositive())
    				y = 1-y;
    			p2d = new Point2D.Double(p.getX(),y);	
    			al.add(p2d);    			    		
    		}    		
    		cr.setValueFuncPwPoints(al);
    	}
    }    

	/**
	 * This dialog has no data to refresh, so the method does nothing.
	 */
	@Override
    public void updateData(){
    }
}
