/*
 * Lists the children of one criterion with their weights: a header row first, then one row per
 * child in the order the model returns them. With method types 6, 7 and 8 a third column is added.
 * Child rows are keyed by their criterion in rowObjects, and the header row is keyed by null, so
 * lookups by criterion never hit the header. Add, change and remove events keep the rows in sync.
 * A change to the parent itself rebuilds the whole folder, and removal of the parent empties it
 * and unregisters the listeners.
 */
package com.talvalor.dsm.ui.components.perftable.uimodels;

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
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionFuzzyWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionNumberWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRandomWeightElement;
import com.talvalor.dsm.utils.CallableHelper;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CriterionPerformanceFolderModel extends dsFolderModel implements CriterionAddedListener,
        CriterionChangedListener, CriterionRemovedListener {
    /**
     * Chooses whether ordinal and random-under-MAUT cells are extended and editable, and whether
     * they carry the rate callable.
     */
    private boolean isBottomUp = false;
    /**
     * Set only in the constructor, so the column count stays fixed for the folder's lifetime even
     * if initModel runs again.
     */
    private boolean withThirdColunm = false;

    public CriterionPerformanceFolderModel( String title, Criterion crit ) {
        this( title, crit, false );
    }

    public CriterionPerformanceFolderModel( String title, Criterion crit, boolean isBottomUp ) {
        super( title, crit );

        setSurrendersFocusOnKeystroke( true );

        this.isBottomUp = isBottomUp;

        Model dsModel = Model.getInstance();
        dsModel.addCriterionAddedListener( this );
        dsModel.addCriterionChangedListener( this );
        dsModel.addCriterionRemovedListener( this );

        int method = dsModel.getCurrentMethodType();
        // these methods also show a normalized weight column
        if ( (method == 8) || (method == 7) || (method == 6) ) {
            withThirdColunm = true;
        }

        addColumn( LangManager.getString("uimodels_label_criteria"), (Object) null );
        addColumn( LangManager.getString("uimodels_label_weight"), (Object) null );
        if (withThirdColunm) addColumn( LangManager.getString("uimodels_label_normalized"), (Object) null );

        initModel();
    }

    /**
     * Rebuilds all rows from the current children. The header row repeats the column names as
     * elements so that it renders like the cells below it.
     */
    private void initModel() {
        setRowCount( 0 );
        Criterion crit = (Criterion)getFolderObject();
        TableElement[] row = null;

        if (withThirdColunm) row = new TableElement[3];
        else row = new TableElement[2];
        row[0] = new HeaderElement( getColumnName(0) );
        row[1] = new HeaderElement( getColumnName(1) );
        if (withThirdColunm) row[2] = new HeaderElement( getColumnName(2) );
        // A null row object keeps the header row out of every rowObjects.indexOf lookup.
        addRow( null, row );

        ArrayList<Criterion> children = Model.getInstance().getChildren( crit );
        for ( Criterion child : children ) {
            row = formChildRow( child );
            addRow( child, row );
        }
    }

    /**
     * Column 0 holds the child's name. With three columns, index 1 gets the weight element and
     * index 2 gets the normalized element. With two columns, index stays 1, so the column titled
     * weight shows the element from getNormolizedElement.
     */
    private TableElement[] formChildRow( Criterion child ) {
        TableElement[] row = null;
        if (withThirdColunm) row = new TableElement[3];
        else row = new TableElement[2];

        int index = 1;
        row[0] = new FixedElement( " " + ((Criterion)child).getName() );
        if (withThirdColunm) {
            row[index++] = getWeightElement( (Criterion)child );
        }
        row[index] = getNormolizedElement( (Criterion)child );

        return row;
    }

    /**
     * Ordinal criteria, and random criteria under M_MAUT, get a number element. Relative criteria
     * get a read-only number element that is not extended. Fuzzy and random criteria get elements
     * built with argument 0. Any other case gets a fixed error cell. The order of the checks
     * matters: a random criterion under M_MAUT is caught by the first branch and never reaches the
     * random branch.
     */
    private TableElement getWeightElement( Criterion crit ) {
        if ( ( Helper.isOrdinal( crit ) ) || ( (Helper.isRandom( crit )) && (Model.getInstance().getCurrentMethodType() == Helper.M_MAUT ) ) ) {
            // The rate callable is built for this folder's parent criterion, not for the child in
            // the row.
            HashMap callable = CallableHelper.getCallableForRate( null, (Criterion)getFolderObject() );
            dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement( crit );
            if (isBottomUp) {
                el.setExtended( true );
                el.setExtendedEditable( true );
                el.setCallable( callable );
            } else {
                el.setExtended( false );
                el.setExtendedEditable( false );
                el.setCallable( new HashMap() );
            }
            return el;
        } else if ( Helper.isRelative( crit ) ) {
            dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement( crit );
            el.setExtended( false );
            el.setEditable( false );
            return el;
        } else if ( Helper.isFuzzy( crit ) ) {
            dsCriterionFuzzyWeightElement el = new dsCriterionFuzzyWeightElement( crit, 0 );
            el.setName( crit.getName() );
            el.setEditable( false );
            el.setExtended( true );
            el.setExtendedEditable( true );
            return el;
        } else if ( Helper.isRandom( crit ) ) {
            dsCriterionRandomWeightElement el = new dsCriterionRandomWeightElement( crit, 0 );
            el.setName( crit.getName() );
            el.setEditable( false );
            el.setExtended( true );
            el.setExtendedEditable( true );
            return el;
        }
        else return new FixedElement( " " + LangManager.getString("uimodels_label_error") );
    }

    /**
     * Uses the same branches as getWeightElement, except that fuzzy and random elements get
     * argument 1, and in bottom-up mode no callable is set.
     */
    private TableElement getNormolizedElement( Criterion crit ) {
        if ( ( Helper.isOrdinal( crit ) ) || ( (Helper.isRandom( crit )) && (Model.getInstance().getCurrentMethodType() == Helper.M_MAUT ) ) ) {
            dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement( crit );
            if (isBottomUp) {
                el.setExtended( true );
                el.setExtendedEditable( true );
            } else {
                el.setExtended( false );
                el.setExtendedEditable( false );
                el.setCallable( new HashMap() );
            }
            return el;
        } else if ( Helper.isRelative( crit ) ) {
            dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement( crit );
            el.setExtended( false );
            el.setEditable( false );
            return el;
        } else if ( Helper.isFuzzy( crit ) ) {
            dsCriterionFuzzyWeightElement el = new dsCriterionFuzzyWeightElement( crit, 1 );
            el.setName( crit.getName() );
            el.setEditable( false );
            el.setExtended( true );
            el.setExtendedEditable( true );
            return el;
        } else if ( Helper.isRandom( crit ) ) {
            dsCriterionRandomWeightElement el = new dsCriterionRandomWeightElement( crit, 1 );
            el.setName( crit.getName() );
            el.setEditable( false );
            el.setExtended( true );
            el.setExtendedEditable( true );
            return el;
        }
        else return new FixedElement( " " + LangManager.getString("uimodels_label_error") );
    }

    public void clear() {
        Model dsModel = Model.getInstance();
        dsModel.removeCriterionAddedListener( this );
        dsModel.removeCriterionChangedListener( this );
        dsModel.removeCriterionRemovedListener( this );
    }

    public Criterion getFolderObject() {
        return (Criterion)super.getFolderObject();
    }
    /**
     * The index into the parent's children serves only as a membership test; -1 means the new
     * criterion belongs to another parent. Rows for children are added one by one, as in
     * initModel.
     */
    public void criterionAdded( CriterionAddedEvent e ) {
        Criterion crit = e.getSource();
        int index = Model.getInstance().getChildren( getFolderObject() ).indexOf( crit );

        if ( index == -1 ) return;

        Object[] row = formChildRow( crit );
        addRow( crit, row );
    }
    /**
     * A change to the parent rebuilds every row and signals a structure change. After that the
     * parent is not found in rowObjects, so the method returns. A change to a listed child
     * replaces only that child's row, in place.
     */
    public void criterionChanged( CriterionChangedEvent e ) {
        Criterion crit = e.getSource();

        if ( crit.equals( getFolderObject() ) ) {
            initModel();
            fireTableStructureChanged();
        }

        int index = rowObjects.indexOf( crit );
        if ( index == -1) return;

        ArrayList<TableElement> rowData = new ArrayList<TableElement>();
        TableElement[] row = formChildRow( crit );
        Collections.addAll(rowData, row);
        setRow( index, rowData );
    }
    /**
     * Removing the parent empties the folder and unregisters it, so it receives no further events.
     * Removing a listed child drops its row, and events about other criteria find no row and
     * change nothing.
     */
    public void criterionRemoved( CriterionRemovedEvent e ) {
        Criterion crit = e.getSource();

        if ( crit.equals( getFolderObject() ) ) {
            setRowCount( 0 );
            clear();
        }

        int index = rowObjects.indexOf( crit );
        if ( index != -1 ) removeRow( index );
    }
}
