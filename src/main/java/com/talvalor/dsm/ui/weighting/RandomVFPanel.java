/*
 * Edits the value function of one criterion inside a split pane: the left side holds the
 * ValueFunction graph component and the right side holds a help text, a combo box choosing linear,
 * exponential or piecewise, and two read-only fields showing the current parameters. Picking a
 * combo item runs the matching init method, which has vf set up the new model, refreshes labels
 * and fields, and sets the model label to the criterion's units. initPanel syncs the combo with
 * the criterion's stored function type without firing that rebuild. In exponential mode an
 * observer on the model keeps the lambda field in step with later model changes.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.function.value.ExponentialModel;
import com.talvalor.dsm.ui.components.function.value.LinearModel;
import com.talvalor.dsm.ui.components.function.value.ValueFunctionModel;
import com.talvalor.dsm.ui.dialogs.editor.ValueFunction;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * Panel for editing random value function definition
 */
public class RandomVFPanel extends JPanel {
    /**
     * Criterion whose value function is edited
     */
    private Criterion cr = null;
    /**
     * Graph component built from cr in the constructor; each mode switch calls one of its init
     * methods, and the panel then reads the resulting model back through getModel.
     */
    private ValueFunction vf;
    private ValueFunctionModel vfModel;

    JLabel Parameter1Label = new JLabel();
    JTextField Parameter1TextField = new JTextField();
    JLabel Parameter2Label = new JLabel();
    JTextField Parameter2TextField = new JTextField();
    /**
     * Items are added in the fixed order linear, exponential, piecewise, so in initPanel the index
     * is the criterion's function type minus one.
     */
    JComboBox FunctionComboBox = new JComboBox();
    JPanel functionPanel = new JPanel();

