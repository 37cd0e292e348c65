/*
 * Redraws a grid from a membership function model when a change event arrives. The grid is
 * cleared, its vertical axis is scaled to the y of the model's top point, and the renderer is then
 * given the model and the grid to draw.
 */
package com.talvalor.dsm.ui.components.function.membership.events;

import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModel;
import com.talvalor.dsm.ui.components.function.membership.MembershipFunctionModelRender;

import org.elvorio.viz.grid.vGrid;

public class GridMFChangedListener implements MFModelChangedListener {

	protected vGrid grid;
	protected MembershipFunctionModelRender render;
	
	public GridMFChangedListener(vGrid grid, MembershipFunctionModelRender render) {
		this.grid = grid;
		this.render = render;
	}

	public void valueChanged(MFModelChangedEvent e) {
		doneWork(e);
	}

	private void doneWork(MFModelChangedEvent e) {
		MembershipFunctionModel model = e.getPointsModel();
		// Clearing first removes the previous drawing, so the renderer starts on an empty grid.
		grid.clearGrid();
		grid.getVAxis().setMaxValue(model.getPmax().getY());
		render.setModelAndGrid(model, grid);
	}
	
	public void valueAdd(MFModelChangedEvent e) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void valueRemove(MFModelChangedEvent e) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
