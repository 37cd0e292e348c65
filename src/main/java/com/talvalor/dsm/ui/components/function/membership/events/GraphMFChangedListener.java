/*
 * Keeps a MembershipFunction in step with its model. A change, add or remove event replaces the
 * function's model and then resets its min and max from that model, and point selections are
 * passed on to the function's renderer.
 */
package com.talvalor.dsm.ui.components.function.membership.events;

import com.talvalor.dsm.ui.components.function.membership.MembershipFunction;
import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModel;

public class GraphMFChangedListener implements MFModelChangedListener {

	protected MembershipFunction mf;
	
	public GraphMFChangedListener(MembershipFunction mf) {
		this.mf=mf;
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

	private void doneWork(MFModelChangedEvent e) {
		MembershipFunctionModel model=e.getPointsModel();
		// The new model is set before setMinMaxToModel() so that the bounds are read from it.
		mf.setModel(model);
		mf.setMinMaxToModel();
	}
	
	public void selectPoints(int i){
		mf.getRender().fireChangeSelectionListener(i);
	}
}
