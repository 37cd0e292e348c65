/*
 * Displays a tree model as a sandbox of entry components joined by curve links, and keeps those
 * components in step with the model by observing it. setModel registers the tree as observer, and
 * each model notification runs synchronizeWithModel. That method removes entries no longer in the
 * model, adds new ones with drag patterns and layout positions, rebuilds every link, and starts an
 * animated re-layout when a populated tree changed. Entries report their events to the tree, which
 * forwards them by type to TreeEventListeners. Holding Control shades criterion areas while
 * painting, and anim_thread ensures at most one re-layout thread runs at a time.
 */
package com.talvalor.dsm.ui.components.dstree;

import com.talvalor.dsm.ui.components.dstree.events.EntryEvent;
import com.talvalor.dsm.ui.components.dstree.events.EntryEventListener;
import com.talvalor.dsm.ui.components.dstree.events.TreeEventListener;
import com.talvalor.dsm.ui.components.dstree.patterns.vPanPattern;
import com.talvalor.dsm.ui.components.dstree.patterns.vRestructDragPattern;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import org.elvorio.viz.core.links.vPresentationLink;
import org.elvorio.viz.core.vSandBox;
import org.elvorio.viz.links.vCurveLinkBorder;
import org.elvorio.viz.patterns.vDragPattern;

public class DSTree extends vSandBox implements Observer, EntryEventListener {

    /**
     * Gates whether pressing Control may switch restruction mode on.
     */
    protected boolean restructible = true;
    /**
     * While true, paintItem draws the translucent restructuring areas before the normal content.
     */
    protected boolean restruction = false;
    protected EventListenerList entryListeners = new EventListenerList();
    protected DSTreeModel model = null;
    protected DSTreeLayout layout = null;
    /**
     * Last entry that fired a hover event; it is not reset when the model changes.
     */
    protected DSTreeEntry hovered_last = null;
    protected DSTreeEntry selected_last = null;
    /**
     * Non-null while a re-layout thread runs; reArrangeTree requests made then are dropped, and
     * canDoAction reports false.
     */
    protected Thread anim_thread = null;
    /**
     * Makes the first paint trigger an immediate layout, since positions from addEntryToTree are
     * not yet arranged.
     */
    protected boolean isFirstDraw = true;

    protected Color restructArea = new Color(230, 240, 255);
    protected Color restructAreaBorder = new Color(180, 230, 255);
    /**
     * Half opacity, so restructuring areas do not hide links and entries behind them.
     */
    protected AlphaComposite restructComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

