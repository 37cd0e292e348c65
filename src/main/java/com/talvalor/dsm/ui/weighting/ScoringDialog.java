/*
 * Shows three tabs for one criterion: alternative scores, its value function, and its scale
 * properties. Before any edit, initForm saves the scores through Model.saveScores and keeps the
 * value function type, exponential K, piecewise points and scale direction in props; restoreRate
 * writes these back on Cancel. The value function shown in VFPanel is copied onto the criterion
 * when the user moves to tab 0 or 2, or on OK while the value function tab is still selected.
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

import java.awt.FlowLayout;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.elvorio.viz.grid.Point;

public class ScoringDialog extends BaseDialog {

    private Criterion cr = null;
    /**
     * Holds the cancel snapshot under fixed string keys. restoreRate casts each entry back to
     * Integer, Double, ArrayList or Boolean, so the keys and value types here and in initForm must
     * stay in step.
     */
    private java.util.HashMap props = new java.util.HashMap();
    /**
     * Stays 0 until the tab pane has fired its first change event; jTabbedPaneStateChanged uses it
     * to skip saving on that event.
     */
    private int isFirst = 0;

    private ScoresPanel scoresPanel;                // scores panel
    private VFPanel vfPanel;                        // value function panel
    private javax.swing.JTabbedPane jTabbedPane;    // tabbed panel

    /** Creates new Scoring dialog. */
    public ScoringDialog(java.awt.Window parent, Criterion entry) {
        super(parent, true, true, false);
        cr = entry;
        isFirst = 0;
        // initUI must run before initForm, because initForm calls vfPanel.initPanel on the panel
        // created here.
        initUI();
        centerOnScreen();
        initForm();
    }

    private void initForm() {
        // keep current scores and value function settings for cancel
        Model.getInstance().saveScores(cr);
        props.put("valFnType", cr.getValueFuncType());
        props.put("valFnPwPoints", cr.getValueFuncPwPoints());
        props.put("valFnExK", cr.getValueFuncExpK());
        props.put("positive", cr.getScaleIsPositive());
        vfPanel.initPanel();
    }

    /** Create and place UI controls. */
    protected void initUI() {
        scoresPanel = new ScoresPanel(cr);
        vfPanel = new VFPanel(cr);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(com.talvalor.dsm.utils.LangManager.getString("ws_vf_dlg_title") + " - " + cr.getName());

        initTabbedPane();
        initButtonsPanel();

        pack();
    }

    private void initButtonsPanel() {
        javax.swing.JPanel jButtonsPanel = new javax.swing.JPanel();
        jButtonsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

        javax.swing.JButton OkButton = new javax.swing.JButton();
        OkButton.setText(com.talvalor.dsm.utils.LangManager.getString("ws_vf_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				actionOk();
			}
		});
        jButtonsPanel.add(OkButton);

        javax.swing.JButton CancelButton = new javax.swing.JButton();
        CancelButton.setText(com.talvalor.dsm.utils.LangManager.getString("ws_vf_bt_cancel"));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				actionCancel();
			}
		});
        jButtonsPanel.add(CancelButton);

        getContentPane().add(jButtonsPanel, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Invoke after "Ok" button pressed.
     * Commits score edits and the value function shown on the value function tab.
     *
     * @return always true.
     */
    protected boolean actionOkRoutine() {
        // stop pending score edits
        scoresPanel.commitResults();
        // if value function tab is selected -> saveCurrentValueFunction
        if (jTabbedPane.getSelectedIndex() == 1) {
            // Moving away from tab 1 already saves the value function through the change listener,
            // so it is saved here only when OK is pressed while tab 1 is still shown.
            saveCurrentValueFunction();
        }
        return true;
    }

    /** Invoke when the "cancel button" is clicked. */
    protected boolean actionCancelRoutine() {
        restoreRate();
        return true;
    }

    //==================================================================================================================
    // tabbedPane functions
    //==================================================================================================================
    private void initTabbedPane() {
        jTabbedPane = new javax.swing.JTabbedPane();
        jTabbedPane.setPreferredSize(new java.awt.Dimension(700, 350));
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jTabbedPaneStateChanged(evt);
			}
		});

        // Adding the first tab selects index 0 and fires a change event while the dialog is still
        // being built; isFirst makes that event skip saving. The tab order fixes the indexes used
        // by the listener and by actionOkRoutine: 0 scores, 1 value function, 2 properties.
        jTabbedPane.addTab(LangManager.getString("ws_vf_label_scores"), scoresPanel);
        jTabbedPane.addTab(LangManager.getString("ws_vf_label_vf"), vfPanel);
        jTabbedPane.addTab(LangManager.getString("ws_vf_label_crit_props"), new ScalePanel(cr));

        getContentPane().add(jTabbedPane, java.awt.BorderLayout.CENTER);
    }

    private void jTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {
        // stop pending score edits
        scoresPanel.commitResults();
        // if index == 0 (scoresPanel) or 2 (scalePanel) - saveCurrentValueFunction, otherwise - init the value function view by type
        int index = jTabbedPane.getSelectedIndex();
        // Moving to tab 0 or 2 from any tab writes the value function back, including a direct
        // switch between 0 and 2.
        if (index == 0 || index == 2) {
            if (isFirst != 0) {
                saveCurrentValueFunction();
            } else {
                isFirst++;
            }
        } else if (index == 1) {
            // Entering tab 1 rebuilds the value function view from the criterion's stored type,
            // using the same codes as saveCurrentValueFunction: 1 linear, 2 exponential, 3
            // piecewise. Any other type leaves the view unchanged.
            int fnType = cr.getValueFuncType();
            switch (fnType) {
                case 1:
                    vfPanel.initLinearVF();
                    break;
                case 2:
                    vfPanel.initExponentialVF();
                    break;
                case 3:
                    vfPanel.initPiecewiseVF();
                    break;

            }
        }
    }

    private void restoreRate() {
        Model.getInstance().restoreScores();
        // The type is restored first. K is written back only when the old type is 2, and the
        // points only when it is 3, so the setting not matching the old type keeps whatever value
        // it has now.
        int oldType = (Integer) props.get("valFnType");
        cr.setValueFuncType(oldType);
        if (oldType == 2) {
            cr.setValueFuncExpK(((Double) props.get("valFnExK")).doubleValue());
        } else if (oldType == 3) {
            // The criterion receives a copy of the saved list, so the list held in props is not
            // the one passed to the criterion.
            cr.setValueFuncPwPoints((ArrayList) ((ArrayList) props.get("valFnPwPoints")).clone());
        }
        cr.setScaleIsPositive(((Boolean) props.get("positive")).booleanValue());
    }

    private void saveCurrentValueFunction() {
        // Derives the type from the model class chosen in the value function panel. Linear stores
        // type 1, exponential stores type 2 with its lambda as K, and piecewise stores type 3 with
        // its points. Any other model changes nothing.
        ValueFunctionModel model = vfPanel.getVF().getModel();
        if (model instanceof LinearModel) {
            cr.setValueFuncType(1);
        } else if (model instanceof ExponentialModel) {
            ExponentialModel em = (ExponentialModel) model;
            double lam = em.getLambda();
            cr.setValueFuncType(2);
            cr.setValueFuncExpK(lam);
        } else if (model instanceof PiecewiseModel) {
            PiecewiseModel pm = (PiecewiseModel) model;
            cr.setValueFuncType(3);
            ArrayList<Point2D> al = new ArrayList<Point2D>();
            ArrayList<Point> points = pm.getPoints();
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(i);
                double y = p.getY();
                // On a scale that is not positive, each point's y value is mirrored before
                // storing; for example, a point at y 0.3 is saved as 0.7.
                if (!cr.getScaleIsPositive()) {
                    y = 1 - y;
                }
                Point2D point = new Point2D.Double(p.getX(), y);
                al.add(point);
            }
            cr.setValueFuncPwPoints(al);
        }
    }

    /** Not implemented. */
    public void updateData() {
    }
}
