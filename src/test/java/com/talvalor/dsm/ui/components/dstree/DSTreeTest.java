/*
 * Checks DSTree, the Swing view of a DSTreeModel. The goal, the criteria and the alternatives each
 * appear as a DSTreeEntry component, and links join parents to their children and alternatives to
 * the leaf criteria. buildTree fills the model and creates the view on the event thread. settle
 * then waits until canDoAction reports that the arranging is over, because positions are computed
 * off the event thread. The tests check counts and links after building and after removing an
 * entry, and then exact positions after a full arrange and after an arrange by X only.
 */
package com.talvalor.dsm.ui.components.dstree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.onEdt;

import java.awt.Component;

import org.junit.Before;
import org.junit.Test;

public class DSTreeTest {

    private DSTreeModel model;
    private DSTree tree;
    private DSTreeEntry root, c1, c2, c3, a1, a2, a3;

    // goal -> c1 -> c3, goal -> c2; three alternatives
    @Before
    public void buildTree() throws Exception {
        onEdt(() -> {
            model = new DSTreeModel("goal");
            root = model.getRoot();
            c1 = model.addCriterion(root, new DSTreeEntry("c1"));
            c2 = model.addCriterion(root, new DSTreeEntry("c2"));
            c3 = model.addCriterion(c1, new DSTreeEntry("c3"));
            a1 = model.addAlternative(new DSTreeEntry("a1"));
            a2 = model.addAlternative(new DSTreeEntry("a2"));
            a3 = model.addAlternative(new DSTreeEntry("a3"));
            tree = new DSTree(model);
            // Setting the size queues resize events, and these start the first arrangement.
            tree.setSize(800, 600);
        });
        settle();
    }

    // lets the resize events run and waits for the arrange thread they start
    private void settle() throws Exception {
        // Three empty tasks on the event thread let the resize events already queued run first.
        for (int i = 0; i < 3; i++) {
            onEdt(() -> { });
        }
        // Polls every 5 ms until the tree reports it can take actions again.
        while (!tree.canDoAction()) {
            Thread.sleep(5);
        }
    }

    @Test
    public void treeHasAnEntryPerCriterionAndAlternativeAndALinkPerParentChildPair() {
        int entries = 0;
        for (Component c : tree.getComponents()) {
            if (c instanceof DSTreeEntry) entries++;
        }
        // Seven entries: the goal, three criteria and three alternatives.
        assertEquals(7, entries);
        // 3 criterion links and each alternative to each of the 2 leaves
        assertEquals(9, tree.getLinks().size());
        assertNotNull(tree.getLinkForItems(root, c1));
        assertNotNull(tree.getLinkForItems(c1, c3));
        assertNotNull(tree.getLinkForItems(c2, a3));
        assertNotNull(tree.getLinkForItems(c3, a1));
        // c1 has a child, so it is not a leaf and gets no alternative links. The root links only
        // to its direct children, not to c3.
        assertNull(tree.getLinkForItems(c1, a1));
        assertNull(tree.getLinkForItems(root, c3));

        model.removeEntry(a3);
        // The component count drops to six, equal to the entries, so links are not child
        // components. Removing a3 also drops its two leaf links, taking 9 down to 7.
        assertEquals(6, tree.getComponentCount());
        assertEquals(7, tree.getLinks().size());
    }

    @Test
    public void arrangePlacesEntriesInLevels() throws Exception {
        tree.reArrangeTree(0);
        settle();
        // columns from left: goal, c1, the leaves (right-aligned), the alternatives
        assertTrue(root.getX() + root.getWidth() <= c1.getX());
        assertTrue(c1.getX() + c1.getWidth() <= c3.getX());
        assertEquals(c2.getX() + c2.getWidth(), c3.getX() + c3.getWidth());
        assertEquals(c2.getX() + c2.getWidth() + 40, a1.getX());
        assertEquals(a1.getX(), a3.getX());
        // alternatives 10 apart, leaves centred on their halves, parents on their children
        int y0 = a1.getY();
        assertEquals(38, a2.getY() - y0);
        assertEquals(76, a3.getY() - y0);
        // With alternatives 38 apart at 0, 38 and 76, c3 sits at the middle of the first pair (19)
        // and c2 at the middle of the second (57). c1 takes its only child's 19, and the root
        // takes (19 + 57) / 2 = 38.
        assertEquals(19, c3.getY() - y0);
        assertEquals(57, c2.getY() - y0);
        assertEquals(c3.getY(), c1.getY());
        assertEquals(38, root.getY() - y0);

        // by X only: columns again, the vertical places stay
        a1.setLocation(a1.getX() + 100, a1.getY() + 100);
        tree.reArrangeTreeByX(0);
        settle();
        assertEquals(a2.getX(), a1.getX());
        // a1 returns to its column but keeps its vertical offset: it was 38 above a2 and is now
        // 100 lower, so 100 - 38 = 62 below a2.
        assertEquals(100 - 38, a1.getY() - a2.getY());
        // a2 - 38 is where a1 started, and c3 is still 19 below it, so no other entry moved
        // vertically.
        assertEquals(19, c3.getY() - (a2.getY() - 38));
    }
}
