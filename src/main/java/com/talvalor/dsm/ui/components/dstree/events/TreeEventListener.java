/*
 * Tree-level callback set: it adds a popup on empty tree space and has no hover or select methods.
 */
package com.talvalor.dsm.ui.components.dstree.events;

import java.util.EventListener;

public interface TreeEventListener extends EventListener {

	public void entryPopup( EntryEvent se );
	
	public void entryPopupExt( EntryEvent se );
	
	public void treePopupSpace( EntryEvent se );
	
	public void entryDblClick( EntryEvent se );
	
	public void entryDblClickExt( EntryEvent se );
	
}
