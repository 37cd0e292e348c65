/*
 * Event that carries its source and the membership function model that changed; listeners read the
 * model through getPointsModel().
 */
package com.talvalor.dsm.ui.components.function.membership.events;

import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModel;

import java.util.EventObject;

public class MFModelChangedEvent extends EventObject {

	private MembershipFunctionModel model;
	
	public MFModelChangedEvent(Object source, MembershipFunctionModel mdl) {
		super(source);
		model = mdl;
	}

	public MembershipFunctionModel getPointsModel() {
		return model;
	}	
}
