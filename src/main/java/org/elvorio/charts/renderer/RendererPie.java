package org.elvorio.charts.renderer;

import java.awt.geom.Rectangle2D;

/**
 * Base class for pie renderers.<br/><br/>
 * Implements group of common functions for another renderers.
 */
public abstract class RendererPie extends Renderer{

	// ----- Geometry -----
	protected double startAngle  = 0;
	/**
	 * Pie geometry shared by subclasses; this class only declares it.
	 */
	protected Rectangle2D pieArea = null;
	protected Rectangle2D linksArea=null;

	public RendererPie() {
		super();
	}

}
