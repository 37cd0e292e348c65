/*
 * Callback for FolderTable's relayed model updates, one call per qualifying event.
 */
package com.talvalor.dsm.ui.components.perftable.et;

import java.util.EventListener;

public interface ValueChangedListener extends EventListener {
    public void valueChanged(ValueChangedEvent event);
}
