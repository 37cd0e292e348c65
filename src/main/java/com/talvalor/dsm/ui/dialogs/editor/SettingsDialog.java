/*
 * Lets the user view and change model parameters (alpha, accuracy, best-N) in a fixed 400x400
 * dialog. initUI first reads the current method type to decide whether alpha (types 5 and 6) or
 * cuts (types 7 and 8) may be edited. It then builds the help, data and button panels, filling the
 * fields from the Model. On OK the text is parsed, range-checked and written back to the Model.
 * Parse failures are reported through the flDecFormat flag, which the two check helpers set and
 * which callers reset before use.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.MainView;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class SettingsDialog extends BaseDialog
{

	/**
	 * Shared error flag: callers set it to 0, and the check helpers set it to 1 on any parse
	 * failure, so one bad field among several is still caught after all the parses.
	 */
	private int flDecFormat=0;

	/**
	 * True only for method types 5 and 6; it makes alpha editable and is the only case in which OK
	 * stores alpha.
	 */
	private boolean isPorbability = false;
	/**
	 * True only for method types 7 and 8; its only effect is to make the cuts field editable.
	 */
	private boolean isFuzzy = false;


	private JTextField jAlphaText;
	private JTextField jAccuracyText;
	private JTextField jCutsText;
	private JTextField jBestNText;

	private JButton jButtonCancel;
	private JButton jButtonOk;
	private JLabel jPattern;
	private JTextField jConfLevelText;

	private JPanel pnMain;
	
	public SettingsDialog(Window window, boolean modal,MainView mainView,Model fModel){
		super(window, modal, true,true);
		
		initUI();
		
		centerOnScreen();
	}

	protected void initUI()
	{
		//Размер окна
		setPreferredSize(new Dimension(400,400 ));
		setMaximumSize(new Dimension(400,400 ));
		setMinimumSize(new Dimension(400,400 ));
		setLayout(new BorderLayout());
		//Заголовок окна
		setTitle(LangManager.getString("dlg_title_settings"));
		//--------------------------------------------------
		pnMain=new JPanel(); //все, что есть на экране+границы
		pnMain.setLayout(new BorderLayout(5, 5));//задаем рзамеры в пикселях (отступы)
		pnMain.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		add(pnMain,BorderLayout.CENTER);
//---------------------------------------------------
		int curMethod=(Model.getInstance()).getCurrentMethodType(); //тип метода
		{
			// At most one of the two flags is set, and any other method type leaves both false.
			if (curMethod==5 || curMethod==6)
			{
				isPorbability = true;
			}
			else
			{
				if (curMethod==7 || curMethod==8)
				{
					isFuzzy=true;
				}
			}
		}
		//Эту панель добавляем
		initHelpPanel();
		// The flags must be set before this call, because initCentrePanel uses them to lock the
		// alpha and cuts fields.
		initCentrePanel();
		initButtonPanel();
	}

	protected boolean actionOkRoutine()
	{
		flDecFormat=0;
		// Commas are turned into points so that 0,05 parses as 0.05; for the integer fields this
		// turns 3,0 into 3.0, which Integer.parseInt still rejects.
		double tmpAlpha=checkDoubleInputTextField(jAlphaText.getText().replace(',','.'));
		int tmpAccuracy=checkIntInputTextField(jAccuracyText.getText().replace(',','.'));
		int tmpBestN=checkIntInputTextField(jBestNText.getText().replace(',','.'));
		// If any field failed to parse, all range checks are skipped and false is returned after
		// the warning.
		if(flDecFormat  ==  0)// если нет ошибки
		{
			String strMes="";
			//Проверяем значения
			if(0.0<tmpAlpha && tmpAlpha<0.5)
			{
				// Alpha must lie strictly between 0 and 0.5 (0.05 passes, 0.5 fails). The range
				// message can appear even when the value is not stored because the method is not
				// probabilistic.
				if (isPorbability)
				{
					(Model.getInstance()).setParamAlpha(tmpAlpha);
				}
			}
			else
			{
				strMes = strMes + LangManager.getString("core_msg_err_alpha");
			}
			// Only accuracy values 1 through 9 are accepted.
			if(0<tmpAccuracy && tmpAccuracy<10)
			{
				(Model.getInstance()).setParamAccuracy(tmpAccuracy);
			}
			else
			{
				strMes = strMes + LangManager.getString("core_msg_err_accuracy");
			}
			// Best-N must be at least 1, and no upper bound is checked.
			if(0<tmpBestN)
			{
				(Model.getInstance()).setParamBestN(tmpBestN);
			}
			else
			{
				strMes = strMes + LangManager.getString("core_msg_err_bestn");
			}
			// Range errors are joined into one message. Valid fields have already been written to
			// the Model at this point, and the method returns true even when some values were
			// rejected.
			if(!strMes.equalsIgnoreCase(""))
			{
				JOptionPane.showMessageDialog(this,strMes ,
				LangManager.getString("dlg_title_invalid_data"),JOptionPane.ERROR_MESSAGE);
			}
			
			return true;
		}
		else//если была хоть одна не числовая не дробная ошибка
		{
			JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_settings_err") ,
			LangManager.getString("dlg_title_invalid_data"),JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}

	protected boolean actionCancelRoutine()
	{
		return true;
	}

	/*
	 * панель с подсказкой
	 */
	private void initHelpPanel()
	{
		//Ининциализация переменных
		JPanel dsHelpPanel = new JPanel();
		JLabel dsHelpLabel = new JLabel();


		//dsHelpPanel
		dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));//цвет фона
		dsHelpPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));// рамка панели
		

		//dsHelpLabel
		dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
		dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		dsHelpLabel.setText(LangManager.getString("core_help_settings"));
		
		dsHelpPanel.add(dsHelpLabel);

		pnMain.add(dsHelpPanel,BorderLayout.NORTH);//добавление в главную панель
	}

	/*
	 * панель с кнопками
	 */
	private void initButtonPanel()
	{
		//Ининциализация переменных
		jButtonOk=new JButton();
		jButtonCancel=new JButton();
		JPanel jPanelButtons = new JPanel();

		//jPanelButtons
		jPanelButtons.setPreferredSize(new Dimension(100,35));				//размер
		jPanelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT)); //выравнивание по правому краю
		
		//jButtonOk
		jButtonOk.setText(LangManager.getString("core_button_ok"));
		jButtonOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)//событие
			{
				actionOk();
			}
		});

		jPanelButtons.add(jButtonOk);

		//jButtonCancel
		jButtonCancel.setText(LangManager.getString("core_button_cancel"));
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				actionCancel();
			}
		});

		jPanelButtons.add(jButtonCancel);

		pnMain.add(jPanelButtons,BorderLayout.SOUTH);//добавление в главную панель
	}

	/*
	 * Центральная панель
	 */
	private void initCentrePanel()
	{
		//Ининциализация переменных
		JPanel jPanelCentre = new JPanel();

		//jPanelCentre
		jPanelCentre.setLayout(new BorderLayout());//все элементы

		/*
		 * Панель с полями ввода и пустая панель для отступа
		 */
		JPanel jPanelCentreData = new JPanel();	//панель с (за)полями
				//Данные центральной части
		JPanel jPanelCentreEmpty = new JPanel();//пустая

		//jPanelCentreData ------------------------------
		jPanelCentreData.setLayout(new GridLayout(6,2,5,5));//сетка задйствует все пустые места

		// These labels and the fields below fill a six-by-two grid in label/field pairs; one blank
		// label pads the row of the pattern label so the twelve cells stay aligned.
		JLabel jAlphaLabel=new JLabel(LangManager.getString("core_label_alpha1"));
		JLabel jAlphaLabel2=new JLabel(LangManager.getString("core_label_alpha2"));
		JLabel jAccuracyLabel=new JLabel(LangManager.getString("core_label_accuracy"));
		JLabel jCutsLabel=new JLabel(LangManager.getString("core_label_cuts"));
		JLabel jBestNLabel=new JLabel(LangManager.getString("core_label_bestn"));
		
		Double alpha=(Model.getInstance()).getParamAlpha();
		Integer acc=(Model.getInstance()).getParamAccuracy();
		// Cuts is not read from the Model; its field always starts at 10.
		Integer cuts=10;
		if(alpha !=  null){jAlphaText=new JTextField(""+(Model.getInstance()).getParamAlpha());} else {jAlphaText=new JTextField("0.0");}
		if(acc !=  null){jAccuracyText=new JTextField(Integer.toString((Model.getInstance()).getParamAccuracy()));} else {jAccuracyText=new JTextField("0");}
		// A JTextField fires its ActionListener when Enter is pressed, so the pattern label and
		// the confidence level refresh only on Enter, not on every keystroke.
		jAccuracyText.addActionListener(new ActionListener () 
		{
			public void actionPerformed(ActionEvent e) {
				showPatternOnKeyPress();
			}
		});
		// The confidence level is shown as 1 - 2 * alpha; for example, alpha 0.05 gives 0.9.
		double conflev = 1.0 - 2.0 * alpha;
		jConfLevelText = new JTextField(Double.toString(conflev));
		// Read-only field that is updated only through showConfLevelOnKeyPress.
		jConfLevelText.setEditable(false);
		jAlphaText.addActionListener(new ActionListener () 
		{
			public void actionPerformed(ActionEvent e) {
				showConfLevelOnKeyPress();
			}
		});
		// The pattern label shows the Model's current accuracy pattern, or an error text when no
		// accuracy is set.
		Integer tmpAccuracy = (Model.getInstance()).getParamAccuracy();
		if(tmpAccuracy != null)
			jPattern= new JLabel(LangManager.getString("core_label_pattern")+(Model.getInstance()).getParamAccuracyPattern());
		else
			jPattern= new JLabel(LangManager.getString("core_msg_err_pattern"));
		
		if(cuts !=  null){jCutsText=new JTextField(Integer.toString(cuts));} else {jCutsText=new JTextField("0");}
		
		Integer tmpBestN = (Model.getInstance()).getParamBestN();
		if(tmpBestN != null) jBestNText=new JTextField(Integer.toString(tmpBestN)); else jBestNText=new JTextField("0");
		//собираем панельку
		jPanelCentreData.add(jAlphaLabel);
		jPanelCentreData.add(jAlphaText);
		jPanelCentreData.add(jAlphaLabel2);
		jPanelCentreData.add(jConfLevelText);
		jPanelCentreData.add(jAccuracyLabel);
		jPanelCentreData.add(jAccuracyText);
		jPanelCentreData.add(jPattern);
		jPanelCentreData.add(new JLabel());//для ровности
		jPanelCentreData.add(jCutsLabel);
		jPanelCentreData.add(jCutsText);
		jPanelCentreData.add(jBestNLabel);
		jPanelCentreData.add(jBestNText);
		//------------------------------------------------
		
		jPanelCentre.add(jPanelCentreData, BorderLayout.NORTH);
		jPanelCentre.add(jPanelCentreEmpty, BorderLayout.CENTER);
		//отключаем неактивные поля
		jAlphaText.setEditable(this.isPorbability);
		// Alpha is editable only for probabilistic methods and cuts only for fuzzy ones, while
		// accuracy and best-N stay editable for every method.
		jCutsText.setEditable(this.isFuzzy);
		//------------------------------------
		pnMain.add(jPanelCentre,BorderLayout.CENTER);//добавление в главную панель
	}
	
	
	
	
	private void showConfLevelOnKeyPress()//показывает уровень доверия
	{
		// Uses the same formula as the initial value: an entered 0.1 gives 0.8.
		double conflev = 1.0 - 2.0*Double.parseDouble(jAlphaText.getText());
		jConfLevelText.setText(Double.toString(conflev));
	}
	
	private void showPatternOnKeyPress()//обновляет паттерн точности
	{
		// Resets the shared flag so this check is independent of earlier ones; input that fails to
		// parse leaves the label unchanged.
		flDecFormat=0;
		int tmpAccuracy = checkIntInputTextField(jAccuracyText.getText().replace(',','.'));
		
		if(flDecFormat == 0)//нет ошибки ввода
		{
			// Values are clamped for display only: a negative entry shows the pattern for 1,
			// anything above 10 shows the pattern for 10, and 0 through 10 pass unchanged.
			if(0 > tmpAccuracy)
			{
				jPattern.setText(LangManager.getString("core_label_pattern")+Model.convertAccuracy(1));
			}
			else
				if(tmpAccuracy > 10)
				{
					jPattern.setText(LangManager.getString("core_label_pattern")+Model.convertAccuracy(10));
				}
				else
				{
					jPattern.setText(LangManager.getString("core_label_pattern")+Model.convertAccuracy(tmpAccuracy));
				}
		}
	}
	
	/**
	 * Converts the value through toString and returns 0.0 with the flag raised instead of throwing
	 * on non-numeric text.
	 */
	private Double checkDoubleInputTextField(Object value) 
	{
		try 
		{
			String text = value.toString();
			return Double.parseDouble(text);
		}
		catch(NumberFormatException e)
		{
			flDecFormat = 1;
			return 0.0;
		}
	}
	/**
	 * Integer counterpart of the double check: text with a decimal point, such as 2.5, counts as a
	 * failure and yields 0.
	 */
	private Integer checkIntInputTextField(Object value)
	{
		try 
		{
			String text = value.toString();
			return Integer.parseInt(text);
		}
		catch(NumberFormatException e)
		{
			flDecFormat = 1;
			return 0;
		}
	}
	public void updateData()
	{
		
	}
}
