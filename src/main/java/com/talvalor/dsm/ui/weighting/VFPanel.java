/*
 * Edits the value function of one criterion. A split pane shows the function view on the left and,
 * on the right, a combo box for the function type with read-only fields for its parameters.
 * Choosing a type in the combo rebuilds the ValueFunction model, stores the type code in the
 * criterion (1 linear, 2 exponential, 3 piecewise) and shows the matching parameter fields.
 * initPanel works the other way, selecting the combo entry from the criterion's stored type
 * without triggering that rebuild. For the exponential model, an observer keeps the lambda field
 * in step with the model.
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

/**
 * Value Function panel
 */
public class VFPanel extends JPanel {
	private Criterion cr = null;
	/**
	 * The same ValueFunction component stays in functionPanel for the panel's whole life; the init
	 * methods replace the model inside it.
	 */
	private ValueFunction vf;
	private ValueFunctionModel vfModel;
	
    JLabel Parameter1Label = new JLabel();
    JTextField Parameter1TextField = new JTextField();
    JLabel Parameter2Label = new JLabel();
    JTextField Parameter2TextField = new JTextField();
    JComboBox FunctionComboBox = new JComboBox();
    JPanel functionPanel = new JPanel();
    
    /**
     * Parameter values are formatted with the accuracy pattern taken from the Model singleton when
     * the panel is created.
     */
    private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
    /**
     * Kept in a field so that initPanel can detach and reattach this exact listener.
     */
    private VFCBItemListener checkBoxListener;
    
    private JSplitPane vfSplitPane;
    
    public VFPanel(Criterion criteria) {
        super();
        
        cr = criteria;
    	setLayout(new BorderLayout());
        
        vf = new ValueFunction(cr, false);
        vfModel = vf.getModel();
        
        initComponents();
    }
    
    /**
     * Get value function
     */
    public ValueFunction getVF(){
    	return vf;
    }
    
    public void reloadVF() {  
    	// Takes the function view out and adds the same component back in the centre of
    	// functionPanel.
    	functionPanel.remove(vf);
    	functionPanel.add(vf, BorderLayout.CENTER);
    }
    
    public void initPanel() {
    	// Detaching the listener first keeps the programmatic selection below from running
    	// FunctionComboBoxItemStateChanged, which would rebuild the model and rewrite the
    	// criterion's type.
    	FunctionComboBox.removeItemListener(checkBoxListener);
    	//Init Funtion combo
    	int fnType = cr.getValueFuncType();
    	// Type codes map to combo indices in the order of the combo model: 1 to linear at 0, 2 to
    	// exponential at 1, 3 to piecewise at 2. Any other code leaves the current selection
    	// unchanged.
    	switch(fnType) {
    		case 1:{
    			FunctionComboBox.setSelectedIndex(0);
    			break;
    		}
    		case 2:{
    			FunctionComboBox.setSelectedIndex(1);
    			break;
    		}
    		case 3:{
    			FunctionComboBox.setSelectedIndex(2);
    			break;
    		}
    	}
    	
    	FunctionComboBox.addItemListener(checkBoxListener);
    }

    /*
     * Event handling methods section
     */
    private class VFCBItemListener implements ItemListener {
    	          public void itemStateChanged(ItemEvent evt) {
    	        	  // A change of selection fires DESELECTED for the old item and SELECTED for
    	        	  // the new one; only SELECTED is handled, so the model is rebuilt once per
    	        	  // change.
    	        	  if (evt.getStateChange() == ItemEvent.SELECTED) {
    	        		  FunctionComboBoxItemStateChanged(evt);
    	        	  }
    	          }
    }

