/*
 * Builds a modal dialog for one criterion with three tabs: fuzzy scores, its value function and
 * its scale properties. On opening, it snapshots the criterion's scores through the model and
 * copies its value-function settings into a map, so Cancel can put them back. Tab changes commit
 * the score table. Leaving the value-function tab writes the chart's current function back into
 * the criterion, and entering it rebuilds the chart from the criterion's stored type code. OK
 * commits scores and, if the value-function tab is still showing, saves the function as well.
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.elvorio.viz.grid.Point;

public class FuzzyScoringDialog extends BaseDialog{
    
    /**
     * Holds the value-function settings as they were when the dialog opened, under the keys
     * "valFnType", "valFnPwPoints", "valFnExK" and "positive". restoreRate reads them back with
     * the same keys and casts, so a key renamed in only one place fails on cancel.
     */
    private HashMap VFProps = new HashMap();
    /**
     * The pattern comes from the model; initForm then replaces the decimal separator so numbers
     * are formatted with '.' whatever the locale.
     */
    private DecimalFormat df = new DecimalFormat( Model.getInstance().getParamAccuracyPattern());

    
    /** Criterion, to show scores for */
    private Criterion cr;
    
    /** indicator if value function tab is shown first time */
    private int isFirst = 0;
    
    private JTabbedPane jTabbedPane;
    private FuzzyScoresPanel scoresPanel;
    private FuzzyVFPanel vfPanel;
    
    /** Creates new scoring dialog */
    public FuzzyScoringDialog(Window w, Criterion entry) {
        super(w,true,true,false);
        setTitle( LangManager.getString( "ws_fvf_label_scores_perf" ) + " - " + entry.getName());
        cr = entry;
        
        // initUI must run first because it creates vfPanel, which initForm uses. It also packs the
        // dialog, so centerOnScreen works with the packed size.
        initUI();
        centerOnScreen();
        initForm();
    }
    
    private void initForm(){
        // getDecimalFormatSymbols returns a copy, so the changed separator only takes effect once
        // the copy is set back on df.
        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // Snapshots the scores before any edit; restoreRate pairs this with Model.restoreScores
        // when the user cancels.
        Model.getInstance().saveScores(cr);
        
        VFProps.put("valFnType", cr.getValueFuncType());
        VFProps.put("valFnPwPoints", cr.getValueFuncPwPoints());
        VFProps.put("valFnExK", cr.getValueFuncExpK());
        VFProps.put("positive", cr.getScaleIsPositive());
        
        // Runs after the snapshot so the combo and chart start from the criterion's stored
        // function type.
        vfPanel.initPanel();
    }
    
    @Override
    protected void initUI(){
        scoresPanel = new FuzzyScoresPanel(cr);
        vfPanel = new FuzzyVFPanel(cr);
        initTabbedPane();
        initButtonsPanel();
        pack();
    }
    
    private void initButtonsPanel(){
        JPanel jButtonsPanel;
        JButton OkButton;
        JButton CancelButton;
        
        jButtonsPanel = new JPanel();
        jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        OkButton = new JButton();
        OkButton.setText( LangManager.getString( "ws_fvf_bt_ok" ) );
        OkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actionOk();
            }
        });
        
        jButtonsPanel.add(OkButton);
        CancelButton = new JButton();
        CancelButton.setText( LangManager.getString( "ws_fvf_bt_cancel" ) );
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actionCancel();
            }
        });
        
        jButtonsPanel.add(CancelButton);
        getContentPane().add(jButtonsPanel, BorderLayout.SOUTH);

    }

    @Override
    protected boolean actionOkRoutine() {

        // Tab changes save the value function only when the user leaves tab 1. An OK pressed while
        // tab 1 is still selected would lose the edits without this explicit save.
        scoresPanel.commitResults();
        if (jTabbedPane.getSelectedIndex() == 1)
            saveCurrentValueFunction();
        return true;
    }

    @Override
    protected boolean actionCancelRoutine() {
        // Rolls back both the scores and the value-function fields; returning true lets the cancel
        // go ahead.
        restoreRate();
        return true;
    }
    
    private void initTabbedPane(){
        jTabbedPane = new JTabbedPane();
        jTabbedPane.setPreferredSize(new Dimension(625,320));
        // The listener is registered before any tab exists, so the first addTab, which selects tab
        // 0, already triggers jTabbedPaneStateChanged during construction.
        jTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        jTabbedPane.addTab(LangManager.getString( "ws_fvf_label_scores" ),scoresPanel);
        jTabbedPane.addTab(LangManager.getString( "ws_fvf_label_vf" ), vfPanel);
        jTabbedPane.addTab(LangManager.getString( "ws_fvf_label_crit_props" ), new FuzzyScalePanel(cr));
        
        getContentPane().add(jTabbedPane, BorderLayout.CENTER);
    }

    /**
     * Runs on every selection change and commits the score table each time, whichever tab is
     * shown.
     */
    private void jTabbedPaneStateChanged(ChangeEvent evt) {
        scoresPanel.commitResults();
        int index = jTabbedPane.getSelectedIndex();
        if(index == 0 || index == 2){
            // The first event comes from building the tabs while isFirst is 0, so nothing is saved
            // then. Every later selection of tab 0 or 2 copies the chart's function into the
            // criterion.
            if(isFirst != 0){
                saveCurrentValueFunction();
            }
            else isFirst++;
        } else if (index == 1){
            // Type codes map 1 to linear, 2 to exponential and 3 to piecewise. Any other code
            // leaves the chart as it is.
            int fnType = cr.getValueFuncType();
            switch( fnType ){
                case 1:
                    vfPanel.initLinearVF();
                    break;
                case 2:
                    vfPanel.initExponentialVF();
                    break;
                case 3:
                    vfPanel.initPiecewiseVF();
                    break;
                default:
                    // do nothing
            }
        }
    }
    
    @Override
    public void updateData() {
        
    }

    /**
     * Restore saved scores and value function settings
     */
    private void restoreRate() {
        Model.getInstance().restoreScores();
        cr.setValueFuncType((Integer)VFProps.get("valFnType"));
        // Cloning gives the criterion its own list object, while the point objects inside are
        // shared with the snapshot.
        cr.setValueFuncPwPoints((ArrayList)((ArrayList)VFProps.get("valFnPwPoints")).clone());
        cr.setValueFuncExpK((Double)VFProps.get("valFnExK"));
        cr.setScaleIsPositive((Boolean)VFProps.get("positive"));
    }

    /**
     * Works out the type code from the chart model's class: linear stores only the code,
     * exponential also stores lambda, and piecewise stores its points. Any other model class
     * leaves the criterion unchanged.
     */
    private void saveCurrentValueFunction() {
        ValueFunctionModel model = vfPanel.getVF().getModel();
        if (model instanceof LinearModel)  {
            LinearModel lm = (LinearModel)model;
            cr.setValueFuncType(1);
        } else if (model instanceof ExponentialModel) {
            ExponentialModel em = (ExponentialModel)model;
            double lam = em.getLambda();
            cr.setValueFuncType(2);
            cr.setValueFuncExpK(lam);
        } else if (model instanceof PiecewiseModel) {
            PiecewiseModel pm = (PiecewiseModel)model;
            cr.setValueFuncType(3);
            
            ArrayList al = new ArrayList();
            ArrayList<Point> points = pm.getPoints();
            
            for(int i=0; i<points.size(); i++) {
                Point p = points.get(i);

                float x = (float) p.getX();
                float y = (float) p.getY();
                // For a scale that is not positive the stored y is mirrored; for example, a chart
                // point at (0.25, 0.8) is stored as (0.25, about 0.2) in float precision.
                if (!cr.getScaleIsPositive()) {
                    y = 1-y;
                }
                Point2D point = new Point2D.Float(x,y);
                al.add(point);
            }
            
            cr.setValueFuncPwPoints(al);
        }
    }
    
}
