/*
 * Callback set for per-entry events, with one method per interaction kind; each receives the
 * EntryEvent that describes it.
 */
package com.talvalor.dsm.ui.components.dstree.events;

import java.util.EventListener;

public interface EntryEventListener extends EventListener {

	public void entryPopup( EntryEvent se );
	
	public void entryPopupExt( EntryEvent se );
	
	public void entryDblClick( EntryEvent se );
	
	public void entryDblClickExt( EntryEvent se );
	
	public void entryHover( EntryEvent se );
	
	public void entrySelect( EntryEvent se );
	
}