    private void FunctionComboBoxItemStateChanged(ItemEvent evt) {
        // The fields are cleared first so that no value from the previous function type stays
        // visible; each init method fills in what applies to it.
        Parameter1TextField.setText("");
        Parameter2TextField.setText("");
        
        // The selected item is compared with the same localized strings that fill the combo model,
        // so the branches match whichever language is loaded.
        if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_linear"))) {
            initLinearVF();
            cr.setValueFuncType(1);
        } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_exponential"))) {
        	// Passes true, while the public no-argument initExponentialVF passes false.
        	initExponentialVF(true);
        	cr.setValueFuncType(2);
        } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_piecewise"))) {
            initPiecewiseVF();
            cr.setValueFuncType(3);
        }

        // The model is read again here, after the branch above has initialized it, so the unit
        // label goes on the model now in use.
        vf.getModel().setLabel(cr.getUnits());
    }

    /**
     * Components initialization
     */
    private void initComponents() {
    	
    	vfSplitPane = new JSplitPane();
    	
    	// The left side starts 350 pixels wide and receives 90 percent of any extra width when the
    	// split pane grows.
    	vfSplitPane.setDividerLocation(350);
    	vfSplitPane.setResizeWeight(0.90);
    	vfSplitPane.setMinimumSize(new java.awt.Dimension(620, 302));
        vfSplitPane.setPreferredSize(new java.awt.Dimension(620, 302));
        
        vfSplitPane.setLeftComponent(initFunctionPanel());
        vfSplitPane.setRightComponent(initPropertiesPanel());
        
        add(vfSplitPane,BorderLayout.CENTER);		
	}
    
    /**
     * Function panel
     */
    private JPanel initFunctionPanel() {
    	functionPanel.setLayout(new BorderLayout());
		functionPanel.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
    	functionPanel.setMinimumSize(new java.awt.Dimension(350, 200));
	    functionPanel.setPreferredSize(new java.awt.Dimension(350, 200));
	    functionPanel.add(vf,BorderLayout.CENTER);
	    
    	return functionPanel;
    }
    
    /**
     * VF settings panel
     */
    private JPanel initPropertiesPanel() {
    	JPanel propertiesPanel = new JPanel();
    	propertiesPanel.setLayout(new BorderLayout());
    	propertiesPanel.setBorder(BorderFactory.createEtchedBorder());
    	
    	//Help label
    	JPanel jHelpPanel = new JPanel();
    	jHelpPanel.setLayout(new BorderLayout());
    	jHelpPanel.setBackground(new Color(255,255,255));
    	jHelpPanel.setBorder(BorderFactory.createEtchedBorder());
    	JLabel jLabel = new JLabel();
        jLabel.setText(LangManager.getString("ws_vf_msg_help"));
        jHelpPanel.add(jLabel,BorderLayout.CENTER);
        
        propertiesPanel.add(jHelpPanel,BorderLayout.NORTH);
        propertiesPanel.add(initVFControlsPanel(),BorderLayout.CENTER);
    	
    	return propertiesPanel;
    }

	private JPanel initVFControlsPanel() {
		 JPanel vfControlsPanel = new JPanel();
		 vfControlsPanel.setLayout(new BorderLayout());
		 vfControlsPanel.setBorder(BorderFactory.createEtchedBorder());
		 vfControlsPanel.setMinimumSize(new java.awt.Dimension(304, 200));
		 vfControlsPanel.setPreferredSize(new java.awt.Dimension(304, 200));
		         
		  //add parameter panel
		  vfControlsPanel.add(initParametersPanel(),BorderLayout.NORTH);
	
		  //add blank panel
		  JPanel jCenterPanel = new JPanel();
		  jCenterPanel.setMinimumSize(new java.awt.Dimension(300, 50));
		  jCenterPanel.setPreferredSize(new java.awt.Dimension(300, 50));
		  vfControlsPanel.add(jCenterPanel,BorderLayout.CENTER);
      
		  return  vfControlsPanel;
	}

	private JPanel initParametersPanel() {
		JPanel parametersPanel = new JPanel();
		
	  // Four rows of two cells: the type label and combo, the first parameter, the second
	  // parameter, then a blank label, which leaves the last cell empty.
	  parametersPanel.setLayout(new GridLayout(4 ,2, 5, 5));
	  parametersPanel.setBorder(BorderFactory.createEmptyBorder( 5, 5, 5, 5 ));
	  parametersPanel.setMinimumSize(new java.awt.Dimension(300, 100));
	  parametersPanel.setPreferredSize(new java.awt.Dimension(300, 100));
	           
	  JLabel FunctionLabel = new JLabel();
	  FunctionLabel.setText(LangManager.getString("ws_vf_label_func_type"));
	  FunctionLabel.setPreferredSize(new java.awt.Dimension(50, 15));
	  
	  parametersPanel.add(FunctionLabel);
	           
	  // The model is set before the listener is added, so filling the combo does not fire the
	  // handler.
	  FunctionComboBox.setModel(new DefaultComboBoxModel(new String[] {
	             LangManager.getString("fn_linear"), LangManager.getString("fn_exponential"), LangManager.getString("fn_piecewise")
	         }));
	  FunctionComboBox.setMinimumSize(new java.awt.Dimension(50, 24));
	  FunctionComboBox.setPreferredSize(new java.awt.Dimension(50, 24));
	  
	  //item listener
	  checkBoxListener = new VFCBItemListener();
	  FunctionComboBox.addItemListener(checkBoxListener);
	  
	  parametersPanel.add(FunctionComboBox);
	           
	  Parameter1Label.setText(LangManager.getString("ws_vf_label_lft_x"));
	  // Both parameter fields are read-only; they only display the model's values.
	  Parameter1TextField.setEditable(false);
    
	  Parameter2Label.setText(LangManager.getString("ws_vf_label_rgh_x"));
	  Parameter2TextField.setEditable(false); 
	  
	  parametersPanel.add(Parameter1Label);
	  parametersPanel.add(Parameter1TextField);
	  parametersPanel.add(Parameter2Label);
	  parametersPanel.add(Parameter2TextField);
	  
	  JLabel jEmptyLabel = new JLabel();
	  jEmptyLabel.setText(" ");
	  parametersPanel.add(jEmptyLabel);
	  
		return parametersPanel;
	}

    /**
     * Initialize linear value function
     */
    public void initLinearVF() {
        Parameter1Label.setText(LangManager.getString("ws_vf_label_lft_x"));
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setText(LangManager.getString("ws_vf_label_rgh_x"));
        Parameter2Label.setVisible(true);
        Parameter2TextField.setVisible(true);

        vf.initLinearModel();

        // After initLinearModel the model is a LinearModel, so the cast holds; the two fields show
        // the x values of its two end points.
        LinearModel lmodel = (LinearModel)vf.getModel();
        Parameter1TextField.setText(df.format(lmodel.getP1().getX()));
        Parameter2TextField.setText(df.format(lmodel.getP2().getX()));

		//Fix repaint issue
		vfSplitPane.setDividerLocation(349);
		vfSplitPane.setDividerLocation(350);     
    }
   
    public void initExponentialVF() {
    	initExponentialVF(false);
    }

    /**
     * Initialize exponential value function
     * @param fullInit passed to the value function model initialization
     */
	public void initExponentialVF(boolean fullInit) {
		Parameter1Label.setText(LangManager.getString("ws_vf_label_lambda"));
		Parameter1Label.setVisible(true);
		Parameter1TextField.setVisible(true);
		Parameter2Label.setVisible(false);
		Parameter2TextField.setVisible(false);

		// fullInit is passed straight to the model initialization of the ValueFunction.
		vf.initExponentialModel(fullInit);

		// run observer for lambda manipulations
		vf.getModel().addObserver(new VFObserver());

		//Fix repaint issue
		vfSplitPane.setDividerLocation(349);
		vfSplitPane.setDividerLocation(350);  

		// The lambda field starts from the exponent stored in the criterion; later values come
		// from VFObserver.
		Parameter1TextField.setText(df.format(cr.getValueFuncExpK()));   
	}

	/**
    	 * Initialize piecewise value function
    	 */
    public void initPiecewiseVF() {
    	// A piecewise function has no parameter fields, so all four are hidden.
    	Parameter1Label.setVisible(false);
    	Parameter1TextField.setVisible(false);
    	Parameter2Label.setVisible(false);
    	Parameter2TextField.setVisible(false);
    	
        vf.initPiecewiseModel();
        
        //Fix repaint issue
		vfSplitPane.setDividerLocation(349);
		vfSplitPane.setDividerLocation(350);
    }
    
    private class VFObserver implements Observer {

		@Override
		public void update(Observable o, Object arg) {
			evfMouseDragged(); 
		}

        private void evfMouseDragged() {
        	ValueFunctionModel model = vf.getModel();
        	// Only an ExponentialModel has a lambda to show; any other model leaves the field
        	// untouched.
        	if ( model instanceof ExponentialModel ) {
        		Parameter1TextField.setText(df.format(((ExponentialModel)model).getLambda()));
        	}
        }
		
    }
   
}
