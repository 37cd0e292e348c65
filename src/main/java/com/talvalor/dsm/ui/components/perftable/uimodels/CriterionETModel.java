/*
 * Builds the extendable table for one criterion out of two folders: a property folder, and a
 * second folder chosen by the criterion's shape. A leaf gets a per-alternative performance folder,
 * and a non-leaf gets a folder of its children's weights. Only a non-null criterion sets anything
 * up and registers with the model singleton for change events. When the watched criterion switches
 * between leaf and non-leaf, the second folder is replaced. clear() unregisters this table and the
 * listeners of its folders.
 */
package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.ui.components.perftable.et.ExtendableTableModel;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;

public class CriterionETModel extends ExtendableTableModel implements CriterionChangedListener {
    protected CriterionInfoFolderModel cifm = null;
    protected LeafPerformanceFolderModel lpfm = null;
    protected CriterionPerformanceFolderModel cpfm = null;
    /**
     * The criterion this table was built for; change events for any other criterion are ignored.
     */
    private Criterion critEntry = null;

    public CriterionETModel( Criterion entry ) {
        if (entry != null) {
            createF1( entry );
            createF2( entry );

            critEntry = entry;

            Model.getInstance().addCriterionChangedListener( this );
        }
    }

    private void createF1( Criterion entry ) {
        ArrayList<String> colNames = new ArrayList<String>();
        ArrayList colObjects = new ArrayList();
        colNames.add( LangManager.getString("uimodels_label_property") );
        colObjects.add( null );
        colNames.add( LangManager.getString("uimodels_label_value") );
        colObjects.add( entry );

        cifm = new CriterionInfoFolderModel( LangManager.getString("uimodels_title_crit_props"), entry );

        addFolder( cifm );
    }

    /**
     * Exactly one of lpfm and cpfm is set by a call, according to isLeaf() at that moment.
     */
    private void createF2( Criterion entry ) {
        if ( entry.isLeaf() ) {
            ArrayList<String> colNames = new ArrayList<String>();
            ArrayList colObjects = new ArrayList();
            colNames.add( LangManager.getString("uimodels_label_alternative") );
            colObjects.add( null );
            colNames.add( LangManager.getString("uimodels_label_performance") );
            colObjects.add( null );
            colNames.add( LangManager.getString("uimodels_label_weight") );
            colObjects.add( null );
            int method = Model.getInstance().getCurrentMethodType();
            // methods whose leaf folders show scores
            boolean scoresFlag = ( (method == 4) ||
                    (method == 6) || (method == 2) || (method == 5) );
            lpfm = new LeafPerformanceFolderModel( LangManager.getString("uimodels_title_alt_perfs_scores"), entry, scoresFlag );

            addFolder( lpfm );
        } else {
            ArrayList<String> colNames = new ArrayList<String>();
            ArrayList colObjects = new ArrayList();
            colNames.add( LangManager.getString("uimodels_label_criterion") );
            colObjects.add( null );
            colNames.add( LangManager.getString("uimodels_label_weight") );
            colObjects.add( null );

            cpfm = new CriterionPerformanceFolderModel( LangManager.getString("uimodels_title_children_weights"), entry );

            addFolder( cpfm );
        }
    }

    public void clear() {
        Model.getInstance().removeCriterionChangedListener( this );

        cifm.clear();
        if (lpfm != null) lpfm.clear();
        if (cpfm != null) cpfm.clear();
    }

    public void criterionChanged( CriterionChangedEvent e ) {
        Criterion crit = e.getSource();
        // Events for other criteria are ignored, and so are events that leave the leaf state
        // unchanged.
        if ( ! crit.equals(critEntry) ) return;

        // Rebuilds only when the leaf state no longer matches the folder held. For example, a leaf
        // that gets its first child has isLeaf() false while cpfm is still null, so lpfm is
        // cleared and removed and createF2 adds a children-weights folder.
        if ( ( crit.isLeaf() ) && ( lpfm == null ) ) {
            if (cpfm != null) {
                // The old folder is cleared before it is removed so that its model listeners are
                // unregistered and stop updating a folder that is no longer shown.
                cpfm.clear();
                removeFolder(cpfm);
                cpfm = null;
            }
            createF2( crit );
        }

        if ( ( ! crit.isLeaf() ) && ( cpfm == null ) ) {
            if (lpfm != null) {
                lpfm.clear();
                removeFolder(lpfm);
                lpfm = null;
            }
            createF2( crit );
        }
    }
}
