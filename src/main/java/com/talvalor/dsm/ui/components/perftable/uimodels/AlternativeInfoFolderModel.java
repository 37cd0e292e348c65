package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeDescriptionElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNameElement;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;

/**
 * Alternative's info folder model.
 * 
 */
public class AlternativeInfoFolderModel extends dsFolderModel implements
		AlternativeChangedListener, AlternativeRemovedListener {

	/**
	 * Creates an alternative's info folder model for specified alternative.
	 * 
	 * @param title Folder title.
	 * @param folderObject Folder object.
	 */
	public AlternativeInfoFolderModel(String title, Alternative folderObject) {
		super(title, folderObject);
		setSurrendersFocusOnKeystroke(true);
		addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
		addColumn(LangManager.getString("uimodels_label_value"), (Object) null);
		// These listeners stay registered until clear() is called, so each instance must be
		// cleared or it keeps receiving alternative events.
		Model.getInstance().addAlternativeChangedListener(this);
		Model.getInstance().addAlternativeRemovedListener(this);
		initModel();
	}

	/**
	 * Initializes the folder's model.
	 * 
	 */
	private void initModel() {
		setRowCount(0);
		Alternative alt = getFolderObject();
		// There are three rows: a header row that repeats the column names, then the name row and
		// the description row. Every row object is null, so no row can be found later by its
		// alternative.
		Object[][] rows = new Object[3][getColumnCount()];
		// header
		rows[0][0] = new FixedElement(getColumnName(0));
		rows[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_name"));
		rows[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description"));
		rows[0][1] = new FixedElement(getColumnName(1));
		rows[1][1] = new dsAlternativeNameElement(alt);
		rows[2][1] = new dsAlternativeDescriptionElement(alt);
		Object[] objs = { null, null, null };
		addRows(objs, rows);
	}

	/**
	 * Should be called, when the model is not needed, releases listeners and
	 * other references.
	 * 
	 */
	public void clear() {
		Model.getInstance().removeAlternativeChangedListener(this);
		Model.getInstance().removeAlternativeRemovedListener(this);
	}

	/**
	 * Gets the dsAlternative being represented as the folder object for this
	 * folder model.
	 * 
	 * @return dsAlternative.
	 */
	public Alternative getFolderObject() {
		return (Alternative) super.getFolderObject();
	}

	/***************************************************************************
	 * --------------------------------------------------------------------------
	 * DS M Event listeners methods - These methods handle DS M Model Events
	 * concerning the folder's alternative.
	 * --------------------------------------------------------------------------
	 * 
	 */

	public void alternativeChanged(AlternativeChangedEvent e) {
		Alternative alt = e.getSource();
		// Events for other alternatives are ignored. Only the value column is rebuilt, in the same
		// header, name, description order as initModel, so the labels in column 0 stay as they
		// are.
		if (alt.equals(getFolderObject())) {
			ArrayList colData = new ArrayList();
			colData.add(new FixedElement(getColumnName(1)));
			colData.add(new dsAlternativeNameElement(alt));
			colData.add(new dsAlternativeDescriptionElement(alt));
			setColumn(1, colData);
		}
	}

	public void alternativeRemoved(AlternativeRemovedEvent e) {
		Alternative alt = e.getSource();
		if (alt.equals(getFolderObject())) {
			// The folder is emptied once its alternative is removed. The listeners stay registered
			// until clear().
			setRowCount(0);
		}
	}

}
