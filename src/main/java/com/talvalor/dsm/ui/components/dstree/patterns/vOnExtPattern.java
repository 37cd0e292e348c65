/*
 * On every mouse move, works out whether the pointer is over the entry's right-hand extension
 * strip, stores that flag on the entry and repaints only when the flag flips.
 */
package com.talvalor.dsm.ui.components.dstree.patterns;

import com.talvalor.dsm.ui.components.dstree.DSTreeEntry;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import org.elvorio.viz.core.patterns.vBehaviorPattern;

public class vOnExtPattern extends vBehaviorPattern {

	public vOnExtPattern(DSTreeEntry crit) {
        super(crit);
        object.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                oMoveRoutine(e);
            }
        });
    }

    private void oMoveRoutine(MouseEvent e) {
        DSTreeEntry crit = (DSTreeEntry) object;
        boolean overExt = false;
        // the extension area is only active for entries in a state below 2 that are enabled
        boolean isExtended = (crit.getState()<2&&!crit.isDisabled());
        if (isExtended){
            // The strip is the rightmost 30 pixels: on an entry 120 wide, any x of 90 or more
            // counts as over it.
            overExt = e.getX() >= crit.getWidth() - 30;
        }
        boolean changing = overExt!=crit.isOverExt();
        crit.setOverExt(overExt);
        if (changing){
            crit.repaint();
        }
    }

}
