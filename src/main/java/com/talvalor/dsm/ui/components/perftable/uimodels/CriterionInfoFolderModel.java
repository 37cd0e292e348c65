/*
 * Shows the properties of a single criterion as a two-column property/value folder with five fixed
 * rows: a header, then name, description, scale and weight. It registers for criterion change and
 * removal events when constructed. A change to its own criterion rebuilds the whole value column
 * in the same row order. Removal of its criterion drops the value column. clear() unregisters both
 * listeners and must be called before the folder is discarded.
 */
package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.structure.dsFolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.ScaleElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionDescriptionElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionFuzzyWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionHeaderElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionNameElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionNumberWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRandomWeightElement;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CriterionInfoFolderModel extends dsFolderModel implements CriterionChangedListener,
        CriterionRemovedListener {
    /**
     * Set only by the constructor and read only when the weight cell is built for ordinal or
     * relative criteria.
     */
    private boolean isBottomUp = false;

    public CriterionInfoFolderModel( String title, Criterion folderObject ) {
        this( title, folderObject, false );
    }

    public CriterionInfoFolderModel( String title, Criterion folderObject, boolean isBottomUp ) {
        super( title, folderObject );

        setSurrendersFocusOnKeystroke( true );

        this.isBottomUp = isBottomUp;

        Model.getInstance().addCriterionChangedListener( this );
        Model.getInstance().addCriterionRemovedListener( this );

        addColumn( LangManager.getString("uimodels_label_property"), (Object) null );
        addColumn( LangManager.getString("uimodels_label_value"), (Object) null );

        initModel();
    }

    private void initModel() {
        // Empties the folder so the five rows are always built from scratch.
        setRowCount( 0 );
        Criterion crit = (Criterion)getFolderObject();
        // The table has one row per property label, and each row is as wide as the folder's
        // columns (two here).
        Object[][] rows = new Object[5][getColumnCount()];

        // The header row has a blank label, and its value cell holds the criterion header element.
        rows[0][0] = new FixedElement( "" );
        rows[1][0] = new FixedElement( " " + LangManager.getString("uimodels_label_name") );
        rows[2][0] = new FixedElement( " " + LangManager.getString("uimodels_label_description") );
        rows[3][0] = new FixedElement( " " + LangManager.getString("uimodels_label_scale") );
        rows[4][0] = new FixedElement( " " + LangManager.getString("uimodels_label_weight") );

        rows[0][1] = new dsCriterionHeaderElement( crit, true );
        rows[1][1] = new dsCriterionNameElement( crit );
        rows[2][1] = new dsCriterionDescriptionElement( crit );
        rows[3][1] = getScaleElement( crit );
        rows[4][1] = getWeightElement( crit );

        // None of the rows is keyed to a model object, so row lookups cannot match these rows.
        Object[] objs = { null, null, null, null, null };
        addRows( objs, rows );
    }

    /**
     * The scale cell is always editable, whatever the criterion type.
     */
    private ScaleElement getScaleElement( Criterion crit ) {
        ScaleElement se = new ScaleElement( crit );
        se.setEditable( true );

        return se;
    }
    /**
     * Picks the weight cell by criterion type, in this order: ordinal or relative, then fuzzy,
     * then random under the M_PROMAA method. An ordinal or relative criterion gets a number
     * element that is extended and editable only in bottom-up mode, and otherwise gets an empty
     * callable map. A fuzzy or random criterion gets a non-editable element whose extended part is
     * editable. Any other case, such as a random criterion under a different method, yields a
     * fixed error cell.
     */
    private TableElement getWeightElement( Criterion crit ) {
        if ( ( Helper.isOrdinal( crit ) ) || ( Helper.isRelative( crit ) ) ) {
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
        } else if ( Helper.isFuzzy( crit ) ) {
            dsCriterionFuzzyWeightElement el = new dsCriterionFuzzyWeightElement( crit, 2 );
            el.setName( crit.getName() );
            el.setEditable( false );
            el.setExtended( true );
            el.setExtendedEditable( true );
            return el;
        } else if ( ( Helper.isRandom( crit ) ) && ( Model.getInstance().getCurrentMethodType() == Helper.M_PROMAA ) ) {
            dsCriterionRandomWeightElement el = new dsCriterionRandomWeightElement( crit, 2 );
            el.setName( crit.getName() );
            el.setEditable( false );
            el.setExtended( true );
            el.setExtendedEditable( true );
            return el;
        }
        else return new FixedElement( " " + LangManager.getString("uimodels_label_error") );
    }

    public void clear() {
        Model.getInstance().removeCriterionChangedListener( this );
        Model.getInstance().removeCriterionRemovedListener( this );
    }

    public Criterion getFolderObject() {
        return (Criterion)super.getFolderObject();
    }
    /**
     * Rebuilding all five cells keeps the weight cell in step when the criterion's type or the
     * method changes.
     */
    public void criterionChanged( CriterionChangedEvent e ) {
        Criterion crit = e.getSource();

        if ( ! crit.equals( getFolderObject() ) ) return;

        ArrayList colData = new ArrayList();
        colData.add( new dsCriterionHeaderElement( crit, true ) );
        colData.add( new dsCriterionNameElement( crit ) );
        colData.add( new dsCriterionDescriptionElement( crit ) );
        colData.add( getScaleElement( crit ) );
        colData.add( getWeightElement( crit ) );
        // The list order must match the rows built in initModel, or values land beside the wrong
        // labels.
        setColumn( 1, colData );
    }
    /**
     * Only column 1 is removed. The property labels stay, and the listeners stay registered until
     * clear() is called.
     */
    public void criterionRemoved( CriterionRemovedEvent e ) {
        Criterion crit = e.getSource();

        if ( ! crit.equals( getFolderObject() ) ) return;

        removeColumn( 1 );
    }
}
