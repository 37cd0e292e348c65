/*
 * Edits the scale properties of one criterion in an extendable table that holds a single folder
 * built from that criterion. Cancel ends any cell edit still in progress in every folder panel.
 * dispose clears the folder model before the window is released. As a criterion-removal listener,
 * the dialog closes itself when the removed criterion is the one it edits.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.ui.components.perftable.et.FolderPanel;
import com.talvalor.dsm.ui.components.perftable.structure.dsExtendableTable;
import com.talvalor.dsm.ui.components.perftable.uimodels.ScaleFolderModel;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.CellEditor;
import javax.swing.WindowConstants;

public class ScaleDialog extends BaseDialog implements CriterionRemovedListener
{
	/**
	 * The criterion being edited; removal events are compared with it to decide whether this
	 * dialog must close.
	 */
	private Criterion entry=null;
	
	private dsExtendableTable et;
	

	public ScaleDialog(Window parent,Boolean modality,Criterion crit,String title)
	{
		super(parent, modality,true,false);
		
		entry=crit;		
		et=new dsExtendableTable();
		et.setPreferredSize(new Dimension(300,500));
		
		ExtendableTableModel etm=new ExtendableTableModel();
		ScaleFolderModel sfm=new ScaleFolderModel(LangManager.getString("dlg_title_scale_properties"), crit);
		
		// This is the only folder added, so it sits at index 0, where dispose later looks for it.
		etm.addFolder(sfm);
		
		et.setModel(etm);
		
		initUI();
		centerOnScreen();
		setTitle(LangManager.getString("dlg_title_scale_properties")+" : "+title);
	}
	
	protected void initUI() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		getContentPane().add(et,BorderLayout.CENTER);
		
		pack();
	}

	protected boolean actionOkRoutine() {
		return true;
	}

	protected boolean actionCancelRoutine() {
		// Asks each folder table's active editor to stop, which in Swing commits a pending valid
		// value, so no cell is left in editing state when the dialog closes.
		ArrayList<FolderPanel> fps=et.getFolderPanels();
		
		for(int i=0;i<fps.size();i++)
		{
			CellEditor editor=fps.get(i).getTable().getCellEditor();
			if(editor!=null)editor.stopCellEditing();
		}		
		return true;
	}

	public void dispose()
	{
		ExtendableTableModel etm=et.getModel();
		FolderModel fm=etm.getFolder(0);
		
		// The type check guards the cast, so a folder of any other type at index 0 is left
		// uncleared.
		if(fm instanceof ScaleFolderModel)
		{			
			((ScaleFolderModel)fm).clear();
		}
		
		super.dispose();
	}
	public void updateData() {
	}
	
	public void criterionRemoved(CriterionRemovedEvent e)
	{
		// Only the removal of this dialog's own criterion closes it; events for other criteria are
		// ignored, and an unset criterion matches nothing.
		if(entry!=null && e.getSource().equals(entry))
		{
			this.dispose();
		}
	}
}
