/*
 * Provides the value-function tab: a split pane with the criterion's value-function chart on the
 * left and, on the right, a help text, a function-type combo box and two read-only parameter
 * fields. The criterion's type code 1, 2 or 3 matches combo index 0, 1 or 2 and the linear,
 * exponential or piecewise chart. initPanel sets the combo from the criterion with the item
 * listener detached, while a user's choice in the combo goes through the listener and rebuilds the
 * chart. For the exponential function, an observer on the chart model copies lambda into the first
 * parameter field whenever the model notifies.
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
import java.awt.Color;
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

public class FuzzyVFPanel extends JPanel{
    
    private Criterion cr;
    private ValueFunction vf;
    private ValueFunctionModel vfModel;
    
    /**
     * These label and field pairs are reused for every function type: each init method relabels
     * them, fills them or hides them.
     */
    JLabel Parameter1Label = new JLabel();
    JTextField Parameter1TextField = new JTextField();
    JLabel Parameter2Label = new JLabel();
    JTextField Parameter2TextField = new JTextField();
    JComboBox FunctionComboBox = new JComboBox();
    JPanel functionPanel = new JPanel();
    
    private DecimalFormat df = new DecimalFormat( Model.getInstance().getParamAccuracyPattern());

    private JSplitPane vfSplitPane;
    /**
     * A single listener instance, so initPanel can detach and reattach exactly this object.
     */
    private VFCBItemListener checkBoxListener = new VFCBItemListener();
    
    /** Creates a new instance of FuzzyVFPanel */
    public FuzzyVFPanel(Criterion criterion) {
        super();
        cr = criterion;
        
        setLayout(new BorderLayout());
        
        vf = new ValueFunction(cr, false);
        vfModel = vf.getModel();
        initComponents();
    }

    public ValueFunction getVF() {
        return vf;
    }

    /**
     * Detaches the chart component and adds the same one back in the center of the function panel.
     */
    public void reloadVF(){
        functionPanel.remove(vf);
        functionPanel.add(vf, BorderLayout.CENTER);
    }

    
    /**
     * Selects the combo entry and builds the chart that match the criterion's stored type; for a
     * code other than 1 to 3 neither changes.
     */
    public void initPanel() {
        // Without detaching, setSelectedIndex would fire the listener, which clears the fields and
        // rebuilds the exponential chart with fullInit true instead of false.
        FunctionComboBox.removeItemListener(checkBoxListener);
        int fnType = cr.getValueFuncType();
        switch( fnType ){
            case 1:
                FunctionComboBox.setSelectedIndex(0);
                initLinearVF();
                break;
            case 2:
                FunctionComboBox.setSelectedIndex(1);
                initExponentialVF(false);
                break;
            case 3:
                FunctionComboBox.setSelectedIndex(2);
                initPiecewiseVF();
                break;
            default:
                // do nothing
        }
        // Reattaching keeps exactly one registration, the same one made in initParametersPanel.
        FunctionComboBox.addItemListener(checkBoxListener);
    }
    
    private void initComponents() {
        vfSplitPane = new JSplitPane();
        // 300 is also the width the init methods restore after their divider trick.
        vfSplitPane.setDividerLocation(300);
        
        // all extra space goes to first component to expand it with window growing
        vfSplitPane.setResizeWeight(0.9);
        vfSplitPane.setMinimumSize(new Dimension(620, 302));
        vfSplitPane.setPreferredSize(new Dimension(620, 302));
        vfSplitPane.setLeftComponent(initFunctionPanel());
        vfSplitPane.setRightComponent(initPropertiesPanel());
        add(vfSplitPane, BorderLayout.CENTER);
    }
    
    private JPanel initFunctionPanel(){
        functionPanel.setLayout(new BorderLayout());
        functionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        functionPanel.setMinimumSize(new Dimension(300, 200));
        functionPanel.setPreferredSize(new Dimension(300, 200));

        functionPanel.add(vf, BorderLayout.CENTER);
        return functionPanel;
    }
   
    private JPanel initPropertiesPanel(){
        JPanel propertiesPanel;
        propertiesPanel = new JPanel();
        propertiesPanel.setLayout(new BorderLayout());
        propertiesPanel.setBorder(BorderFactory.createEtchedBorder());
        
        JPanel jHelpPanel = new JPanel();
        jHelpPanel.setLayout(new BorderLayout());
        jHelpPanel.setBackground(new Color(255, 255, 255));
        jHelpPanel.setBorder(BorderFactory.createEtchedBorder());

        JLabel jLabel = new JLabel();
        jLabel.setText(LangManager.getString( "ws_fvf_msg_help_vf" ) );
        jHelpPanel.add(jLabel, BorderLayout.CENTER);

        propertiesPanel.add(jHelpPanel, BorderLayout.NORTH);
        propertiesPanel.add(initVFControlsPanel(), BorderLayout.CENTER);
        return propertiesPanel;
    }
    
    private JPanel initVFControlsPanel(){
        JPanel vfControlsPanel = new JPanel();
        vfControlsPanel.setLayout(new BorderLayout());
        vfControlsPanel.setBorder(BorderFactory.createEtchedBorder());
        vfControlsPanel.setMinimumSize(new Dimension(304, 200));
        vfControlsPanel.setPreferredSize(new Dimension(304, 200));
        
        vfControlsPanel.add(initParametersPanel(), BorderLayout.NORTH);

        JPanel jCenterPanel = new JPanel();
        jCenterPanel.setMinimumSize(new Dimension(300, 50));
        jCenterPanel.setPreferredSize(new Dimension(300, 50));
        vfControlsPanel.add(jCenterPanel, BorderLayout.CENTER);

        return vfControlsPanel;
    }
    
    private JPanel initParametersPanel(){
        JPanel parametersPanel = new JPanel();
        // Four rows of two cells hold seven components: type, first parameter and second
        // parameter, each as label plus control, then a blank label, leaving the last cell empty.
        parametersPanel.setLayout(new GridLayout(4, 2, 5, 5));
        parametersPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        parametersPanel.setMinimumSize(new Dimension(300, 100));
        parametersPanel.setPreferredSize(new Dimension(300, 100));

        JLabel FunctionLabel = new JLabel();
        FunctionLabel.setText( LangManager.getString( "ws_fvf_label_func_type" ) );
        FunctionLabel.setPreferredSize(new Dimension(50, 15));
        parametersPanel.add(FunctionLabel);
        // Item order must stay linear, exponential, piecewise, because initPanel selects by index
        // 0 to 2 and the listener compares against these same localized strings.
        FunctionComboBox.setModel(new DefaultComboBoxModel(new String[] { 
                LangManager.getString( "fn_linear" ), 
                LangManager.getString( "fn_exponential" ), 
                LangManager.getString( "fn_piecewise" ) }));
        FunctionComboBox.setMinimumSize(new Dimension(50, 24));
        FunctionComboBox.setPreferredSize(new Dimension(50, 24));
        FunctionComboBox.addItemListener(checkBoxListener);
        parametersPanel.add(FunctionComboBox);

        Parameter1Label.setText( LangManager.getString( "ws_fvf_label_lft_x" ) );
        parametersPanel.add(Parameter1Label);
        // The fields only display values; parameters are changed on the chart itself.
        Parameter1TextField.setEditable(false);
        parametersPanel.add(Parameter1TextField);
        Parameter2Label.setText( LangManager.getString( "ws_fvf_label_rgh_x" ) );
        parametersPanel.add(Parameter2Label);
        Parameter2TextField.setEditable(false);
        parametersPanel.add(Parameter2TextField);
        JLabel jEmptyLabel = new JLabel();
        jEmptyLabel.setText(" ");
        parametersPanel.add(jEmptyLabel);
        return parametersPanel;
    }
    
    public void initLinearVF() {
        Parameter1Label.setText( LangManager.getString( "ws_fvf_label_lft_x" ) );
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);

        Parameter2Label.setText( LangManager.getString( "ws_fvf_label_rgh_x" ) );
        Parameter2Label.setVisible(true);
        Parameter2TextField.setVisible(true);

        
        // The linear model is rebuilt first so the fields show the x values of its two current
        // points, formatted with the accuracy pattern.
        vf.initLinearModel();
        LinearModel lmodel = (LinearModel)vf.getModel();
        Parameter1TextField.setText( df.format(  lmodel.getP1().getX() ));
        Parameter2TextField.setText( df.format(  lmodel.getP2().getX() ));
        // Two different values make each call a real change of divider location, ending at 300, so
        // the split pane lays out again around the rebuilt chart even when the divider was already
        // at 300.
        vfSplitPane.setDividerLocation(299); // div trick
        vfSplitPane.setDividerLocation(300);
    }

    public void initExponentialVF (){
        // Used by the dialog when its value-function tab is entered; passes false, as initPanel
        // does, while a combo change passes true.
        initExponentialVF(false);
    }
    
    public void initExponentialVF (boolean fullInit) {
        Parameter1Label.setText( LangManager.getString( "ws_fvf_label_lambda" ) );
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);

        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);

        vf.initExponentialModel(fullInit);
        // The observer is attached to the model returned after initExponentialModel, so
        // notifications from that model update the lambda field.
        vf.getModel().addObserver(new VFObserver());
        vfSplitPane.setDividerLocation(299); // div trick
        vfSplitPane.setDividerLocation(300);
        // The field starts from the criterion's stored constant, not from the model; later model
        // notifications replace it with the model's lambda.
        Parameter1TextField.setText(  df.format( (double) cr.getValueFuncExpK() ));
    }
    
    public void initPiecewiseVF() {
        // A piecewise function has no single parameters, so both label and field rows are hidden.
        Parameter1Label.setVisible(false);
        Parameter1TextField.setVisible(false);

        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);

        vf.initPiecewiseModel();
        vfSplitPane.setDividerLocation(299); // div trick
        vfSplitPane.setDividerLocation(300);
    }

    /**
     * Refreshes the lambda field on every notification, but only while the chart's current model
     * is exponential.
     */
    private class VFObserver implements Observer {
       public void update(Observable o, Object arg) {
           evfMouseDragged();
       }
       
       private void evfMouseDragged () {
            ValueFunctionModel model = vf.getModel();
            if( model instanceof ExponentialModel )
                Parameter1TextField.setText(  df.format(  ((ExponentialModel)model).getLambda()));
       }
    }
    
    /**
     * A combo change fires DESELECTED for the old item and SELECTED for the new one; only the
     * second rebuilds the chart, so each change is handled once.
     */
    private class VFCBItemListener implements ItemListener {
       public void itemStateChanged(ItemEvent evt) {
           if( evt.getStateChange() == ItemEvent.SELECTED )
               FunctionComboBoxItemStateChanged(evt);
       }
       
       private void FunctionComboBoxItemStateChanged(ItemEvent evt) {
            
            // Clearing first means no value from the previous function type remains in a field
            // that the next init leaves hidden or unfilled.
            Parameter1TextField.setText("");
            Parameter2TextField.setText("");
            // Matches the displayed text against the same localized strings used to fill the
            // combo, so both sides change together if a translation does.
            if(FunctionComboBox.getSelectedItem().equals( LangManager.getString( "fn_linear" ) )) {
                initLinearVF();
            }
            else if(FunctionComboBox.getSelectedItem().equals( LangManager.getString( "fn_exponential" ) )) {
                initExponentialVF(true);
            }
            else if(FunctionComboBox.getSelectedItem().equals( LangManager.getString( "fn_piecewise" ) )) {
                initPiecewiseVF();
            }
            // Set after the rebuild so the units label lands on the new model, not the one just
            // replaced.
            vf.getModel().setLabel(cr.getUnits());
        }
    }
}
