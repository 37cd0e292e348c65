/*
 * Extends the library hover behaviour so that, after the inherited entry handling runs, the tree
 * entry also fires a hover EntryEvent carrying the mouse position within the entry.
 */
package com.talvalor.dsm.ui.components.dstree.patterns;

import com.talvalor.dsm.ui.components.dstree.DSTreeEntry;
import com.talvalor.dsm.ui.components.dstree.events.EntryEvent;

import java.awt.event.MouseEvent;

import org.elvorio.viz.patterns.vHoverPattern;

public class vEntryHoverPattern extends vHoverPattern {

	public vEntryHoverPattern(DSTreeEntry object) {
        super(object);
    }

    protected void enteredRoutine(MouseEvent evt) {
        super.enteredRoutine(evt);
        ((DSTreeEntry)object).fireEntryEvent(new EntryEvent((DSTreeEntry) object,EntryEvent.TYPE_HOVER,evt.getX(),evt.getY()));
    }

}
