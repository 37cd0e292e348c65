/*
 * Checks that the outranking graph links each alternative only to those it directly outranks and
 * places the alternatives in levels from left to right. Each entry's two numbers act as a positive
 * and a negative flow: a (0.6, 0.1) beats b (0.5, 0.3) on both, while b and c (0.4, 0.2) each lead
 * on one and so stay unlinked.
 */
package com.talvalor.dsm.ui.components.pgraf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.SwingSupport.onEdt;

import java.util.ArrayList;

import org.elvorio.viz.core.links.vLink;
import org.elvorio.viz.links.vLineLink;
import org.junit.Test;

public class vPGrafTest {

    /**
     * Finds an entry by its label and fails the test with the name when no entry has it.
     */
    private static vPGrafEntry entry(vPGrafModel model, String name) {
        for (vPGrafEntry e : model.getEntries()) {
            if (e.getText().equals(name)) return e;
        }
        throw new AssertionError(name);
    }

    private static vLink link(vPGraf graf, vPGrafEntry from, vPGrafEntry to) {
        // Gives the first link between the two entries in that direction, or null when there is
        // none.
        return graf.getLinksForItems(from, to).isEmpty() ? null : graf.getLinksForItems(from, to).get(0);
    }

    // PROMETHEE I: a outranks b and c, which are incomparable and both outrank d and e; d and e are equal
    @Test
    public void flowGraphLinksEachAlternativeToThoseItDirectlyOutranksAndPlacesThemInLevels() throws Exception {
        final vPGrafModel model = new vPGrafModel();
        model.addEntry("a", 0.6, 0.1);
        model.addEntry("b", 0.5, 0.3);
        model.addEntry("c", 0.4, 0.2);
        model.addEntry("d", 0.2, 0.5);
        model.addEntry("e", 0.2, 0.5);
        final vPGraf graf = new vPGraf();
        onEdt(() -> {
            graf.setSize(600, 300);
            graf.setModel(model);
        });
        vPGrafEntry a = entry(model, "a"), b = entry(model, "b"), c = entry(model, "c"),
                d = entry(model, "d"), e = entry(model, "e");

        // Only direct outranking is linked, so there is no link from a to e, and d is reached only
        // through its undirected line with the tied e.
        assertEquals(5, graf.getLinks().size());
        assertTrue(link(graf, a, b) instanceof vPGrafDirectedLink);
        assertTrue(link(graf, a, c) instanceof vPGrafDirectedLink);
        assertTrue(link(graf, b, e) instanceof vPGrafDirectedLink);
        assertTrue(link(graf, c, e) instanceof vPGrafDirectedLink);
        assertTrue(link(graf, e, d) instanceof vLineLink);
        assertEquals(null, graf.getLinkForItems(b, c));

        ArrayList<ArrayList<vPGrafEntry>> levels = model.getLevels();
        assertEquals(4, levels.size());
        assertTrue(a.getX() < b.getX());
        assertEquals(b.getX(), c.getX());
        // Entries in one level share an x position, as b and c do, and the later levels lie
        // further right.
        assertTrue(b.getX() < e.getX() && e.getX() < d.getX());
    }
}
