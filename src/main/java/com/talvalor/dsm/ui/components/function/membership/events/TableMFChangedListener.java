/*
 * Keeps a table model in step with a membership function. Each change, add or remove event hands
 * the event's model to the table through setNewPoints.
 */
package com.talvalor.dsm.ui.components.function.membership.events;

import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModel;
import com.talvalor.dsm.ui.panels.membershipfunction.table.mfTableModel;

public class TableMFChangedListener implements MFModelChangedListener {

	protected mfTableModel table;
	
	public TableMFChangedListener(mfTableModel table) {
		this.table = table;
	}

	public void valueChanged(MFModelChangedEvent e) {
		doneWork(e);
	}

	public void valueAdd(MFModelChangedEvent e) {
		doneWork(e);
	}

	public void valueRemove(MFModelChangedEvent e) {
		doneWork(e);
	}

	/**
	 * All three callbacks take this one path, so the table is refreshed from the whole model
	 * whatever the kind of event.
	 */
	private void doneWork(MFModelChangedEvent e) {
		MembershipFunctionModel model = e.getPointsModel();
		table.setNewPoints(model);
	}
}
