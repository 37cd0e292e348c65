/*
 * Mirrors the decision model in a tree. The root entry carries the root criterion, the criteria
 * below it are added depth-first in the order the model returns children, and every alternative is
 * then appended. Three inner listeners keep the entries in sync. Descriptive criterion changes and
 * renamed or descriptive alternative changes refresh an entry's text and tooltip. Alternative
 * additions and removals add or remove entries. All three listeners are registered in the
 * constructor and unregistered by clear().
 */
package com.talvalor.dsm.ui.components.perftable.uimodels;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.StructureChangedListener;
import com.talvalor.dsm.ui.components.dstree.DSTreeEntry;
import com.talvalor.dsm.ui.components.dstree.DSTreeModel;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Iterator;

public class DSTreeUIModel extends DSTreeModel {
    private Model dsModel = null;
    private CriterionListener criterionListener = null;
    private AlternativeListener alternativeListener = null;
    private StructureListener structureListener = null;

    /**
     * Handles only DESCRIPTIVE changes. The search matches the entry whose criterion id equals the
     * event source's id, refreshes that entry from the criterion it holds, and stops at the first
     * match.
     */
    class CriterionListener implements CriterionChangedListener {
        private DSTreeUIModel model = null;

        public CriterionListener( DSTreeUIModel model ) {
            this.model = model;
        }

        public void criterionChanged( CriterionChangedEvent e ) {
            if ( e.getType().equals( CriterionChangedEvent.ChangeType.DESCRIPTIVE ) ) {
                Criterion target = e.getSource();
                Criterion crit = null;
                DSTreeEntry critEntry = null;

                ArrayList<DSTreeEntry> critEntries = model.getCriteriaList();
                for (Iterator iterator = critEntries.iterator(); iterator.hasNext();) {
                    critEntry = (DSTreeEntry)iterator.next();
                    crit = (Criterion)critEntry.getData();

                    if ( crit.getId() == target.getId() ) {
                        critEntry.setText( crit.getName() );
                        critEntry.setToolTipText( crit.getDescription() );

                        break;
                    }
                }
            }
        }
    }
    /**
     * Reacts to both RENAMED and DESCRIPTIVE changes, since either can alter the shown name or
     * tooltip, and matches entries by alternative id.
     */
    class AlternativeListener implements AlternativeChangedListener {
        private DSTreeUIModel model = null;

        public AlternativeListener( DSTreeUIModel model ) {
            this.model = model;
        }

        public void alternativeChanged( AlternativeChangedEvent e ) {
            if ( e.getType().equals( AlternativeChangedEvent.ChangeType.RENAMED )
                    || e.getType().equals( AlternativeChangedEvent.ChangeType.DESCRIPTIVE ) ) {
                Alternative target = (Alternative)e.getSource();
                Alternative alt = null;
                DSTreeEntry altEntry = null;

                ArrayList<DSTreeEntry> altEntries = model.getAlternativesList();
                for (Iterator iterator = altEntries.iterator(); iterator.hasNext();) {
                    altEntry = (DSTreeEntry)iterator.next();
                    alt = (Alternative)altEntry.getData();

                    if ( alt.getId() == target.getId() ) {
                        altEntry.setText( alt.getName() );
                        altEntry.setToolTipText( alt.getDescription() );

                        break;
                    }
                }
            }
        }
    }
    class StructureListener implements StructureChangedListener {
        private DSTreeUIModel model = null;

        public StructureListener( DSTreeUIModel model, Model dsmodel ) {
            this.model = model;
        }
        public void criterionAdded( CriterionAddedEvent e ) {
        }
        public void criterionRemoved( CriterionRemovedEvent e ) {
        }
        /**
         * Calls the outer addAlternative, which wraps the alternative in a new entry before adding
         * it to the tree.
         */
        public void alternativeAdded( AlternativeAddedEvent e ) {
            Alternative alt = e.getSource();
            addAlternative( alt );
        }
        /**
         * The search compares ids and removes the first entry whose alternative has the removed
         * id, then stops.
         */
        public void alternativeRemoved( AlternativeRemovedEvent e ) {
            long id = e.getSource().getId();
            Alternative alt = null;
            DSTreeEntry altEntry = null;

            ArrayList<DSTreeEntry> altEntries = model.getAlternativesList();
            for (Iterator iterator = altEntries.iterator(); iterator.hasNext();) {
                altEntry = (DSTreeEntry)iterator.next();
                alt = (Alternative)altEntry.getData();

                if ( alt.getId() == id ) {
                    removeAlternative( altEntry );
                    break;
                }
            }
        }
    }

    /**
     * The tree is titled with the root criterion's name. The listeners are registered before the
     * tree is filled.
     */
    public DSTreeUIModel( Model model ) {
        super( model.getRoot().getName() );

        dsModel = model;
        Criterion dsRoot = model.getRoot();

        criterionListener = new CriterionListener( this );
        alternativeListener = new AlternativeListener( this );
        structureListener = new StructureListener( this, dsModel );

        dsModel.addStructureChangedListener( structureListener );
        dsModel.addCriterionChangedListener( criterionListener );
        dsModel.addAlternativeChangedListener( alternativeListener );

        recursionChildrenAdd( null, dsRoot );

        ArrayList<Alternative> alts = dsModel.getAlternatives();
        for ( Alternative alt : alts ) addAlternative( alt );
    }

    /**
     * A null parent marks the root criterion, which is stored in the existing root entry instead
     * of a new one. Leaves end the recursion. For example, root A with a leaf child B and a child
     * C that has child D gives B and C under the root and D under C.
     */
    private void recursionChildrenAdd( DSTreeEntry parent, Criterion entry ) {
        DSTreeEntry dsEntry = null;
        if ( parent == null ) {
            root.setToolTipText( entry.getDescription() );
            root.setData( entry );
            dsEntry = root;
        } else {
            dsEntry = addCriterion( parent, entry );
        }

        if ( ! entry.isLeaf() ) {
            ArrayList<Criterion> children = dsModel.getChildren( entry );
            for ( Criterion child : children ) recursionChildrenAdd( dsEntry, child );
        }
    }

    /**
     * Wraps the criterion in an entry that shows its name and description. Map criteria also get
     * the entry's state set to 1.
     */
    public DSTreeEntry addCriterion( DSTreeEntry parent, Criterion entry ) {
        DSTreeEntry result = null;

        DSTreeEntry treeEntry = new DSTreeEntry( entry.getName() );
        treeEntry.setToolTipText( entry.getDescription() );
        treeEntry.setData( entry );
        result = super.addCriterion( parent, treeEntry );

        if (entry.isMapCriterion()) {
            result.setState( 1 );
        }

        return result;
    }

    /**
     * modelChanged() is called after the image is set so the tree redraws the new icon.
     */
    public void changeEntryIcon( DSTreeEntry entry, Image icon ) {
        entry.setExtImage( icon );
        modelChanged();
    }

    public DSTreeEntry addAlternative( Alternative entry ) {
        DSTreeEntry result = new DSTreeEntry( entry.getName() );
        result.setToolTipText( entry.getDescription() );
        result.setData( entry );

        return super.addAlternative( result );
    }

    public void clear() {
        dsModel.removeStructureChangedListener( structureListener );
        dsModel.removeCriterionChangedListener( criterionListener );
        dsModel.removeAlternativeChangedListener( alternativeListener );
    }
}
