/*
 * Lets the user reparent a tree entry by dragging it. While the tree is in restructuring mode,
 * each drag step finds the nearest overlapping criterion, hides the entry's current parent link
 * and shows a dashed preview line to that candidate. On release over a candidate, the preview is
 * replaced by a curved link and the model's parent is changed; when the candidate is lost, the
 * earlier link is put back. The fields newParent, oldLink and newLink are shared between the drag
 * and release listeners and are cleared once a move is committed.
 */
package com.talvalor.dsm.ui.components.dstree.patterns;

import com.talvalor.dsm.ui.components.dstree.DSTree;
import com.talvalor.dsm.ui.components.dstree.DSTreeEntry;
import com.talvalor.dsm.ui.components.dstree.Settings;

import java.awt.BasicStroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Iterator;

import org.elvorio.viz.core.links.vLink;
import org.elvorio.viz.links.vCurveLinkBorder;
import org.elvorio.viz.links.vLineLink;
import org.elvorio.viz.patterns.vDragPattern;

/**
 * Specific pattern for modification of the tree structure by means of drag and drop move of DSTreeEntry
 */


public class vRestructDragPattern extends vDragPattern {

	protected DSTree tree = null;
    
    /**
     * Non-null only while a preview is shown; both the drag and the release routines test it.
     */
    protected DSTreeEntry newParent = null;
    protected vLink oldLink = null;
    protected vLineLink newLink = null;
    /**
     * Dashed 2-pixel stroke, 3 on and 3 off, used only for the preview line.
     */
    protected BasicStroke stroke = new BasicStroke(2,
            BasicStroke.CAP_ROUND,
            BasicStroke.JOIN_ROUND, 0, new float[]{3,3}, 0);

    public vRestructDragPattern(DSTreeEntry crit, DSTree tree) {
        super(crit, true, true);
        this.tree = tree;
        object.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                rDragRoutine();
            }
        });
        object.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                rRestructRoutine();
            }
        });
    }

    private void rRestructRoutine() {
        // With no candidate, a release changes neither links nor model state.
        if (newParent!=null){
            tree.removeLink(newLink);
            DSTreeEntry current = (DSTreeEntry)object;
            vCurveLinkBorder link = new vCurveLinkBorder(newParent,current);
            link.setColor(Settings.COLOR_LINK_CRITS);
            tree.addLink(link);
            // The view link is rebuilt before the model call, and afterwards all three state
            // fields are reset so the next drag starts from scratch.
            tree.getModel().changeCriterionParent(current,newParent);
            newParent = null;
            oldLink = null;
            newLink = null;
        }
    }

    private void rStopRoutine(){
        if (newParent!=null){
            tree.removeLink(newLink);
            // Restores the link removed when the preview began; oldLink is kept, and only
            // newParent is cleared.
            tree.addLink(oldLink);
            newParent = null;
            tree.repaint();
        }
    }

    private void rDragRoutine() {
        if (tree.isRestruction()){
            DSTreeEntry current = (DSTreeEntry) object;
            DSTreeEntry crit = getNearestCriterion(current);
            if (crit!=null){
                // Switching to another candidate first undoes the previous preview, so a new
                // preview always begins with the original parent link restored.
                if (newParent!=null&&!newParent.equals(crit)){
                    rStopRoutine();
                    newParent = null;
                }
                if (newParent==null){
                    // The entry may have no link to its current parent, in which case nothing is
                    // removed.
                    oldLink = tree.getLinkForItems(current, current.getParentEntry());
                    if (oldLink!=null){
                        tree.removeLink(oldLink);
                    }
                    newLink = new vLineLink(current, crit);
                    newLink.setStroke(stroke);
                    newLink.setColor(Settings.COLOR_LINK_CRITS);
                    tree.addLink(newLink);
                    newParent = crit;
                }
            }else{
                rStopRoutine();
            }
        }else{
            rStopRoutine();
        }
    }

    private DSTreeEntry getNearestCriterion( DSTreeEntry current) {
        DSTreeEntry rez = null;
        Integer minDist = Integer.MAX_VALUE;
        ArrayList<DSTreeEntry> crits = tree.getModel().getCriteriaList();
        Iterator it = crits.iterator();
        while(it.hasNext()){
            DSTreeEntry crit = (DSTreeEntry) it.next();
            if (!crit.equals(current)&&!crit.isOffspring(current)){
                int d = isIntersect(current.getAreaShape(),crit.getAreaShape());
                // Only overlapping candidates score above zero. The smallest centre distance wins,
                // and on a tie the earlier list entry is kept because the comparison is strict.
                if (d>0&&d<minDist){
                    minDist = d;
                    rez = crit;
                }
            }
        }
        return rez;
    }

    private static int isIntersect( Ellipse2D currentArea, Ellipse2D critArea) {
        // Tests the current ellipse against the candidate's bounding rectangle rather than its
        // ellipse. A hit returns the rounded distance between centres, so centres at (0,0) and
        // (30,40) give 50; a miss returns -1. Coincident centres give 0, which the caller treats
        // as no match.
        int rez = (currentArea.intersects(critArea.getBounds2D())?1:-1);
        double x1 = currentArea.getCenterX();
        double y1 = currentArea.getCenterY();
        double x2 = critArea.getCenterX();
        double y2 = critArea.getCenterY();
        if (rez>0){
            rez = (int) Math.round(Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1))); //pifagor
        }
        return rez;
    }
}