    /**
     * Shared formatter for every parameter shown in the text fields, built once from the model's
     * accuracy pattern when the panel is created.
     */
    private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());

    /**
     * Kept in a field so initPanel can detach and reattach this same listener instance.
     */
    private VFCBItemListener checkBoxListener;


    /**
     * Constructor
     *
     * @param cr Criterion, which contains value function definition
     */
    public RandomVFPanel(Criterion cr) {
        this.cr = cr;

        setLayout(new BorderLayout());

        vf = new ValueFunction(cr, false);
        vfModel = vf.getModel();

        initComponents();
    }

    /**
     * Returns just value function.
     *
     * @return Value function
     */
    public ValueFunction getVF() {
        return vf;
    }

    /**
     * Re-adds the value function component to the function panel
     */
    public void reloadVF() {
        // A Swing component has only one parent, so if vf was added to another container it left
        // functionPanel; this puts it back into the center slot.
        functionPanel.remove(vf);
        functionPanel.add(vf, BorderLayout.CENTER);
    }

    /**
     * Initialize panel
     */
    public void initPanel() {
        // The listener is detached so the programmatic selection below does not rebuild the model,
        // which for exponential would load defaults; types other than 1 to 3 leave the current
        // selection unchanged.
        FunctionComboBox.removeItemListener(checkBoxListener);
        int type = cr.getValueFuncType();
        switch (type) {
            case 1:
                FunctionComboBox.setSelectedIndex(0);
                break;

            case 2:
                FunctionComboBox.setSelectedIndex(1);
                break;

            case 3:
                FunctionComboBox.setSelectedIndex(2);
                break;
        }
        // Reattached so later picks by the user switch the function again.
        FunctionComboBox.addItemListener(checkBoxListener);
    }

    /**
     * Lays out all components
     */
    private void initComponents() {
        JSplitPane jWeightingPanes;

        jWeightingPanes = new JSplitPane();
        // The left pane starts 300 px wide and takes 90% of any extra width when the split pane
        // grows.
        jWeightingPanes.setDividerLocation(300);
        jWeightingPanes.setResizeWeight(0.9);
        jWeightingPanes.setMinimumSize(new Dimension(620, 302));
        jWeightingPanes.setPreferredSize(new Dimension(620, 302));

        jWeightingPanes.setLeftComponent(initFunctionPanel());
        jWeightingPanes.setRightComponent(initPropertiesPanel());

        add(jWeightingPanes, BorderLayout.CENTER);
    }

    /**
     * Initializes function graphic panel
     *
     * @return Function panel
     */
    private JPanel initFunctionPanel() {
        functionPanel.setLayout(new BorderLayout());
        functionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        functionPanel.setMinimumSize(new Dimension(300, 200));
        functionPanel.setPreferredSize(new Dimension(300, 200));

        functionPanel.add(vf, BorderLayout.CENTER);

        return functionPanel;
    }

    /**
     * Initialize the right panel
     *
     * @return Initialized right panel
     */
    private JPanel initPropertiesPanel() {
        JPanel jRightPanel = new JPanel();
        jRightPanel.setLayout(new BorderLayout());
        jRightPanel.setBorder(BorderFactory.createEtchedBorder());

        JPanel jHelpPanel = new JPanel();
        jHelpPanel.setLayout(new BorderLayout());
        jHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        jHelpPanel.setBorder(BorderFactory.createEtchedBorder());

        JLabel jLabel = new JLabel();
        jLabel.setText(LangManager.getString("ws_uf_msg_help"));

        jHelpPanel.add(jLabel, BorderLayout.CENTER);

        jRightPanel.add(jHelpPanel, BorderLayout.NORTH);

        jRightPanel.add(initVFControlsPanel(), BorderLayout.CENTER);

        return jRightPanel;
    }

    /**
     * Initialize panel with value function controls
     *
     * @return Value function controls panel
     */
    private JPanel initVFControlsPanel() {
        JPanel jVFParametersPanel = new JPanel();
        jVFParametersPanel.setLayout(new BorderLayout());
        jVFParametersPanel.setBorder(BorderFactory.createEtchedBorder());
        jVFParametersPanel.setMinimumSize(new Dimension(304, 200));
        jVFParametersPanel.setPreferredSize(new Dimension(304, 200));

        jVFParametersPanel.add(initParametersPanel(), BorderLayout.NORTH);

        JPanel jCenterPanel = new JPanel();
        jCenterPanel.setMinimumSize(new Dimension(300, 50));
        jCenterPanel.setPreferredSize(new Dimension(300, 50));
        jVFParametersPanel.add(jCenterPanel, BorderLayout.CENTER);

        return jVFParametersPanel;
    }

    /**
     * Initialize panel with function type selector and read-only parameters
     *
     * @return Initialized parameters panel
     */
    private JPanel initParametersPanel() {
        JPanel jParametersPanel = new JPanel();
        // Four rows by two columns give eight cells; seven components are added, the blank label
        // filling the first cell of the fourth row.
        jParametersPanel.setLayout(new GridLayout(4, 2, 5, 5));
        jParametersPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jParametersPanel.setMinimumSize(new Dimension(300, 100));
        jParametersPanel.setPreferredSize(new Dimension(300, 100));

        JLabel FunctionLabel = new JLabel();
        FunctionLabel.setText(LangManager.getString("ws_uf_label_func_type"));
        FunctionLabel.setPreferredSize(new Dimension(50, 15));

        jParametersPanel.add(FunctionLabel);

        // The same LangManager keys are used in FunctionComboBoxItemStateChanged, which compares
        // the selected text against them, so the item texts and those checks always match.
        FunctionComboBox.setModel(new DefaultComboBoxModel(new String[]{LangManager.getString("fn_linear"),
                LangManager.getString("fn_exponential"),
                LangManager.getString("fn_piecewise")}));
        FunctionComboBox.setMinimumSize(new Dimension(50, 24));
        FunctionComboBox.setPreferredSize(new Dimension(50, 24));

        checkBoxListener = new VFCBItemListener();
        FunctionComboBox.addItemListener(checkBoxListener);


        jParametersPanel.add(FunctionComboBox);

        Parameter1Label.setText(LangManager.getString("ws_uf_label_lft_y"));
        // The fields are display-only; their text is written by the init methods and by
        // VFObserver.
        Parameter1TextField.setEditable(false);

        Parameter2Label.setText(LangManager.getString("ws_uf_label_rgh_y"));
        Parameter2TextField.setEditable(false);

        jParametersPanel.add(Parameter1Label);
        jParametersPanel.add(Parameter1TextField);
        jParametersPanel.add(Parameter2Label);
        jParametersPanel.add(Parameter2TextField);

        JLabel jEmptyLabel = new JLabel();
        jEmptyLabel.setText(" ");
        jParametersPanel.add(jEmptyLabel);

        return jParametersPanel;
    }

    /**
     * Sets up value function panels in linear mode
     */
    public void initLinearVF() {
        Parameter1Label.setText(LangManager.getString("ws_uf_label_lft_y"));
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setText(LangManager.getString("ws_uf_label_rgh_y"));
        Parameter2Label.setVisible(true);
        Parameter2TextField.setVisible(true);

        // getModel is cast to LinearModel right after, so initLinearModel must leave a LinearModel
        // installed or a ClassCastException follows; the fields then show the y values of its two
        // end points.
        vf.initLinearModel();
        LinearModel lmodel = (LinearModel)vf.getModel();
        Parameter1TextField.setText(df.format(Double.valueOf((lmodel).getP1().getY())));
        Parameter2TextField.setText(df.format(Double.valueOf((lmodel).getP2().getY())));
    }

    /**
     * Sets up value function panels in exponential mode
     */
    public void initExponentialVF() {
        initExponentialVF(false);
    }

    /**
     * loadDefault is passed through to initExponentialModel; the combo listener passes true, the
     * no-argument overload false. The lambda field first shows the criterion's stored exponent and
     * is then rewritten by VFObserver whenever the model notifies.
     */
    public void initExponentialVF(boolean loadDefault) {
        Parameter1Label.setText(LangManager.getString("ws_uf_label_lambda"));
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);

        vf.initExponentialModel(loadDefault);
        // Registers on whatever model initExponentialModel just installed, so the field follows
        // that model's lambda.
        vf.getModel().addObserver(new VFObserver());
        Parameter1TextField.setText(df.format(cr.getValueFuncExpK()));
    }

    /**
     * Sets up value function panels in piecewise mode
     */
    public void initPiecewiseVF() {
        // Piecewise mode has no shown parameters, so both label and field pairs are hidden.
        Parameter1Label.setVisible(false);
        Parameter1TextField.setVisible(false);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);

        vf.initPiecewiseModel();
    }

    private class VFCBItemListener implements ItemListener {

        @Override
        public void itemStateChanged(java.awt.event.ItemEvent evt) {
            // JComboBox fires DESELECTED for the old item and SELECTED for the new one; reacting
            // only to SELECTED runs the switch once per change.
            if (evt.getStateChange() == ItemEvent.SELECTED)
                FunctionComboBoxItemStateChanged(evt);

        }

        private void FunctionComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
            // Cleared first so piecewise mode, which writes no field, leaves no stale values
            // behind.
            Parameter1TextField.setText("");
            Parameter2TextField.setText("");
            if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_linear"))) {
                initLinearVF();
            } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_exponential"))) {
                initExponentialVF(true);
            } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_piecewise"))) {
                initPiecewiseVF();
            }
            // Runs after the init call because that call may install a new model, which then gets
            // the criterion's units as its label.
            vf.getModel().setLabel(cr.getUnits());
        }
    }

    private class VFObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            // The notification's source and argument are ignored; the current model is read again.
            evfMouseDragged();
        }

        private void evfMouseDragged() {
            ValueFunctionModel mdl = vf.getModel();
            // Only the exponential model has a shown parameter to refresh; other models leave the
            // field as it is.
            if (mdl instanceof ExponentialModel) {
                ExponentialModel emdl = (ExponentialModel)mdl;
                Parameter1TextField.setText(df.format(emdl.getLambda()));
            }
        }
    }
}
