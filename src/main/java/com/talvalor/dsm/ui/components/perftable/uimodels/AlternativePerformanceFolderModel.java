/*
 * Builds the table folder that lists one alternative's scores: a header row, then one row per leaf
 * criterion of the shared Model. The column layout is fixed in the constructor from the Model's
 * current method type: criterion name, current score, an optional weight-score column and an
 * optional base column. formCriterionRow builds each criterion row from the score-element
 * factories, and both initModel and the criterion event handlers use it, so rows added later match
 * the initial ones. The constructor registers this folder with the Model singleton, and clear must
 * be called to unregister it.
 */
package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.HeaderElement;
import com.talvalor.dsm.ui.components.perftable.elements.NumberElement;
import com.talvalor.dsm.ui.components.perftable.elements.StringElement;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeFuzzyScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeNumberScoreElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsAlternativeRandomScoreElement;
import com.talvalor.dsm.utils.CallableHelper;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Alternative's performance table folder.
 * 
 */
public class AlternativePerformanceFolderModel extends dsFolderModel implements
	CriterionAddedListener, CriterionRemovedListener, CriterionChangedListener {
    /***
     * Indicates if for the current method type the weight column should
     * exist
     */
    private boolean withWeightColumn = true;
    /**
     * Cached Model singleton; the row builders read the current method type from it each time a
     * row is formed.
     */
    private Model model;

    /**
     * Creates alternative's performance table folder model.
     * 
     * @param title
     *            Folder title.
     * @param folderObject
     *            Parent alternative.
     */
    public AlternativePerformanceFolderModel(String title,
	    Alternative folderObject) {
	super(title, folderObject);
	setSurrendersFocusOnKeystroke(true);
	model = Model.getInstance();
	// Evaluated only once, here, so the weight column stays present or absent for the life of this
	// folder even if the method type changes later.
	if (Model.getInstance().getCurrentMethodType() == Helper.M_PROMAA
		|| Model.getInstance().getCurrentMethodType() == Helper.M_MAUT
		|| Model.getInstance().getCurrentMethodType() == Helper.M_TOPSIS
		|| Model.getInstance().getCurrentMethodType() == Helper.M_PROMETHEE) {
	    withWeightColumn = false;
	}
	// Column order is fixed: 0 criterion name, 1 current score, then the optional weight score,
	// then the optional base column.
	addColumn(LangManager.getString("uimodels_label_criteria"), (Object) null);
	addColumn(LangManager.getString("uimodels_label_current"), (Object) null);
	if (withWeightColumn)
	    addColumn(LangManager.getString("uimodels_label_score"), (Object) null);
	int method = model.getCurrentMethodType();
	// The base column's index depends on the weight column: with the weight column and method type
	// 5 there are four columns and base sits at 3; without it there are three and base sits at 2.
	if (method == 5
		|| method == 6
		|| method == 7
		|| method == 8) {
	    addColumn(LangManager.getString("uimodels_label_base"), (Object) null);
	}
	// Registered before the rows are built; the Model keeps a reference to this folder until clear
	// removes all three listeners.
	Model.getInstance().addCriterionAddedListener(this);
	Model.getInstance().addCriterionRemovedListener(this);
	Model.getInstance().addCriterionChangedListener(this);
	initModel();
    }

    /**
     * Initializes the folder's model.
     * 
     */
    private void initModel() {
	// Starts from an empty table so the header is always row 0 and criterion rows follow it.
	setRowCount(0);
	Model dsModel = Model.getInstance();
	ArrayList<Criterion> leafCriteria = dsModel.getLeafCriteria();

	// Sized to the columns actually added, so cells that no branch below fills stay null.
	Object row[] = new Object[getColumnCount()];
	// header
	row[0] = new HeaderElement(getColumnName(0));
	row[1] = new HeaderElement(getColumnName(1));
	int index = 2;
	if (withWeightColumn) {
	    row[2] = new HeaderElement(getColumnName(2));
	    index++;
	}
	int method = model.getCurrentMethodType();
	// Guards the write because the method type is read again here; if it now differs from the one
	// read when the columns were added, index could equal the column count.
	if (getColumnCount() > index) {
	    if (method == 5
		    || method == 6
		    || method == 7
		    || method == 8) {
		row[index] = new HeaderElement(getColumnName(index));
	    }
	}
	// The header row's row object is null, so looking up a criterion in the row objects never
	// matches it.
	addRow(null, row);
	// One row per leaf criterion, in the order getLeafCriteria returns.
	for (Criterion crit : leafCriteria) {
	    row = formCriterionRow(crit);
	    addRow(crit, row);
	}
    }

    /**
     * Forms the score row for specified criterion.
     * 
     * @param crit
     *            Criterion.
     * @return crit's row.
     */
    private TableElement[] formCriterionRow(Criterion crit) {
	// A criterion row always has the same width as the header row, so setRow and addRow receive a
	// full row.
	TableElement[] row = new TableElement[getColumnCount()];
	String critName = crit.getName();
	row[0] = new FixedElement(" " + critName);
	row[1] = getAlternativeScoreElement(crit);
	int index = 2;
	if (withWeightColumn) {
	    // The weight element is built from the column-1 element, which is passed in so the weight
	    // element can be created from it.
	    row[2] = getAlternativeWeightScoreElement(crit,
		    row[1]);
	    index++;
	}
	int method = model.getCurrentMethodType();
	// Same bounds guard as in initModel, needed because the method type is read again here.
	if (getColumnCount() > index) {
	    if (method == 5
		    || method == 6
		    || method == 7
		    || method == 8) {
		row[index] = getAlternativeOrdinalScoreElement(crit);
	    }
	}
	return row;
    }

    /**
     * Returns alternative relative score element for given criterion
     * 
     * @param crit
     *            Criterion.
     * @param isWeightScore
     *            Whether the element shows the weight score.
     * @return score element.
     */
    private TableElement getAlternativeScoreElement(Criterion crit,
	    boolean isWeightScore) {
	Alternative alt = getFolderObject();
	if (crit.isRoot() && isWeightScore) {
	    return new StringElement(LangManager.getString("uimodels_label_root"));
	} else if (Helper.isFuzzy(crit)) {
	    dsAlternativeFuzzyScoreElement el = new dsAlternativeFuzzyScoreElement(
		    crit, alt, isWeightScore);
	    el.setEditable(true);
	    el.setExtended(true);
	    el.setExtendedEditable(true);

	    return el;
	} else if (Helper.isOrdinal(crit)) {
	    dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
		    crit, alt, isWeightScore);
	    if (crit.isMapCriterion()) {
		el.setEditable(false);
	    }
	    return el;
	} else if (Helper.isRelative(crit)) {
	    HashMap callable = CallableHelper.getCallableForRate(null, crit);
	    dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
		    crit, alt, isWeightScore);
	    el.setExtended(true);
	    el.setEditable(false);
	    el.setExtendedEditable(true);
	    el.setCallable(callable);
	    return el;
	} else if (Helper.isRandom(crit)) {
	    return new FixedElement(LangManager.getString("uimodels_label_rate_rnd"));
	}
	return new NumberElement(Integer.valueOf(-200));
    }

    /**
     * Returns alternative score element for given criterion.
     * 
     * @param crit
     *            Criterion.
     * 
     * @return score element.
     */
    private TableElement getAlternativeScoreElement(Criterion crit) {
	Alternative alt = getFolderObject();

	if (crit.isRoot()) {
	    return new StringElement(LangManager.getString("uimodels_label_root"));
	} else if (Helper.isOrdinal(crit)) {
	    dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
		    crit, alt);
	    if (crit.isMapCriterion()) {
		el.setEditable(false);
	    }
	    return el;
	} else if (Helper.isRelative(crit)) {
	    dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
		    crit, alt);
	    el.setExtended(false);
	    el.setEditable(false);
	    return el;
	} else if (Helper.isRandom(crit)) {
	    dsAlternativeRandomScoreElement el = new dsAlternativeRandomScoreElement(
		    crit, alt, false);
	    el.setExtended(false);
	    el.setEditable(true);
	    return el;
	} else if (Helper.isFuzzy(crit)) {
	    dsAlternativeFuzzyScoreElement el = new dsAlternativeFuzzyScoreElement(
		    crit, alt, false);
	    el.setEditable(true);
	    el.setExtended(false);
	    return el;
	}
	return new NumberElement(Integer.valueOf(-200));
    }

    /**
     * Returns weight score element for the given root or criterion and the
     * corresponding score element.
     * 
     * @param crit
     *            Currently processed criterion
     * @param pare
     *            Score element of the criterion's current column
     * @return weight score element
     */
    private TableElement getAlternativeWeightScoreElement(Criterion crit,
	    TableElement pare) {
	// A root criterion gets a plain text label in the weight column, the same label the current
	// column shows for it.
	if (crit.isRoot()) {
	    return new StringElement(LangManager.getString("uimodels_label_root"));
	} else {
	    dsAlternativeNumberScoreElement tmpPare = null;
	    // tmpPare stays null when the current element is not a number element, and is passed on as
	    // null.
	    if (pare instanceof dsAlternativeNumberScoreElement) {
		tmpPare = (dsAlternativeNumberScoreElement) pare;
	    }
	    if (Helper.isOrdinal(crit)) {
		dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
			tmpPare);
		el.setValue(crit);
		el.setEditable(false);
		el.setAutoCommit(true);
		return el;
	    } else if (Helper.isRelative(crit)) {
		dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
			tmpPare);
		el.setValue(crit);
		el.setExtended(false);
		el.setEditable(false);
		el.setAutoCommit(true);
		return el;
	    } else if (Helper.isFuzzy(crit)) {
		// The cast holds when getAlternativeScoreElement took its fuzzy branch for the same
		// criterion and so returned a fuzzy score element.
		dsAlternativeFuzzyScoreElement el = new dsAlternativeFuzzyScoreElement(
			(dsAlternativeFuzzyScoreElement) pare);
		el.setValue(crit);
		el.setExtended(false);
		el.setEditable(true);
		return el;
	    } else if (Helper.isRandom(crit)) {
		// Unlike the other branches, the random weight element is built from the criterion and the
		// alternative, with true as the third argument, and not from the current element.
		dsAlternativeRandomScoreElement el = new dsAlternativeRandomScoreElement(
			crit, getFolderObject(), true);
		el.setExtended(false);
		el.setEditable(true);
		return el;
	    } else
		return new NumberElement(Integer.valueOf(-200));
	}
    }

    /**
     * Builds the base-column cell: a number element that can be edited unless the criterion is a
     * map criterion.
     */
    private TableElement getAlternativeOrdinalScoreElement(Criterion crit) {
	Alternative alt = getFolderObject();
	dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
		crit, alt);
	if (crit.isMapCriterion()) {
	    el.setEditable(false);
	} else {
	    el.setEditable(true);
	}
	return el;
    }

    /**
     * Should be called, when the model is not needed, releases listeners and
     * other references.
     * 
     */
    public void clear() {
	// After these removals criterion events no longer reach this folder, so its rows stop tracking
	// the Model.
	Model dsModel = Model.getInstance();
	dsModel.removeCriterionAddedListener(this);
	dsModel.removeCriterionRemovedListener(this);
	dsModel.removeCriterionChangedListener(this);
    }

    /**
     * Gets folder object of this folder model.
     * 
     * @return dsAlternative.
     */
    public Alternative getFolderObject() {
	return (Alternative) super.getFolderObject();
    }

    /***************************************************************************
     * --------------------------------------------------------------------------
     * DS M Event listeners methods - These methods keep the folder's rows in
     * sync with criteria changes of the DS M Model.
     * --------------------------------------------------------------------------
     * 
     */

    public void criterionAdded(CriterionAddedEvent e) {
	Criterion crit = e.getSource();
	// Only leaf criteria get rows, so adding a non-leaf criterion changes nothing.
	if (!crit.isLeaf())
	    return;
	// checks if the added criterion is leaf for root
	int index = Model.getInstance().getLeafCriteria().indexOf(crit);
	// A leaf that the Model does not list among its leaf criteria is ignored as well.
	if (index == -1)
	    return;
	// The new row is appended after the existing rows, whatever position the criterion has in the
	// leaf list.
	Object row[] = formCriterionRow(crit);
	// adds the row
	addRow(crit, row);
    }

    public void criterionRemoved(CriterionRemovedEvent e) {
	Criterion crit = e.getSource();
	// checks if we can get index of this criterion, then remove it
	int index = rowObjects.indexOf(crit);
	if (index == -1)
	    return;
	removeRow(index);
    }

    public void criterionChanged(CriterionChangedEvent e) {
	Criterion crit = e.getSource();
	// Three cases follow: a criterion that became a leaf gets a new row, a leaf that already has a
	// row is rebuilt in place, and one that stopped being a leaf loses its row.
	int index = rowObjects.indexOf(crit);
	// we also should consider situation when non-leaf criterion becomes leaf
	if (crit.isLeaf()) {
	    // NOTE: index for non-leaf criteria is always -1
	    if (index == -1) {
		// A criterion that has just become a leaf is added only if the Model lists it among its
		// leaf criteria.
		int i = Model.getInstance().getLeafCriteria().indexOf(crit);
		if (i == -1)
		    return;
		Object row[] = formCriterionRow(crit);
		// adds the row
		addRow(crit, row);
	    } else {
		// The row is rebuilt from scratch, so name and score elements reflect the criterion's new
		// state.
		TableElement[] row = formCriterionRow(crit);
		// sets the row
		ArrayList<TableElement> rowData = new ArrayList<TableElement>();
		Collections.addAll(rowData, row);
		setRow(index, rowData);
	    }
	} else {
	    // A non-leaf with no row needs nothing done.
	    if (index == -1)
		return;
	    removeRow(index);
	}
    }

}
