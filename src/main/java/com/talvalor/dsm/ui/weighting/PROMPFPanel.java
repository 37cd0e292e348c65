/*
 * Lets the user choose one of five preference function types for a criterion and edit its
 * thresholds p and q. The thresholds can be absolute scale values or a percent of the criterion's
 * range. Changing the combo box rebuilds the function through the PreferenceFunction component,
 * then refills the fields from the criterion. Enter in a field validates and stores the value, and
 * toggling the percent box converts the stored values between the two units. A PFObserver on the
 * function model copies model changes back into the fields, and savePF writes the fields and type
 * into the criterion.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.components.function.preference.LevelModel;
import com.talvalor.dsm.ui.components.function.preference.LinearModel;
import com.talvalor.dsm.ui.components.function.preference.PreferenceFunctionModel;
import com.talvalor.dsm.ui.components.function.preference.UShapeModel;
import com.talvalor.dsm.ui.components.function.preference.UsualModel;
import com.talvalor.dsm.ui.components.function.preference.VShapeModel;
import com.talvalor.dsm.ui.dialogs.editor.PreferenceFunction;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class PROMPFPanel extends JPanel {

    private Criterion cr = null;

    private PreferenceFunction pf;

    /**
     * Bounds of the criterion's scale. Their difference is the range used for percent conversion
     * and as the absolute limit on p. Each init method reads them again from the criterion.
     */
    private double scMax, scMin;
    /**
     * Formats p and q for the text fields with the model's parameter accuracy pattern.
     */
    private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyWidePattern());
    /**
     * Set by checkInputText when parsing fails and by the Enter handler on out-of-range values.
     * Each path that sets it clears it again, either in showWrongFormatDlg or at the end of
     * savePQIfExsists.
     */
    private boolean wrongData = false;

    private JLabel Parameter1Label = new JLabel();
    private JTextField tfParamP = new JTextField();

    private JLabel Parameter2Label = new JLabel();
    private JTextField tfParamQ = new JTextField();

    private JComboBox cbPrefFuncType = new JComboBox();
    private JPanel functionPanel = new JPanel();
    private JCheckBox cbIsPercent = new JCheckBox();
    private JLabel labelChBx;

    private JSplitPane pfSplitPane;

    /**
     * The criterion stores the type 1-based while the combo index is 0-based, so type 3 selects
     * index 2, the V-shape.
     */
    public PROMPFPanel(Criterion criterion) {
        super();

        cr = criterion;
        this.setLayout(new BorderLayout());

        pf = new PreferenceFunction(cr);
        scMin = cr.getLeftBound();
        scMax = cr.getRightBound();

        initComponents();
        cbPrefFuncType.setSelectedIndex(cr.getPrefFuncType() - 1);
    }

    public PreferenceFunction getPF() {
        return pf;
    }

    /**
     * Puts pf back into the CENTER of functionPanel, removing it first so the panel holds it only
     * once.
     */
    public void reattachPF() {
        functionPanel.remove(pf);
        functionPanel.add(pf, BorderLayout.CENTER);
    }

    /**
     * The function chart goes on the left and the parameter controls on the right. A resize weight
     * of 0.9 gives most of any extra width to the chart.
     */
    private void initComponents() {
        labelChBx = new JLabel(LangManager.getString("ws_pf_label_perc_scale"));
        pfSplitPane = new JSplitPane();
        pfSplitPane.setDividerLocation(300);
        pfSplitPane.setResizeWeight(0.9);
        pfSplitPane.setMinimumSize(new java.awt.Dimension(620, 302));
        pfSplitPane.setPreferredSize(new java.awt.Dimension(620, 302));
        pfSplitPane.setLeftComponent(initFunctionPanel());
        pfSplitPane.setRightComponent(initPropertiesPanel());
        this.add(pfSplitPane, BorderLayout.CENTER);
    }

    private JPanel initFunctionPanel() {
        functionPanel.setLayout(new java.awt.BorderLayout());
        functionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        functionPanel.setMinimumSize(new java.awt.Dimension(300, 200));
        functionPanel.setPreferredSize(new java.awt.Dimension(300, 200));
        functionPanel.add(pf, BorderLayout.CENTER);
        return functionPanel;
    }

    private JPanel initPropertiesPanel() {
        JPanel propertiesPanel = new JPanel();
        propertiesPanel.setLayout(new java.awt.BorderLayout());
        propertiesPanel.setBorder(BorderFactory.createEtchedBorder());

        JPanel jHelpPanel = new JPanel();
        jHelpPanel.setLayout(new java.awt.BorderLayout());
        jHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        jHelpPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        JLabel jLabel = new javax.swing.JLabel();
        jLabel.setText(LangManager.getString("ws_pf_msg_help"));
        jHelpPanel.add(jLabel, java.awt.BorderLayout.CENTER);

        propertiesPanel.add(jHelpPanel, java.awt.BorderLayout.NORTH);
        propertiesPanel.add(initPFControlsPanel(), java.awt.BorderLayout.CENTER);

        return propertiesPanel;
    }

    private JPanel initPFControlsPanel() {
        JPanel vfControlsPanel = new JPanel();
        vfControlsPanel.setLayout(new java.awt.BorderLayout());
        vfControlsPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        vfControlsPanel.setMinimumSize(new java.awt.Dimension(304, 240));
        vfControlsPanel.setPreferredSize(new java.awt.Dimension(304, 240));
        vfControlsPanel.add(initParametersPanel(), java.awt.BorderLayout.NORTH);

        JPanel jCenterPanel = new JPanel();
        jCenterPanel.setMinimumSize(new java.awt.Dimension(300, 10));
        jCenterPanel.setPreferredSize(new java.awt.Dimension(300, 10));
        vfControlsPanel.add(jCenterPanel, java.awt.BorderLayout.CENTER);

        return vfControlsPanel;
    }

    private JPanel initParametersPanel() {

        JPanel parametersPanel = new JPanel();
        // Five rows by two columns, filled row by row in add order: type label and combo, p label
        // and field, q label and field, then a blank label and the percent checkbox.
        parametersPanel.setLayout(new java.awt.GridLayout(5, 2, 5, 5));
        parametersPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        parametersPanel.setMinimumSize(new java.awt.Dimension(300, 140));
        parametersPanel.setPreferredSize(new java.awt.Dimension(300, 140));

        JLabel FunctionLabel = new javax.swing.JLabel();
        FunctionLabel.setText(LangManager.getString("ws_pf_label_func_type"));
        FunctionLabel.setPreferredSize(new java.awt.Dimension(50, 15));
        parametersPanel.add(FunctionLabel);

        // Item order must match the switch in reinitPrefFunc and the 1-based stored type: index 0
        // usual, 1 U-shape, 2 V-shape, 3 level, 4 linear.
        cbPrefFuncType.setModel(new DefaultComboBoxModel(new String[]{LangManager.getString("pf_usual"), LangManager.getString("pf_ushape"), LangManager.getString("pf_vshape"), LangManager.getString("pf_level"), LangManager.getString("pf_linear")}));
        cbPrefFuncType.setMinimumSize(new java.awt.Dimension(50, 24));
        cbPrefFuncType.setPreferredSize(new java.awt.Dimension(50, 24));
        cbPrefFuncType.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                // 1 is ItemEvent.SELECTED. The deselect event of the old item is ignored, so the
                // function is rebuilt once per change.
                if (e.getStateChange() == 1) {
                    actionTypeSelected();
                }
            }
        });
        parametersPanel.add(cbPrefFuncType);

        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        tfParamP.setEditable(true);
        // Enter in either field validates both visible fields together.
        tfParamP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionParameterPQChanged();
            }
        });

        Parameter2Label.setText(LangManager.getString("ws_pf_label_param_q") + ": ");
        tfParamQ.setEditable(true);
        tfParamQ.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionParameterPQChanged();
            }
        });

        parametersPanel.add(Parameter1Label);
        parametersPanel.add(tfParamP);

        parametersPanel.add(Parameter2Label);
        parametersPanel.add(tfParamQ);

        JLabel jEmptyLabel = new javax.swing.JLabel();
        jEmptyLabel.setText(" ");
        parametersPanel.add(jEmptyLabel);

        JPanel jChBxPanel = new JPanel();
        jChBxPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));
        // Toggling converts the stored thresholds to the new units instead of reinterpreting the
        // typed numbers.
        cbIsPercent.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionParameterPercentsChanged();
            }
        });
        jChBxPanel.add(labelChBx);
        jChBxPanel.add(cbIsPercent);

        parametersPanel.add(jChBxPanel);

        return parametersPanel;
    }

    /**
     * The usual function has no thresholds, so every parameter control is hidden and no observer
     * is attached.
     */
    public void initUsualPF() {

        Parameter1Label.setVisible(false);
        tfParamP.setVisible(false);
        Parameter2Label.setVisible(false);
        tfParamQ.setVisible(false);
        cbIsPercent.setVisible(false);
        labelChBx.setVisible(false);

        scMin = cr.getLeftBound();
        scMax = cr.getRightBound();

        pf.initUsualPF();
    }

    /**
     * Only p is used. The observer goes on the model that pf holds after initialisation, and the
     * field is filled from the criterion in the units its percent flag selects.
     */
    public void initUShapePF() {

        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        tfParamP.setVisible(true);
        Parameter2Label.setVisible(false);
        tfParamQ.setVisible(false);
        cbIsPercent.setVisible(true);
        labelChBx.setVisible(true);

        pf.initUShapePF();
        pf.getModel().addObserver(new PFObserver());

        scMin = cr.getLeftBound();
        scMax = cr.getRightBound();

        tfParamP.setText(df.format(cr.getPrefFuncP()));
        cbIsPercent.setSelected(cr.getPrefFuncIsPercent());
    }

    /**
     * Same steps as initUShapePF, for the V-shape function.
     */
    public void initVShapePF() {

        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        tfParamP.setVisible(true);
        Parameter2Label.setVisible(false);
        tfParamQ.setVisible(false);
        cbIsPercent.setVisible(true);
        labelChBx.setVisible(true);

        pf.initVShapePF();
        pf.getModel().addObserver(new PFObserver());

        scMin = cr.getLeftBound();
        scMax = cr.getRightBound();

        tfParamP.setText(df.format(cr.getPrefFuncP()));
        cbIsPercent.setSelected(cr.getPrefFuncIsPercent());
    }

    /**
     * Level uses both thresholds, so the q label and field are shown and filled as well.
     */
    public void initLevelPF() {

        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        tfParamP.setVisible(true);
        Parameter2Label.setText(LangManager.getString("ws_pf_label_param_q") + ": ");
        Parameter2Label.setVisible(true);
        tfParamQ.setVisible(true);
        cbIsPercent.setVisible(true);
        labelChBx.setVisible(true);

        pf.initLevelPF();
        pf.getModel().addObserver(new PFObserver());

        scMin = cr.getLeftBound();
        scMax = cr.getRightBound();

        tfParamP.setText(df.format(cr.getPrefFuncP()));
        tfParamQ.setText(df.format(cr.getPrefFuncQ()));
        cbIsPercent.setSelected(cr.getPrefFuncIsPercent());
    }

    /**
     * Same steps as initLevelPF, for the linear function.
     */
    public void initLinearPF() {

        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        tfParamP.setVisible(true);
        Parameter2Label.setText(LangManager.getString("ws_pf_label_param_q") + ": ");
        Parameter2Label.setVisible(true);
        tfParamQ.setVisible(true);
        cbIsPercent.setVisible(true);
        labelChBx.setVisible(true);

        pf.initLinearPF();
        pf.getModel().addObserver(new PFObserver());

        scMin = cr.getLeftBound();
        scMax = cr.getRightBound();

        tfParamP.setText(df.format(cr.getPrefFuncP()));
        tfParamQ.setText(df.format(cr.getPrefFuncQ()));
        cbIsPercent.setSelected(cr.getPrefFuncIsPercent());
    }

    /**
     * Keeps q below p for the two-threshold types. If the stored q exceeds p, q becomes 80% of p:
     * p = 10 and q = 12 gives q = 8. A q equal to p is left alone.
     */
    private void correctPQ() {
        double p = cr.getPrefFuncP();
        double q = cr.getPrefFuncQ();
        if (p < q) {
            q = p * 0.8;
            cr.setPrefFuncPQ(p, q);
        }
    }

    /**
     * Rebuilds the function and fields for the selected index from the criterion's stored values.
     * It then sets the model label to the criterion's units and repaints. Any index other than 1
     * to 4 falls to the usual function.
     */
    private void reinitPrefFunc() {

        int index = cbPrefFuncType.getSelectedIndex();

        switch (index) {
            case 1:
                initUShapePF();
                break;
            case 2:
                initVShapePF();
                break;
            case 3:
                // Level and linear read both thresholds, so q is corrected before the fields are
                // filled.
                correctPQ();
                initLevelPF();
                break;
            case 4:
                correctPQ();
                initLinearPF();
                break;
            default:
                initUsualPF();
        }
        pf.getModel().setLabel(cr.getUnits());
        functionPanel.repaint();
    }

    private void actionTypeSelected() {
        // The fields are cleared first. They stay empty for the usual type, and the other types
        // refill them from the criterion.
        tfParamP.setText("");
        tfParamQ.setText("");
        reinitPrefFunc();
    }

    /**
     * Silently stores the fields into the criterion when they parse and satisfy 0 < q < p < max.
     * Invalid input is dropped without a dialog, and the error flag is cleared. Example in
     * absolute mode with range 0 to 10: p = 4 and q = 2 are saved, but p = 12 is ignored. With the
     * usual type the fields are empty, so parsing fails and nothing is saved.
     */
    public void savePQIfExsists() {
        // max is 100 in percent mode and the range width otherwise. It reads the criterion's
        // current flag, so when called from the percent toggle the text is checked in the units it
        // was typed in, before the flag changes.
        double max = cr.getPrefFuncIsPercent() ? 100 : scMax - scMin;
        // Commas become dots, so both "0,5" and "0.5" parse as 0.5.
        double p = checkInputText(tfParamP.getText().replace(',', '.'));
        // Whether the q field is visible tells whether the current type uses q.
        if (tfParamQ.isVisible()) {
            double q = checkInputText(tfParamQ.getText().replace(',', '.'));
            if (!wrongData && p < max && p > 0 && q < p && q > 0) {
                cr.setPrefFuncPQ(p, q);
            }
        } else {
            if (!wrongData && p < max && p > 0) {
                cr.setPrefFuncP(p);
            }
        }
        if (wrongData) {
            wrongData = false;
        }
    }

    /**
     * Uses the same bounds as savePQIfExsists, but a failure shows the warning dialog and leaves
     * the criterion and chart unchanged. Success stores the values and rebuilds the function, so
     * the chart and the reformatted fields show them.
     */
    private void actionParameterPQChanged() {

        boolean isPercent = cr.getPrefFuncIsPercent();
        double p = checkInputText(tfParamP.getText().replace(',', '.'));
        double d = scMax - scMin;
        if (tfParamQ.isVisible()) {

            double q = checkInputText(tfParamQ.getText().replace(',', '.'));


            // A parse failure in either field is reported before the range check, because the
            // failed value reads as 0.
            if (wrongData) {
                showWrongFormatDlg();
                return;
            } else if ((isPercent && p < 100 && p > 0 && q < p && q > 0) || (!isPercent && p < d && p > 0 && q < p && q > 0)) {
                cr.setPrefFuncPQ(p, q);
            } else {
                // An out-of-range value only sets the flag here; the dialog is shown once below.
                wrongData = true;
            }
        } else {
            if (wrongData) {
                showWrongFormatDlg();
                return;
            } else if ((isPercent && p < 100 && p > 0) || (!isPercent && p < d && p > 0)) {
                cr.setPrefFuncP(p);
            } else {
                wrongData = true;
            }
        }

        if (wrongData) {
            showWrongFormatDlg();
            return;
        }
        reinitPrefFunc();
    }

    /**
     * First saves any valid typed values in the old units, then converts the stored p and q to the
     * new units and stores the new flag. With range 0 to 200, switching to percent turns p = 50
     * into 25, and switching back turns 25 into 50.
     */
    private void actionParameterPercentsChanged() {

        savePQIfExsists();

        boolean isPercent = cbIsPercent.isSelected();
        double cp = cr.getPrefFuncP(),
                cq = cr.getPrefFuncQ(),
                d = scMax - scMin;


        if (isPercent) {
            cp = (cp / d) * 100;
            cq = (cq / d) * 100;

        } else {
            cp = (cp / 100) * d;
            cq = (cq / 100) * d;
        }

        cr.setPrefFuncIsPercent(isPercent);
        cr.setPrefFuncPQ(cp, cq);

        // Both flag and values are stored before this call, which reads them back to refill the
        // fields and chart.
        reinitPrefFunc();

    }

    /**
     * Stores the fields first, then the type as combo index + 1.
     */
    public void savePF() {
        savePQIfExsists();
        cr.setPrefFuncType(cbPrefFuncType.getSelectedIndex() + 1);
    }

    /**
     * Returns 0 on a parse failure and sets wrongData, so callers must check the flag rather than
     * the value. A blank field also fails.
     */
    private double checkInputText(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException ex) {
            wrongData = true;
            return 0;
        }
    }

    /**
     * Clears the flag before showing, so the next edit starts without a stale error.
     */
    private void showWrongFormatDlg() {
        wrongData = false;
        JOptionPane.showMessageDialog(this, LangManager.getString("ws_pf_msg_err_format"), LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Copies p and q from the function model into the text fields whenever the model notifies,
     * converting to percent of the range when the criterion's flag is set. With range 0 to 200, a
     * model p of 50 shows as 25. Only the fields change; the criterion gets the values when they
     * are saved or Enter is pressed.
     */
    private class PFObserver implements java.util.Observer {

        @Override
        public void update(Observable o, Object arg) {
            evfMouseDragged();
        }

        private void evfMouseDragged() {
            PreferenceFunctionModel model = pf.getModel();
            double d = scMax - scMin;

            // The usual model has no parameters, so nothing is shown.
            if (model instanceof UsualModel) {
            } else if (model instanceof UShapeModel) {
                double p = ((UShapeModel) model).getP();
                if (cr.getPrefFuncIsPercent()) {
                    p = (((UShapeModel) model).getP() / d) * 100;
                }
                tfParamP.setText(df.format(p));
            } else if (model instanceof VShapeModel) {
                double p = ((VShapeModel) model).getP();
                if (cr.getPrefFuncIsPercent()) {
                    p = (((VShapeModel) model).getP() / d) * 100;
                }
                tfParamP.setText(df.format(p));
            } else if (model instanceof LevelModel) {
                double p = ((LevelModel) model).getP();
                if (cr.getPrefFuncIsPercent()) {
                    p = (((LevelModel) model).getP() / d) * 100;
                }
                double q = ((LevelModel) model).getQ();
                if (cr.getPrefFuncIsPercent()) {
                    q = (((LevelModel) model).getQ() / d) * 100;
                }
                tfParamP.setText(df.format(p));
                tfParamQ.setText(df.format(q));
            } else if (model instanceof LinearModel) {
                double p = ((LinearModel) model).getP();
                if (cr.getPrefFuncIsPercent()) {
                    p = (((LinearModel) model).getP() / d) * 100;
                }
                double q = ((LinearModel) model).getQ();
                if (cr.getPrefFuncIsPercent()) {
                    q = (((LinearModel) model).getQ() / d) * 100;
                }
                tfParamP.setText(df.format(p));
                tfParamQ.setText(df.format(q));
            }
        }
    }
}
