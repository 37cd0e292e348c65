/*
 * Ties an item's position and size to its parent container: each time an ancestor is resized,
 * every enabled coordinate or dimension is set to its proportion of the parent's width or height.
 * The proportion setters turn relative mode on for values from 0 to 1. Values above 1 set an
 * absolute value once, and any other value turns the mode off. Ancestor moves are ignored.
 */
package org.elvorio.viz.patterns;

import java.awt.Container;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

import org.elvorio.viz.core.patterns.vBehaviorPattern;
import org.elvorio.viz.core.vItem;

/**
 * Декоратор поведения визуальных элементов. Делает размеры
 * и положение объекта зависимыми от размеров контейнера. 
 */
public class vRelativeBoundsPattern extends vBehaviorPattern
{
	protected boolean relativeX = false;
	protected boolean relativeY = false;
	protected double xProportion = 0.5;
	protected double yProportion = 0.5;
	
	protected boolean relativeW = false;
	protected boolean relativeH = false;
	protected double wProportion = 1.0;
	protected double hProportion = 1.0;

	public vRelativeBoundsPattern(vItem object)
	{
		super(object);
		object.addHierarchyBoundsListener(new HierarchyBoundsListener()
		{
			public void ancestorMoved(HierarchyEvent evt)
			{
				/* перемещение родителя не обрабатывается */
			}
			
			public void ancestorResized(HierarchyEvent evt)
			{
				resizeRoutine();
			}
		});
	}

	/**
	 * Turns on relative x and y at the default proportion of 0.5, while width and height stay
	 * fixed.
	 */
	public vRelativeBoundsPattern(vItem object, boolean relativeX, boolean relativeY)
	{
		this(object);
		this.relativeX = relativeX;
		this.relativeY = relativeY;
	}

	public vRelativeBoundsPattern(vItem object, double xProportion, double yProportion,
			double wProportion, double hProportion)
	{
		this(object);
		setXProportion(xProportion);
		setYProportion(yProportion);
		setWProportion(wProportion);
		setHProportion(hProportion);
	}

	protected void resizeRoutine()
	{
		Container cmp = object.getParent();
		
		// With a parent 800 wide and an xProportion of 0.25, the item moves to x 200; the int
		// casts truncate.
		if (relativeX)
			object.setLocation((int) (cmp.getWidth()*xProportion), object.getY());
		if (relativeY)
			object.setLocation(object.getX(), (int) (cmp.getHeight()*yProportion));
		if (relativeW)
			object.setSize((int) (cmp.getWidth()*wProportion), object.getHeight());
		if (relativeH)
			object.setSize(object.getWidth(), (int) (cmp.getHeight()*hProportion));
	}
	
	// значения в [0, 1] задают долю от размера контейнера,
	// значения больше 1 задают абсолютную величину
	public void setXProportion(double xProportion)
	{
		// The mode is cleared first, so a negative value only switches relative x off. Exactly 1
		// counts as a proportion, so an absolute x of 1 cannot be set here, and 1.5 becomes an
		// absolute x of 1.
		relativeX = false;
		if (xProportion >= 0 && xProportion <= 1)
		{
			relativeX = true;
			this.xProportion = xProportion;
		}
		if (xProportion > 1)
			object.setLocation((int) xProportion, object.getY());
	}

	public void setYProportion(double yProportion)
	{
		relativeY = false;
		if (yProportion >= 0 && yProportion <= 1)
		{
			relativeY = true;
			this.yProportion = yProportion;
		}
		if (yProportion > 1)
			object.setLocation(object.getX(), (int) yProportion);
	}
	
	public void setWProportion(double wProportion)
	{
		relativeW = false;
		if (wProportion >= 0 && wProportion <= 1)
		{
			relativeW = true;
			this.wProportion = wProportion;
		}
		if (wProportion > 1)
			object.setSize((int) wProportion, object.getHeight());
	}

	public void setHProportion(double hProportion)
	{
		relativeH = false;
		if (hProportion >= 0 && hProportion <= 1)
		{
			relativeH = true;
			this.hProportion = hProportion;
		}
		if (hProportion > 1)
			object.setSize(object.getWidth(), (int) hProportion);
	}
}
