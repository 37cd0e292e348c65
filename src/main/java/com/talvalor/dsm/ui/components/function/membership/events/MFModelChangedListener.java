/*
 * Listener contract with three callbacks, for a value change, an addition and a removal, each
 * receiving the model event.
 */
package com.talvalor.dsm.ui.components.function.membership.events;

import java.util.EventListener;

public interface MFModelChangedListener extends EventListener {
	public void valueChanged(MFModelChangedEvent e);
	public void valueAdd(MFModelChangedEvent e);
	public void valueRemove(MFModelChangedEvent e);
}
