/*
 * Lets the user pick which weights group a criterion uses, then tells the dialog that opened it to
 * refresh. Construction builds the combo and buttons and adds a help banner. It then fills the
 * combo with the titles of methods whose ids match the criterion's weights-group ids, in the order
 * of those ids. On OK the selected index is mapped back to an id and stored in the criterion
 * before the parent's updateData runs; Cancel changes nothing. createButton gives other dialogs a
 * ready-made button that opens this dialog.
 */
package com.talvalor.dsm.ui.weighting;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Method;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

/**
 * Weights source selection dialog
 */
public class WeightsTransferDialog extends BaseDialog {
	
	private Model model;
	
	private Criterion criterion;
	
	private ArrayList<Method> methods;
	/**
	 * Weights-group ids in the order shown in the combo, so a combo index is also an index into
	 * this list.
	 */
	private ArrayList<Long> wgs;
	
	/**
	 * The dialog whose updateData is called after OK.
	 */
	private BaseDialog baseDialog;
	
    private JPanel jPanelButtons;
    private JButton jButtonOk;
    private JButton jButtonCancel;
    private JPanel jPanelMain;
    private JLabel jLabelMethod;
    private JComboBox jComboBoxMethod;
    
    public WeightsTransferDialog(Window parent, BaseDialog parentDlg, Criterion f) {
        super(parent, true, true, true);
        
        setTitle(LangManager.getString("dlg_title_weights_transfer"));
        
        criterion = f;
        this.baseDialog = parentDlg;
        
        initUI();
        initHelp();
        centerOnScreen();
        // Runs after initUI, because it sets the model of the combo box created there.
        fillDialogWithData();
    }
    
    private void fillDialogWithData() { 
    	
    	model = Model.getInstance();
    	
    	methods = model.getMethods();
    	wgs = criterion.getWeightsGroups();
    	// One entry for each group id; an id that matches no method's id leaves its entry null,
    	// which keeps the indices aligned with wgs.
    	String[] ms = new String[wgs.size()];
    	for (int i = 0; i < wgs.size(); i++) {
    		Long id = wgs.get(i);
    		Iterator<Method> it = methods.iterator();
    		while (it.hasNext()) {
    			Method m = it.next();
    			// The first method with a matching id supplies the title, and the inner loop stops
    			// there.
    			if (id.longValue() == m.getId()) {
    				ms[i] = m.getTitle();
    				break;
    			}
    		}
    	}
    	
    	jComboBoxMethod.setModel(new DefaultComboBoxModel(ms));
    }

    protected void initUI() {
        // Main panel
    	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    	setResizable(false);
    	
    	setPreferredSize(new java.awt.Dimension(390, 155));

    	jPanelMain = new JPanel();
    	jLabelMethod = new JLabel();
    	jComboBoxMethod = new JComboBox();
    	
    	jPanelMain.setBorder( BorderFactory.createEmptyBorder(5, 5, 5, 5) );
    	jPanelMain.setLayout(new java.awt.BorderLayout( 0, 5 ));
    	
    	jLabelMethod.setText(LangManager.getString("core_label_weights_group"));
    	jPanelMain.add(jLabelMethod, java.awt.BorderLayout.NORTH);
    	jPanelMain.add(jComboBoxMethod, java.awt.BorderLayout.CENTER);
    	
    	jPanelMain.setPreferredSize(new java.awt.Dimension(390, 60));
    	
    	getContentPane().add(jPanelMain, java.awt.BorderLayout.CENTER);
    	
    	// Buttons
        jButtonOk = new JButton();
        jButtonCancel = new JButton();
        jPanelButtons = new JPanel();
        
        jPanelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jButtonOk.setText(LangManager.getString("core_button_ok"));
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                actionOk();
            }
        });

        jPanelButtons.add(jButtonOk);

        jButtonCancel.setText(LangManager.getString("core_button_cancel"));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                actionCancel();
            }
        });

        jPanelButtons.add(jButtonCancel);

        getContentPane().add(jPanelButtons, java.awt.BorderLayout.SOUTH);
        
        pack();
    }

    /**
     * Help panel
     */
    private void initHelp() {
        JPanel HelpPanel = new JPanel();
        JLabel HelpLabel = new JLabel();

        HelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        HelpPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        HelpLabel.setBackground(new Color(255, 255, 255));
        HelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        HelpLabel.setText(LangManager.getString("core_weights_transfer_help"));
        
        HelpPanel.add(HelpLabel);

        getContentPane().add(HelpPanel, java.awt.BorderLayout.NORTH);
    }

    protected boolean actionOkRoutine() {
    	int ind = jComboBoxMethod.getSelectedIndex();
    	// With nothing selected the index is -1, for example when the criterion has no weights
    	// groups; the criterion then keeps its group, but the parent is still refreshed.
    	if (ind >= 0 && ind < wgs.size()) {
    		Long id = wgs.get(ind); 
    		criterion.setWeightsGroup(id);
    	}
    	
    	baseDialog.updateData();
    	
    	return true;
    }

    protected boolean actionCancelRoutine() {
    	return true;
    }

	@Override
	public void updateData() {
	}

	/**
	 * Creates the button that opens this dialog from a weighting dialog.
	 */
	public static JButton createButton(final BaseDialog parentDlg, final Criterion f) {
		JButton button = new JButton(LangManager.getString("dlg_title_weights_transfer"));
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// parentDlg is passed twice: once as the owning window and once as the dialog
				// whose updateData runs after OK.
				new WeightsTransferDialog(parentDlg, parentDlg, f).setVisible(true);
			}
		});
		return button;
	}

}