    public DSTree() {
        super(null);
        setDoubleBuffered(true);
        // The model field is still null here, so this call changes nothing.
        setModel(null);
        layout = new DSTreeLayout(this, 40, 10);

        // The pattern binds itself to the tree on construction; the instance is not kept here.
        new vPanPattern(this);

        final String ctrlPressed = "control pressed CONTROL";
        // WHEN_IN_FOCUSED_WINDOW lets Control toggle the mode whenever the window has focus, not
        // only when the tree itself is focused.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(ctrlPressed), ctrlPressed);
        getActionMap().put(ctrlPressed, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent ignored) {
                ctrlPressedEventHandler();
            }
        });

        final String ctrlReleased = "released CONTROL";
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(ctrlReleased), ctrlReleased);
        getActionMap().put(ctrlReleased, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent ignored) {
                ctrlReleasedEventHandler();
            }
        });

        // type 4: popup on empty tree space
        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                // Popup triggers are checked on both press and release because which one carries
                // the trigger depends on the platform.
                if (evt.isPopupTrigger()) {
                    fireTreeEvent(new EntryEvent(this, 4, evt.getX(), evt.getY()));
                }
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    fireTreeEvent(new EntryEvent(this, 4, evt.getX(), evt.getY()));
                }
            }
        });

        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent evt) {
                // A resize re-lays out without animation, but is ignored if an animation is
                // already running.
                reArrangeTree(0);
            }
        });
    }

    public DSTree(DSTreeModel model) {
        this();
        setModel(model);
    }

    /**
     * Restruction is entered only when the tree allows restructuring; the repaint shows the shaded
     * areas.
     */
    private void ctrlPressedEventHandler() {
        if (isRestructible()) {
            setRestruction(true);
            repaint();
        }
    }

    private void ctrlReleasedEventHandler() {
        // Only an active mode is cleared, so a plain Control release causes no repaint.
        if (isRestruction()) {
            setRestruction(false);
            repaint();
        }
    }

    public void addTreeEventListener(TreeEventListener listener) {
        entryListeners.add(TreeEventListener.class, listener);
    }

    public void removeTreeEventListener(TreeEventListener listener) {
        entryListeners.remove(TreeEventListener.class, listener);
    }

    /**
     * EventListenerList stores class and listener pairs, hence the step of two. Types 0 to 4 map
     * to the five TreeEventListener methods; types 5 (hover) and 6 (select) reach no listener.
     */
    protected void fireTreeEvent(EntryEvent event) {
        Object[] listeners = entryListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == TreeEventListener.class) {
                switch (event.getType()) {
                    case 0: {
                        ((TreeEventListener) listeners[i + 1]).entryDblClick(event);
                    }
                    break;
                    case 1: {
                        ((TreeEventListener) listeners[i + 1]).entryDblClickExt(event);
                    }
                    break;
                    case 2: {
                        ((TreeEventListener) listeners[i + 1]).entryPopup(event);
                    }
                    break;
                    case 3: {
                        ((TreeEventListener) listeners[i + 1]).entryPopupExt(event);
                    }
                    break;
                    case 4: {
                        ((TreeEventListener) listeners[i + 1]).treePopupSpace(event);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Entry events are relayed unchanged, so the source stays the entry and coordinates are the
     * parent coordinates the entry computed.
     */
    @Override
    public void entryDblClick(EntryEvent e) {
        fireTreeEvent(e);
    }

    @Override
    public void entryDblClickExt(EntryEvent e) {
        fireTreeEvent(e);
    }

    @Override
    public void entryPopup(EntryEvent e) {
        fireTreeEvent(e);
    }

    @Override
    public void entryPopupExt(EntryEvent e) {
        fireTreeEvent(e);
    }

    @Override
    public void entryHover(EntryEvent e) {
        // Only remembers the entry; nothing is forwarded to tree listeners.
        hovered_last = (DSTreeEntry) e.getSource();
    }

    @Override
    public void entrySelect(EntryEvent e) {
        selected_last = (DSTreeEntry) e.getSource();
    }

    public DSTreeModel getModel() {
        return model;
    }

    /**
     * The old model's observer and all child components are removed before the new model is
     * attached. After removeAll the tree is empty, so synchronizeWithModel starts no animated
     * re-layout; the first paint lays it out instead.
     */
    public void setModel(DSTreeModel model) {
        if (this.model != null) {
            this.model.deleteObserver(this);       // del old lisetner
            removeAll();                    // del all items
        }
        this.model = model;
        if (model != null) {
            model.addObserver(this);            // add new lisetner
            synchronizeWithModel();         // add all items
        }
    }

    public DSTreeEntry getHovered() {
        if (model == null) {
            return null;
        }
        return hovered_last;
    }

    public DSTreeEntry getSelected() {
        if (model == null) {
            return null;
        }
        return selected_last;
    }

    public boolean isRestructible() {
        return restructible;
    }

    public void setRestructible(boolean restructible) {
        this.restructible = restructible;
    }

    public boolean isRestruction() {
        return restruction;
    }

    public void setRestruction(boolean restruction) {
        this.restruction = restruction;

    }

    /**
     * True when no re-layout animation is running.
     */
    public boolean canDoAction() {
        return anim_thread == null;
    }

    protected void synchronizeWithModel() {
        // Snapshot of the children before any change, so removals do not disturb the index loop
        // and the add pass can compare against the original set.
        ArrayList<DSTreeEntry> modelEntries = model.getEntriesList();     // entries from data
        Vector components = new Vector();                   // entries from scene
        for (int i = 0; i < getComponentCount(); i++) {
            Component cmp = getComponent(i);
            components.add(cmp);
        }

        // k counts removed entries plus added ones other than root criteria; isSlow marks a tree
        // that already had components.
        int k = 0;
        boolean isSlow = getComponentCount() > 0;
        // delete components
        Iterator it = components.iterator();
        while (it.hasNext()) {
            Component cmp = (Component) it.next();
            // Only DSTreeEntry children are compared; other components stay.
            if (cmp instanceof DSTreeEntry) {
                if (!modelEntries.contains((DSTreeEntry) cmp)) {
                    remove(cmp);
                    k++;
                }
            }
        }

        // add components
        it = modelEntries.iterator();
        while (it.hasNext()) {
            Component cmp = (Component) it.next();
            // Entries present before this pass are never added twice.
            if (!components.contains(cmp)) {
                DSTreeEntry entry = (DSTreeEntry) cmp;
                addEntryToTree(entry);

                // A new root criterion alone does not count as a change. Example: adding one root
                // criterion to a populated tree leaves k at 0, so no re-layout starts.
                if (entry.isRoot() && entry.getState() != DSTreeEntry.STATE_ALT) {
                    continue;
                } else {
                    k++;
                }
            }
        }

        // Links are always rebuilt from scratch, replacing the parent link addEntryToTree just
        // added.
        rebuildAllLinks();

        // Example: a populated tree gains one child criterion, so k is 1 and isSlow is true,
        // giving a 300 ms animated re-layout.
        if (k > 0 && isSlow) {
            reArrangeTree(300);
        }
    }

    /**
     * Criteria get the restructuring drag pattern, a link to their parent and a position near it.
     * Alternatives get a plain drag pattern and a position computed without a parent. The location
     * is set before adding, and the tree then subscribes to the entry's events.
     */
    protected void addEntryToTree(DSTreeEntry entry) {
        Point p;
        if (entry.getState() != DSTreeEntry.STATE_ALT) {
            new vRestructDragPattern(entry, this);
            DSTreeEntry parent = entry.getParentEntry();
            if (parent != null) {
                vPresentationLink lnk = new vCurveLinkBorder(parent, entry);
                lnk.setColor(Settings.COLOR_LINK_CRITS);
                addLink(lnk);
            }
            p = layout.getNewEntryPosition(parent, entry.getState());
        } else {
            new vDragPattern(entry);
            p = layout.getNewEntryPosition(null, entry.getState());
        }
        entry.setLocation(p);
        add(entry);
        entry.addEntryEventListener(this);
    }

    /**
     * Clears every link, adds one per criterion that has a parent, then links each leaf criterion
     * to each alternative. Example: 3 leaf criteria and 2 alternatives give 6
     * criterion-to-alternative links.
     */
    protected void rebuildAllLinks() {
        removeLinks();
        // set structure (crits)
        ArrayList<DSTreeEntry> crits = model.getCriteriaList();
        Iterator it = crits.iterator();
        while (it.hasNext()) {
            DSTreeEntry crit = (DSTreeEntry) it.next();
            DSTreeEntry parent = crit.getParentEntry();
            if (parent != null) {
                vPresentationLink lnk = new vCurveLinkBorder(parent, crit);
                lnk.setColor(Settings.COLOR_LINK_CRITS);
                addLink(lnk);
            }
        }
        // set structure (alts)
        ArrayList<DSTreeEntry> alts = model.getAlternativesList();
        Iterator ita = alts.iterator();
        while (ita.hasNext()) {
            DSTreeEntry alt = (DSTreeEntry) ita.next();
            removeLinksForItem(alt);
            ArrayList<DSTreeEntry> leafs = model.getLeafCriteriaList();
            Iterator itl = leafs.iterator();
            while (itl.hasNext()) {
                DSTreeEntry leaf = (DSTreeEntry) itl.next();
                vPresentationLink lnk = new vCurveLinkBorder(leaf, alt);
                lnk.setColor(Settings.COLOR_LINK_CRIT_ALT);
                addLink(lnk);
            }
        }
    }

    @Override
    public void update(Observable observable, Object object) {
        // A detached tree only repaints.
        if (model != null) {
            synchronizeWithModel();
        }
        repaint();
    }

    /**
     * The request is dropped, not queued, while another re-layout runs; true asks the layout to
     * rearrange in both axes.
     */
    public void reArrangeTree(int timeMilliSec) {
        if (anim_thread == null) {
            anim_thread = new AnimationTreeThread(timeMilliSec, true);
            anim_thread.start();

        }
    }

    /**
     * Same as reArrangeTree but passes false, so the layout rearranges by X only.
     */
    public void reArrangeTreeByX(int timeMilliSec) {
        if (anim_thread == null) {
            anim_thread = new AnimationTreeThread(timeMilliSec, false);
            anim_thread.start();
        }
    }

    @Override
    public void paintItem(Graphics2D g2) {

        if (isFirstDraw) {
            // Zero duration places entries at once; the flag is cleared so later paints skip this.
            reArrangeTree(0);
            isFirstDraw = false;
        }

        // resructuring areas
        if (isRestruction()) {
            Composite originalComposite = g2.getComposite();
            g2.setComposite(restructComposite);
            // Yields null when nothing was hovered or no model is set.
            DSTreeEntry hov = (getHovered() instanceof DSTreeEntry ? (DSTreeEntry) getHovered() : null);
            ArrayList<DSTreeEntry> crits = model.getCriteriaList();
            Iterator it = crits.iterator();
            while (it.hasNext()) {
                DSTreeEntry crit = (DSTreeEntry) it.next();
                // Criteria descending from the hovered entry get no area; with no hovered entry
                // every criterion is shaded, and the hovered entry itself always is.
                if (!crit.isOffspring(hov)) {
                    Shape el = crit.getAreaShape();
                    g2.setColor(restructArea);
                    g2.fill(el);
                    g2.setColor(restructAreaBorder);
                    g2.draw(el);
                }
            }
            // Restored so links and entries paint at full opacity.
            g2.setComposite(originalComposite);
        }
        // paint normal
        super.paintItem(g2);
    }

    /**
     * The constructor runs layout.reArrangeTree on the caller's thread, and run animates only if
     * that returned true. The field initializers run before the constructor body, so the 2 and
     * false defaults are always overwritten.
     */
    class AnimationTreeThread extends Thread {

        public AnimationTreeThread(int animationTimeMilliSec, boolean isXY) {
            this.animationTimeMilliSec = animationTimeMilliSec;
            rez = layout.reArrangeTree(isXY);
        }
        int animationTimeMilliSec = 2;
        boolean rez = false;

        @Override
        public synchronized void run() {
            if (rez) {
                layout.animate(animationTimeMilliSec);
            }
            // Cleared even when nothing was animated, so the next re-layout can start.
            anim_thread = null;
        }
    }
}
