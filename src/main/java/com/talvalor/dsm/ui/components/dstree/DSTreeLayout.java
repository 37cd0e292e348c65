/*
 * Computes target positions for the entries of a decision tree and moves the entries there, with
 * or without animation. reArrangeTree reads the model and groups criteria into columns by subtree
 * height, with the alternatives as column 0. It then assigns x column by column, from the root on
 * the left to the alternatives on the right. It can also assign y, starting from the leaves and
 * alternatives, and finally shifts everything to the centre of the tree component. Targets are
 * kept in newPoints and only copied to the entries by animate, so reArrangeTree must run before
 * animate.
 */
package com.talvalor.dsm.ui.components.dstree;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class DSTreeLayout {
    protected DSTree tree = null;
    protected DSTreeModel model = null;

    /**
     * Index 0 holds the model's alternatives list itself; index k of 1 or more holds criteria
     * whose subtree height is k, so leaves sit at 1 and the root's column is last.
     */
    protected ArrayList<ArrayList<DSTreeEntry>> levels = new ArrayList<ArrayList<DSTreeEntry>>();
    /**
     * Every criterion in post-order, then every alternative; this order drives centering and the
     * applying or animating of positions.
     */
    protected ArrayList<DSTreeEntry> entries = new ArrayList<DSTreeEntry>();
    /**
     * Maps each entry to its target Point; the layout passes mutate these Points in place rather
     * than moving the entries.
     */
    protected Hashtable newPoints = null;

    /**
     * Gap placed before each column; ySeparation is the vertical gap between stacked entries in
     * the leaf or alternative column.
     */
    protected int xSeparation;
    protected int ySeparation;

    public DSTreeLayout(DSTree tree, int xSeparation, int ySeparation) {
        this.xSeparation = xSeparation;
        this.ySeparation = ySeparation;
        this.tree = tree;
    }

    /**
     * Returns false and changes nothing when the tree has no model. With isXY false only x is
     * recomputed, and targets keep the entries' current y before centering.
     */
    public boolean reArrangeTree(boolean isXY) {
        model = tree.getModel();
        if (model == null) return false;

        initialize();

        // get coordinates by x
        int cX = 0; //current x-coordinate of entry
        int lev_n = levels.size();
        // Walks from the root column towards the alternatives, so each column starts xSeparation
        // past the end of the one before; xSeparation 20 and a root 80 wide put the root at 20 and
        // the next column at 120.
        for (int i = lev_n - 1; i >= 0; i--) {
            ArrayList<DSTreeEntry> level = (ArrayList<DSTreeEntry>) levels.get(i);
            cX = arrangeLevelByX(level, cX + xSeparation);
        }

        if (isXY) walkByY();
        centerEntries(tree.getWidth(), tree.getHeight());   //locate in center

        return true;
    }

    /**
     * Suggests where to draw one new entry: state 3 means an alternative, otherwise parent is the
     * criterion receiving it. The fallback is the tree centre, or (-100,-100) when the tree is
     * under 100 pixels in either dimension, and a non-alternative with no parent gets that
     * fallback. Also replaces the model field.
     */
    public synchronized
    Point getNewEntryPosition(DSTreeEntry parent, int state) {
        model = tree.getModel();
        ArrayList<DSTreeEntry> entries = model.getEntriesList();
        Point rez = new Point(tree.getWidth() / 2, tree.getHeight() / 2);
        if ((tree.getWidth() < 100) || (tree.getHeight() < 100))
            rez = new Point(-100, -100);

        if ((state != 3) && (parent == null)) return rez;

        if (state == 3) { //alternative
            ArrayList<DSTreeEntry> alts = model.getAlternativesList();
            int x = 0;
            int y = 99999;

            // The last alternative in the list is treated as the one being placed, so a size of 1
            // means it is the first: it goes 30 right of the rightmost criterion edge, level with
            // the topmost criterion.
            if (alts.size() == 1) {
                Iterator it0 = entries.iterator();
                while (it0.hasNext()) {
                    DSTreeEntry ent = (DSTreeEntry) it0.next();
                    // Only states below 3, the criteria, count here, since entries also holds the
                    // alternatives.
                    if (ent.state < 3) {
                        if ((ent.getX() + ent.getWidth()) > x) x = ent.getX() + ent.getWidth();
                        if (ent.getY() < y) y = ent.getY();
                    }
                }
                x += 30;
            } else {
                // Otherwise the new alternative goes 10 below the one before it, at the same x.
                DSTreeEntry ent = (DSTreeEntry) alts.get(alts.size() - 2);
                x = ent.getX();
                y = ent.getY() + ent.getHeight() + 10;
            }

            rez.x = x;
            rez.y = y;

        } else {
            // A first child goes 30 right of the parent and 30 above it; later children go 40
            // below the child before the last, the last being treated as the new one.
            int x = parent.getX() + parent.getWidth() + 30;
            int y = parent.getY() - 30;
            if (parent.getChildrenCount() > 1) {
                y = parent.getChild(parent.getChildrenCount() - 2).getY() + 40;
            }

            rez.x = x;
            rez.y = y;
        }

        return rez;
    }

    /**
     * Moves every entry linearly from its current location to its target over the given time,
     * blocking the calling thread meanwhile; a time of 0 or less jumps straight to the targets.
     */
    public synchronized void animate(int animationTimeMilliSec) {
        if (model == null) return;

        if (animationTimeMilliSec - 0.5 < 0) {
            setFinishPosition();
            return;
        }


        int n = entries.size();

        Point[] startPos = new Point[n];
        Point[] finishPos = new Point[n];
        for (int i = 0; i < n; i++) {
            DSTreeEntry entry = (DSTreeEntry) entries.get(i);
            startPos[i] = entry.getLocation();
            finishPos[i] = (Point) newPoints.get(entry);
        }

        try {
            long time = animationTimeMilliSec;
            long beginTime = System.currentTimeMillis();
            long endTime = beginTime + time;
            long remainTime = endTime - beginTime;


            int counter = 0;
            while (remainTime > 0) {
                for (int i = 0; i < n; i++) {
                    DSTreeEntry entry = (DSTreeEntry) entries.get(i);

                    // getX returns double, so the per-millisecond step is not truncated; start 0,
                    // finish 100, time 500 and remain 250 give 100 - 0.2*250 = 50.
                    int x_cur = (int) (finishPos[i].getX() - ((finishPos[i].getX() - startPos[i].getX()) / time) * remainTime);
                    int y_cur = (int) (finishPos[i].getY() - ((finishPos[i].getY() - startPos[i].getY()) / time) * remainTime);

                    entry.setLocation(x_cur, y_cur);

                }
                remainTime = endTime - System.currentTimeMillis();

                counter++;

                Thread.sleep(10);
                Thread.yield();
            }
            // The last frame usually stops short of remaining time 0, so this lands exactly on the
            // targets; an exception from sleep skips it.
            setFinishPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds levels, entries and newPoints from the model; each target starts at the entry's
     * current location, so an axis a pass skips keeps its value.
     */
    private void initialize() {
        ArrayList<DSTreeEntry> alts = model.getAlternativesList();

        entries = new ArrayList<DSTreeEntry>();
        levels = new ArrayList<ArrayList<DSTreeEntry>>();

        levels.add(alts);
        levelsMapRecursion(model.getRoot());

        Iterator it = alts.iterator();
        while (it.hasNext()) {
            DSTreeEntry entry = (DSTreeEntry) it.next();
            entries.add(entry);
        }

        newPoints = new Hashtable<DSTreeEntry, Point>();
        it = entries.iterator();
        while (it.hasNext()) {
            DSTreeEntry entry = (DSTreeEntry) it.next();
            newPoints.put(entry, entry.getLocation());
        }

    }

    /**
     * Returns the subtree height of crit, 1 for a leaf and one more than its tallest child, and
     * files crit under that level after its children, so every child lies on a lower level than
     * its parent.
     */
    private int levelsMapRecursion(DSTreeEntry crit) {
        int rez = 1;
        int n = crit.getChildrenCount();

        for (int i = 0; i < n; i++) {
            DSTreeEntry e = crit.getChild(i);
            int lev = levelsMapRecursion(e);
            if (lev > rez) rez = lev;
        }

        if (n == 0) {
            criterionToMap(crit, 1);
            return 1;
        } else {
            criterionToMap(crit, rez + 1);
            return (rez + 1);
        }
    }


    private void criterionToMap(DSTreeEntry entry, int level) {
        entries.add(entry);
        // Because filing is post-order, a new height k is first met right after a child of height
        // k-1 was filed, so here the size equals level and appending lands at index level.
        if (levels.size() <= level) {
            ArrayList<DSTreeEntry> lev = new ArrayList<DSTreeEntry>();
            lev.add(entry);
            levels.add(lev);
        } else {
            ArrayList<DSTreeEntry> lev = (ArrayList<DSTreeEntry>) levels.get(level);
            lev.add(entry);
        }
    }

    /**
     * Lays out one column as wide as its widest entry, starting at cX, and returns where it ends.
     * Entries are centred by default, alternatives align left and leaf criteria align right; cX
     * 120, width 100 and an entry 60 wide give 140, 120 and 160.
     */
    private int arrangeLevelByX(ArrayList levelEntries, int cX) {
        // get max entry width in vector
        int maxWidthInVector = 0;
        Iterator it = levelEntries.iterator();
        while (it.hasNext()) {
            DSTreeEntry entry = (DSTreeEntry) it.next();
            if (entry.getWidth() > maxWidthInVector) {
                maxWidthInVector = entry.getWidth();
            }
        }

        // arrange entries in vector by current x-coordinate, by maxwidth
        it = levelEntries.iterator();
        while (it.hasNext()) {
            DSTreeEntry entry = (DSTreeEntry) it.next();
            int x = cX + (maxWidthInVector - entry.getWidth()) / 2;

            if (entry.getState() == 3) { //alternative
                x = cX;
            } else if (entry.getChildrenCount() == 0) {
                x = cX + (maxWidthInVector - entry.getWidth());
            }
            ((Point) newPoints.get(entry)).x = x;
        }

        cX += maxWidthInVector;

        return cX;
    }

    /**
     * Stacks the longer of the alternative and leaf columns from y 0 with ySeparation gaps,
     * spreads the shorter one over the same span, then centres every parent on its children.
     */
    private void walkByY() {
        int cY = 0;
        int n = 0;

/*         get alts vector, set y-coord = 0
        we know, that length between 2 entries = ySeparation
        thus we can reach the place where alternatives vector ends
*/
        ArrayList<DSTreeEntry> alt = (ArrayList<DSTreeEntry>) levels.get(0);
        ArrayList<DSTreeEntry> crit = (ArrayList<DSTreeEntry>) levels.get(1);


        //контр-способ, чтоби разместить при необходимости по центру все

        if (alt.size() > crit.size()) {
            ArrayList<DSTreeEntry> lev = alt;
            n = lev.size();
            for (int i = 0; i < n; i++) {
                DSTreeEntry entry = (DSTreeEntry) lev.get(i);
                ((Point) newPoints.get(entry)).y = cY;
                // cY ends at the top of the last stacked entry, not its bottom; three entries 30
                // high with gap 10 give 0, 40 and 80, and cY 80.
                if (i + 1 < n) cY += entry.getHeight() + ySeparation;
            }

            lev = crit;
            n = lev.size();
            // Each entry of the shorter column gets the middle of its 1/n share of the span; with
            // cY 80 and two criteria, y is 20 and 60.
            for (int i = 0; i < n; i++) {
                DSTreeEntry entry = (DSTreeEntry) lev.get(i);
                ((Point) newPoints.get(entry)).y = (int) ((double) cY / n * (i + 0.5));
            }

        } else {
            ArrayList<DSTreeEntry> lev = crit;
            n = lev.size();
            for (int i = 0; i < n; i++) {
                DSTreeEntry entry = (DSTreeEntry) lev.get(i);
                ((Point) newPoints.get(entry)).y = cY;
                if (i + 1 < n) cY += entry.getHeight() + ySeparation;
            }


            // With equal counts the alternatives are instead spread evenly from 0 to cY, so the
            // first and last line up with the first and last leaf.
            boolean isEq = (crit.size() == alt.size());

            lev = alt;
            n = lev.size();
            for (int i = 0; i < n; i++) {
                DSTreeEntry entry = (DSTreeEntry) lev.get(i);

                ((Point) newPoints.get(entry)).y = (int) (((double) cY / n) * ((double) i + 0.5));
                if (isEq) {
                    ((Point) newPoints.get(entry)).y = (int) ((double) cY / (n - 1) * i);
                }
            }

        }

//        Точка входа - 1 критерий
//        по столбцам
        n = levels.size();
        //first level is worked
        for (int i = 1; i < n; i++) {
            // Ascending level order settles every child before its parent; level 1 holds only
            // leaves, which have no children and stay put.
            ArrayList<DSTreeEntry> level = (ArrayList<DSTreeEntry>) levels.get(i);
            reArrangeEntriesByY(level);
        }
    }

    /**
     * Finds the bounding box of all targets, including entry sizes, and shifts each target so the
     * box is centred in width by height; width 800 and a box 400 wide starting at 20 give a shift
     * of 180.
     */
    private void centerEntries(int width, int height) {
        int x0 = 999999, y0 = 999999, x1 = 0, y1 = 0;
        Iterator it1 = entries.iterator();
        while (it1.hasNext()) {
            DSTreeEntry entry = (DSTreeEntry) it1.next();
            int cx = ((Point) newPoints.get(entry)).x;
            int cy = ((Point) newPoints.get(entry)).y;
            if (cx < x0) x0 = cx;
            if (cx + entry.getWidth() > x1) x1 = cx + entry.getWidth();
            if (cy < y0) y0 = cy;
            if (cy + entry.getHeight() > y1) y1 = cy + entry.getHeight();
        }
        Rectangle rect = new Rectangle(x0, y0, x1 - x0, y1 - y0);

        int tx = (width - (int) rect.getWidth()) / 2 - (int) rect.getX();
        int ty = (height - (int) rect.getHeight()) / 2 - (int) rect.getY();

        Iterator it2 = entries.iterator();
        while (it2.hasNext()) {
            DSTreeEntry entry = (DSTreeEntry) it2.next();
            ((Point) newPoints.get(entry)).x = ((Point) newPoints.get(entry)).x + tx;
            ((Point) newPoints.get(entry)).y = ((Point) newPoints.get(entry)).y + ty;
        }
    }


    /**
     * Sets only y, so each parent's middle matches the middle of the span from its first child's
     * top to its last child's bottom; children at 0 and 80, 30 high, and a parent 30 high give 40.
     */
    private void reArrangeEntriesByY(ArrayList<DSTreeEntry> entries) {
        Iterator<DSTreeEntry> it = entries.iterator();
        while (it.hasNext()) {
            DSTreeEntry entry = it.next();
            int n = (entry instanceof DSTreeEntry) ? entry.getChildrenCount() : 0;
            if (n > 0) {
                DSTreeEntry left = entry.getChild(0);
                DSTreeEntry right = entry.getChild(n - 1);

                int ry = ((Point) newPoints.get(right)).y;
                int ly = ((Point) newPoints.get(left)).y;

                ((Point) newPoints.get(entry)).y = ly + ((ry + right.getHeight() - ly - entry.getHeight()) / 2);
            }
        }
    }


    /**
     * Copies every target point onto its entry.
     */
    private void setFinishPosition() {
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            DSTreeEntry entry = (DSTreeEntry) it.next();
            entry.setLocation((Point) newPoints.get(entry));
        }
    }
}
