/*
 * Shows and edits the parameters of one probability distribution tied to a criterion's rating, and
 * passes them to registered ProbabilityFunctionPanel observers when the user presses the create
 * button. The constructor copies values from a DSMRandom and the Criterion bounds, then builds an
 * upper editable grid (type, average, standard deviation, optional left/right bounds) and a lower
 * read-only grid of computed characteristics. Picking a type in the combo box goes through
 * onSelect and updateUIState to enable or blank fields. setLabelByType drives the same path in
 * code with isSettingType raised, so stored values are kept rather than replaced. The create
 * button validates only the enabled fields and notifies observers only when nothing failed.
 */
package com.talvalor.dsm.ui.panels.base;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.ui.panels.probabilityfunction.ProbabilityFunctionPanel;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OptionPanel extends JPanel {

	/**
	 * Raw list of ProbabilityFunctionPanel instances; ArrayList allows duplicates, so an observer
	 * added twice is notified twice per create.
	 */
	private ArrayList observers = new ArrayList();
	/**
	 * Distribution parameters the user edits; they are sent to observers on create, and middle is
	 * passed through unchanged because no field edits it.
	 */
	private double average = 0;
	private double left = 0;
	private double middle = 0;
	private double right = 0;
	private double stddev = 0;
	/**
	 * Type code: 0 uniform, 1 normal, 2 lognormal, 4 delta; any other value is shown with the
	 * "calculated" label and selects nothing in the combo box.
	 */
	private int type = 0;
	/**
	 * Computed characteristics, shown read-only; fDisp is a variance and is displayed as its
	 * square root.
	 */
	private double fAverage = 0;
	private double fDisp = 0;
	private double fLeft = 0;
	private double fMedian = 0;
	private double fRight = 0;
	/**
	 * Whether explicit left/right bounds are in use; it gates the bound fields and the range
	 * checks on create.
	 */
	private boolean isLR = false;
	private String sType;
	private double fConfidentLeft = 0;
	private double fConfidentRight = 0;
	/**
	 * Read from the model here and again in the constructor and setParameters, so the model's
	 * alpha always wins.
	 */
	private double alph = Model.getInstance().getParamAlpha();
	private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
	
	//flag, indicates the source of exception, otherwise it's about logic - false
	private boolean formatError = false;
	//text shown in the fields that are not used
	private String notEditableText;
	//flag, indicates a swing rate type
	private boolean isSwing = false;
	//flag, indicates, that the editing of panel is forbidden
	private boolean isViewOnly = false;
	
	//rate limitations
	private double maxx = 0; 
	private double minx = 0;
	
	/**
	 * Order matters: setLabelByType and onSelect address entries by index (0 uniform, 1 lognormal,
	 * 2 normal, 3 delta), which is not the same order as the type codes.
	 */
	private String [] availableTypes;

	public OptionPanel(Criterion cr, DSMRandom rn, boolean isViewOnly) {
		super();
		this.average = rn.getAverage();
		this.left = rn.getLeft();
		this.middle = rn.getMiddle();
		this.right = rn.getRight();
		this.stddev = rn.getStdDev();
		this.type = rn.getProbFuncType();
		this.fAverage = rn.getPropAverage();
		this.fDisp = rn.getPropDispersion();
		this.fLeft = rn.getPropLeft();
		this.fMedian = rn.getPropMedian();
		this.fRight = rn.getPropRight();
		this.isLR = rn.isLeftRight();
		this.alph = Model.getInstance().getParamAlpha();
		this.fConfidentLeft = rn.getConfidenceInerval()[0];
		this.fConfidentRight = rn.getConfidenceInerval()[1];
		// rate type 5 is the swing rate type
		this.isSwing = (cr.getRateType() == Helper.R_SWING);
		this.isViewOnly = isViewOnly;
		
		// Criterion bounds become the default left/right shown for the delta type and whenever the
		// bounds checkbox is ticked.
		this.minx = cr.getLeftBound(); 
		this.maxx = cr.getRightBound();
	
		this.sType = LangManager.getString("prob_func_type_delta");
		this.notEditableText = LangManager.getString("prob_func_not_used");
		this.availableTypes = new String[] { LangManager.getString("prob_func_type_uniform"),
	 			LangManager.getString("prob_func_type_lognormal"),
				LangManager.getString("prob_func_type_normal"), 
				LangManager.getString("prob_func_type_delta")};
		
		// Built last, since the components read every field set above.
		initComponent();
	}
	
	/**
	 * Two-row grid: the editable parameters on top and the characteristics below; in view-only
	 * mode only the characteristics row is added.
	 */
	private JPanel midlePanel;
	/**
	 * Puts midlePanel in the NORTH slot so it keeps its preferred height, while the empty CENTER
	 * panel absorbs the extra space.
	 */
	private void initComponent() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		
		midlePanel = new JPanel();
		midlePanel.setLayout(new GridLayout(2, 1));
		
		// The editable controls exist only when this branch runs, so setParameters, updateData and
		// the listeners assume the panel was built editable.
		if(!isViewOnly)
			initParametersPanel();
		initCharacteristicsPanel();
		
		JPanel emptyPanel = new JPanel();
		
		this.add(midlePanel, BorderLayout.NORTH);
		this.add(emptyPanel, BorderLayout.CENTER);
	}
	
	
	//flag, indicates that the type is being selected by the panel itself
	private boolean isSettingType = false;
	/**
	 * Selecting the combo item fires its listener, so onSelect and updateUIState run while
	 * isSettingType is true; that keeps the current isLR and shows the stored average instead of
	 * fAverage. The flag must be lowered before returning, or later user selections would also be
	 * treated as set in code.
	 */
	private void setLabelByType(){
		isSettingType = true;
		if(type == 4){
			sType = LangManager.getString("prob_func_type_delta");
			jComboBoxType.setSelectedItem(availableTypes[3]);
		 } else if(type == 2){
			 sType = LangManager.getString("prob_func_type_lognormal");
			 jComboBoxType.setSelectedItem(availableTypes[1]);
		 } else if(type == 1){
			 sType = LangManager.getString("prob_func_type_normal");
			 jComboBoxType.setSelectedItem(availableTypes[2]);
		 } else if(type == 0){
			 sType = LangManager.getString("prob_func_type_uniform");
			 jComboBoxType.setSelectedItem(availableTypes[0]);
		 } else {
			 sType = LangManager.getString("prob_func_type_calculated");
		}
		
		isSettingType = false;
		typeLebel.setText(sType);
	}

	private JPanel parametersPanel;
	private JTextField averageText;
	private JTextField leftText;
	private JTextField rightText;
	private JTextField stddevText;
	private JLabel averageLabel;
	private JLabel leftLabel;
	private JLabel rightLabel;
	private JLabel stddevLabel;
	private JLabel isLRLabel;
	private JCheckBox isLRCheckBox;
	private JLabel typeLebel;
	
	
	private void initParametersPanel() {
		parametersPanel = new JPanel();
		parametersPanel.setMinimumSize(new Dimension(100, 150));
		// Seven rows of two cells; thirteen components are added, so the last cell stays empty.
		parametersPanel.setLayout(new GridLayout(7, 2));
		
			
		jComboBoxType = new JComboBox();
		// Swing rates get a list without lognormal; onSelect still maps entries by their text, so
		// the type codes stay correct.
		if(!isSwing)
			jComboBoxType.setModel(new DefaultComboBoxModel(availableTypes)
			);
		else{
			jComboBoxType.setModel(new DefaultComboBoxModel(new String[] { availableTypes[0], 	availableTypes[2], availableTypes[3]})
			);
		}
		// Registered after the model is set, so installing the model does not run onSelect before
		// the text fields exist.
		jComboBoxType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onSelect();
			}
		});
		if (isViewOnly)
			jComboBoxType.setEnabled(false);
	
		averageText = new JTextField(df.format(average));
		// For delta, the bound fields start from the criterion's bounds rather than the stored
		// left/right.
		if(type != 4) {
			leftText = new JTextField(df.format(left));
			rightText = new JTextField(df.format(right));
		}
		else {
			leftText = new JTextField(df.format(this.minx));
			rightText = new JTextField(df.format(this.maxx));
		}
		stddevText = new JTextField(df.format(stddev));
		
		leftText.setEnabled(isLR);
		rightText.setEnabled(isLR);
		
		// Disabled bound fields show the placeholder text instead of a number, and validation
		// skips them because they are disabled.
		if (!isLR) {
			leftText.setText(notEditableText);
			rightText.setText(notEditableText);
		}

		isLRCheckBox = new JCheckBox();
		isLRCheckBox.setSelected(isLR);
		// Ticking the box fills the bounds from the criterion limits (minx, maxx), not from the
		// stored left/right; unticking blanks them.
		isLRCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				isLR = isLRCheckBox.isSelected();
				
				leftText.setEnabled(isLR);
				rightText.setEnabled(isLR);
				if(isLR) {
					leftText.setText(df.format(minx));
					rightText.setText(df.format(maxx));
				}else{
					leftText.setText(notEditableText);
					rightText.setText(notEditableText);
				}
			}
		});

		averageLabel = new JLabel(LangManager.getString("prob_func_param_average"));
		leftLabel = new JLabel(LangManager.getString("prob_func_param_left"));
		rightLabel = new JLabel(LangManager.getString("prob_func_param_right"));
		stddevLabel = new JLabel(LangManager.getString("prob_func_param_stddev"));
		isLRLabel = new JLabel(LangManager.getString("prob_func_param_use_lr"));
		JButton createButton = new JButton(LangManager.getString("prob_func_button_create"));
		createButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				fireProbabilityFunctionPanelChanged();
			}
		});
		
		parametersPanel.add(jComboBoxType);
		// Must exist before setLabelByType runs, which writes to it; every control that
		// updateUIState touches is created above.
		typeLebel = new JLabel();
		setLabelByType();	
		parametersPanel.add(typeLebel);
		parametersPanel.add(averageLabel);
		parametersPanel.add(averageText);

		parametersPanel.add(stddevLabel);
		parametersPanel.add(stddevText);

		parametersPanel.add(isLRLabel);
		parametersPanel.add(isLRCheckBox);

		parametersPanel.add(leftLabel);
		parametersPanel.add(leftText);

		parametersPanel.add(rightLabel);
		parametersPanel.add(rightText);
		
		
		parametersPanel.add(createButton);
		midlePanel.add(parametersPanel);
		if (isViewOnly) {
			averageText.setEnabled(false);
			stddevText.setEnabled(false);
			isLRCheckBox.setEnabled(false);
			leftText.setEnabled(false);
			rightText.setEnabled(false);
			createButton.setEnabled(false);
		}

	}

	/**
	 * Read-only characteristic fields; jComboBoxType among them is shared with the editable grid.
	 */
	private JPanel fParametersPanel;
	private JTextField fAverageText;
	private JTextField fStdDevText;
	private JTextField fLeftText;
	private JTextField fMedianText;
	private JTextField fRightText;
	private JLabel fAverageLabel;
	private JLabel fStdDevLabel;
	private JLabel fLeftLabel;
	private JLabel fMedianLabel;
	private JLabel fRightLabel;
	private JComboBox jComboBoxType;
	private JTextField alphText;
	private JLabel alphLabel;
	
	private JTextField fConfLeftText;
	private JLabel fConfLeftLable;
	private JTextField fConfRightText;
	private JLabel fConfRightLabel;

	private void initCharacteristicsPanel() {
		
		fParametersPanel = new JPanel();
		// Eight label/field pairs fill the sixteen cells exactly.
		fParametersPanel.setLayout(new GridLayout(8, 2));
		// Appending '0' adds one more digit; with a "0.00" pattern df2 uses "0.000", so fDisp 0.04
		// is shown as sqrt 0.2, that is "0.200".
		String pattern = Model.getInstance().getParamAccuracyPattern() + '0';
		DecimalFormat df2 = new DecimalFormat(pattern);
		fAverageText = new JTextField(df.format(fAverage));
		fStdDevText = new JTextField(df2.format(Math.sqrt(fDisp)));
		fLeftText = new JTextField(df.format(fLeft));
		fMedianText = new JTextField(df.format(fMedian));
		fRightText = new JTextField(df.format(fRight));

		fRightText = new JTextField(df.format(fRight));
		fConfLeftText = new JTextField(df.format(fConfidentLeft));
		fConfRightText = new JTextField(df.format(fConfidentRight));

		alphText = new JTextField(df2.format(alph));
		
		fAverageText.setEditable(false);
		fStdDevText.setEditable(false);
		fLeftText.setEditable(false);
		fMedianText.setEditable(false);
		fRightText.setEditable(false);
		fConfLeftText.setEditable(false);
		fConfRightText.setEditable(false);
		alphText.setEditable(false);
		
		fAverageLabel = new JLabel(LangManager.getString("prob_func_param_average"));
		fStdDevLabel = new JLabel(LangManager.getString("prob_func_param_stddev"));
		fLeftLabel = new JLabel(LangManager.getString("prob_func_param_left"));
		fMedianLabel = new JLabel(LangManager.getString("prob_func_param_median"));
		fRightLabel = new JLabel(LangManager.getString("prob_func_param_right"));
		fConfLeftLable = new JLabel(LangManager.getString("prob_func_param_left_conf"));
		fConfRightLabel = new JLabel(LangManager.getString("prob_func_param_right_conf"));
		alphLabel = new JLabel(LangManager.getString("prob_func_param_alpha"));

		fParametersPanel.add(fAverageLabel);
		fParametersPanel.add(fAverageText);

		fParametersPanel.add(fStdDevLabel);
		fParametersPanel.add(fStdDevText);

		fParametersPanel.add(fLeftLabel);
		fParametersPanel.add(fLeftText);

		fParametersPanel.add(fMedianLabel);
		fParametersPanel.add(fMedianText);

		fParametersPanel.add(fRightLabel);
		fParametersPanel.add(fRightText);
		
		fParametersPanel.add(fConfLeftLable);
		fParametersPanel.add(fConfLeftText);
		fParametersPanel.add(fConfRightLabel);
		fParametersPanel.add(fConfRightText);

		fParametersPanel.add(alphLabel);
		fParametersPanel.add(alphText);
		
		midlePanel.add(fParametersPanel);

	}
	
	// processes selecting the probabilities type 
	private void onSelect(){
		if (((String)jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[0])) {
			type = 0;
			updateUIState(false, false, false, true);
			
		} else if (((String)jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[1])) {
			type = 2;
			updateUIState(true, true, true, false);
			
			
		} else if (((String)jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[2])) {
			type = 1;
			updateUIState(true, true, true, false);
			
			
		} else if (((String)jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[3])) {
			type = 4;			
			updateUIState(true, false, false, false);
			
		}
	}
	
	
	/**	 
	 * Overrides state of UI view blocks according selected type of distribution 
	 * @param isAvgEnabled - state if editing for average field 
	 * @param isStddevEnabled - state if editing for standard deviation field 
	 * @param isLREnabled - state if editing for left & right boards fields
	 * @param isLRSelected - boolean state if editing left & right boards
	 */
	private void updateUIState(boolean isAvgEnabled, boolean isStddevEnabled, boolean isLREnabled, boolean isLRSelected){
		// Only during a type set in code does the stored isLR win; a user's choice applies the
		// forced state, for example uniform turns bounds on and delta turns them off.
		if (isSettingType && isLREnabled)
			isLRSelected = isLR;
		isLR = isLRSelected;
		isLRCheckBox.setSelected(isLRSelected);
		isLRCheckBox.setEnabled(isLREnabled);
		
		// Enabled bounds are refilled from the stored left/right, not from the criterion limits
		// used by the checkbox.
		rightText.setEnabled(isLRSelected);
		leftText.setEnabled(isLRSelected);
		if (isLRSelected) {
			rightText.setText(df.format(right));
			leftText.setText(df.format(left));
		} 
		else {
			rightText.setText(notEditableText);
			leftText.setText(notEditableText);
		}
		averageText.setEnabled(isAvgEnabled);
		
		if (isAvgEnabled) {
			// A type chosen by the user seeds the average from the computed fAverage, while a type
			// set in code keeps the stored average.
			averageText.setText(df.format(isSettingType ? average : fAverage));
		} 
		else {
			averageText.setText(notEditableText);
		}
		stddevText.setEnabled(isStddevEnabled);
		
		if (isStddevEnabled) {
			stddevText.setText(df.format(stddev));
		} 
		else {
			stddevText.setText(notEditableText);
		}
		
	}

	/**
	 * Observers get optionChanged only after the create button passes every check.
	 */
	public void addOptinalObsever(ProbabilityFunctionPanel obsever) {
		this.observers.add(obsever);
	}

	/**
	 * ArrayList.remove drops only the first matching entry.
	 */
	public void removeOptinalObsever(ProbabilityFunctionPanel obsever) {
		this.observers.remove(obsever);
	}

	/**	 
	 * Sets panel UI parameters
	 * @param av - average of distribution;
	 * @param l - left board of distribution;
	 * @param mid - middle point of distribution;
	 * @param r - right board of distribution;
	 * @param stddev - standard deviation of distribution;
	 * @param tp - type of distribution
	 * @param fAv - average of characteristics
	 * @param fD - dispersion
	 * @param fL - left border of characteristics
	 * @param fMed - median
	 * @param fR - right right border of characteristics
	 * @param isLeftRight - not used, the current state of the panel is kept
	 * @param alph - not used, the alpha parameter of the model is taken instead
	 * @param fCL - left confident interval 
	 * @param fCR - right confident interval
	 * @param minx - minimum rate value
	 * @param maxx - maximum rate value
	 * 
	 */
	public void setParameters(double av, double l, double mid, double r,
			double stddev, int tp,
			double fAv, double fD, double fL, double fMed, double fR,
			boolean isLeftRight, double alph, double fCL, double fCR, double minx, double maxx) {
		// Stores every value before updateData, which formats them into the fields; this assumes
		// the panel was not built view-only.
		this.average = av;
		this.left = l;
		this.middle = mid;
		this.right = r;
		this.stddev = stddev;
		this.type = tp;
		this.fAverage = fAv;
		this.fDisp = fD;
		this.fLeft = fL;
		this.fMedian = fMed;
		this.fRight = fR;
		this.alph = Model.getInstance().getParamAlpha();
		this.fConfidentLeft = fCL;
		this.fConfidentRight = fCR;
		this.maxx = maxx;
		this.minx = minx;
		updateData();
	}

	/**
	 * Sets initial the values to user fields.
	 */
	private void updateData() {
		// Same widened pattern as the characteristics grid, so alpha and the standard deviation
		// keep their extra digit.
		String pattern = Model.getInstance().getParamAccuracyPattern() + '0';
		DecimalFormat df2 = new DecimalFormat(pattern);
		averageText.setText(df.format(average));
		if(type != 4) {
			leftText.setText(df.format(left));
			rightText.setText(df.format(right));
		}else {
			leftText.setText(df.format(minx));
			rightText.setText(df.format(maxx));		
		}
		stddevText.setText(df.format(stddev));
		alphText.setText(df2.format(alph));
		alphText.setEditable(false);
		leftText.setEnabled(isLR);
		rightText.setEnabled(isLR);
	

		if (!isLR) {
			leftText.setText(notEditableText);
			rightText.setText(notEditableText);
		}
		// Selecting the matching combo entry runs updateUIState, which rewrites the editable
		// fields for types 0, 1, 2 and 4; for a calculated type the values written above stay as
		// they are.
		setLabelByType();
		fAverageText.setText(df.format(fAverage));
		fStdDevText.setText(df2.format(Math.sqrt(fDisp)));
		fLeftText.setText(df.format(fLeft));
		fRightText.setText(df.format(fRight));
		fMedianText.setText(df.format(fMedian));
		fConfLeftText.setText(df.format(fConfidentLeft));
		fConfRightText.setText(df.format(fConfidentRight));
	}

	/**
	 * Processes user's testable data and passing to the distribution data observers for creating the distribution
	 */	
	private void fireProbabilityFunctionPanelChanged() {
		// Each failed check appends its message, so several problems are reported in one dialog;
		// values that pass are stored even when another check fails.
		boolean localError = false;
		String wrongMes = "";
		formatError = false;
		
		// Bounds are read only when both fields are enabled; a comma decimal is accepted, so "1,5"
		// parses as 1.5.
		if(rightText.isEnabled() && leftText.isEnabled()){
			double tmpR = checkInputTextField(rightText.getText().replace(',', '.'));
			double tmpL = checkInputTextField(leftText.getText().replace(',', '.'));
			
			// Equal bounds are rejected too; on failure neither bound is stored.
			if((tmpR <= tmpL) && isLR){
				localError = true;
				wrongMes += LangManager.getString("prob_func_msg_err_lr") + " ";
			} else {
				this.right = tmpR;
				this.left = tmpL;	
			}
		}
		
		if(stddevText.isEnabled()){
			double tmpStdDev = checkInputTextField(stddevText.getText().replace(',', '.'));
			// Zero is rejected; a field that does not parse yields 0 and fails here too, but the
			// format dialog is shown instead.
			if(tmpStdDev <= 0){
				localError = true;
				wrongMes += LangManager.getString("prob_func_msg_err_stddev") + " ";
			}else {
				this.stddev = tmpStdDev;	
			}
		}
		
		if(averageText.isEnabled()){
			double tmpAverage = checkInputTextField(averageText.getText().replace(',', '.'));
			if(tmpAverage < 0){
				localError = true;
				wrongMes += LangManager.getString("prob_func_msg_err_avg") + " ";
			}else {
				this.average = tmpAverage;	
			}
		}
		
		// Uses the stored bounds, which are the values just accepted or the earlier ones when the
		// fields are disabled.
		if((type == 2) && (left < 0 || right < 0)){
			localError = true;
			wrongMes += LangManager.getString("prob_func_msg_err_lognorm_lr") + " ";

		}
		
		// Skipped for uniform; for example average 5 with bounds 1 to 4 under the normal type
		// fails.
		if(((average < left) || (average > right)) && isLR && (type != 0)){
			localError = true;
			wrongMes += LangManager.getString("prob_func_msg_err_avg_lr") + " ";
		} 
		
		// A parse failure takes priority, so logic messages are not shown until every enabled
		// field holds a number.
		if(formatError)
			OptionPaneWrongFormat();
		else if(localError)
			JOptionPane.showMessageDialog(this, LangManager.getString("prob_func_msg_err_distribution") + " " + wrongMes, 
					LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
		else{
			// Observers get the stored values, including the model's alpha.
			for (int i = 0; i < observers.size(); i++)
				((ProbabilityFunctionPanel) observers.get(i)).optionChanged(type, average, left, middle, right, stddev, isLR, alph);
		}
	}

	// Returns 0 and sets the format error flag, if the field does not contain decimal number
	private Double checkInputTextField(Object input){
		// Parse failures are reported through formatError rather than thrown, so every field is
		// still checked in one pass.
		try{
			String value = input.toString();
			return Double.parseDouble(value);
		}
		catch (NumberFormatException e) {
			formatError = true;
			return 0.0d;
		}
	}
	
	// Pop's up a error message box (as an option) when user not inputs decimal number
	private void OptionPaneWrongFormat(){
		// Modal warning shown instead of the distribution error dialog when any enabled field
		// failed to parse.
		JOptionPane.showMessageDialog(
				this,
				LangManager.getString("prob_func_msg_err_format"),
				LangManager.getString("dlg_title_warning"),
				JOptionPane.WARNING_MESSAGE);
	}
	
}
