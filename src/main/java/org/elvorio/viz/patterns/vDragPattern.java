/*
 * Moves an item with the mouse. A press records where inside the item it was grabbed, and each
 * drag shifts the item so that point stays under the cursor. Per-axis flags block movement along
 * an axis, and an optional constraints item keeps the moved item inside its bounds.
 */
package org.elvorio.viz.patterns;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import org.elvorio.viz.core.patterns.vBehaviorPattern;
import org.elvorio.viz.core.vItem;

/**
 * Реализация поведения перемещения области.
 * Реагирует на затаскивание мышью, применяя ограничения при наличии.
 */
public class vDragPattern extends vBehaviorPattern
{
	protected boolean vertical = true;
	protected boolean horizontal = true;

	protected int x_old = 0;
	protected int y_old = 0;

	protected vItem constraints = null;
	
	public vDragPattern(vItem object)
	{
		super(object);
		object.addMouseListener(
				new MouseAdapter()
				{
					public void mousePressed(MouseEvent evt)
					{
						// Event coordinates are relative to the item, so these give the grab
						// point, not a screen position.
						x_old = evt.getX();
						y_old = evt.getY();
					}
				});
		
		object.addMouseMotionListener(
				new MouseMotionAdapter()
				{
					public void mouseDragged(MouseEvent evt)
					{
						dragRoutine(evt);
					}
				});
	}
	
	public vDragPattern(vItem object, boolean horizontal, boolean vertical)
	{
		this(object);
		setVertical(vertical);
		setHorizontal(horizontal);
	}

	public vDragPattern(vItem object, vItem constraints,
			boolean horizontal, boolean vertical)
	{
		this(object, horizontal, vertical);
		this.constraints = constraints;
	}

	protected void dragRoutine(MouseEvent evt)
	{
		int x = object.getX();
		int y = object.getY();
		// Candidate location: with the item at x 100 and grabbed at x 10, a drag event at x 15
		// gives ox 105.
		int ox = object.getX()+evt.getX()-x_old;
		int oy = object.getY()+evt.getY()-y_old;
		
		if (constraints != null)
		{
			int cx = constraints.getX();
			int cy = constraints.getY();
			int ow = object.getWidth();
			int oh = object.getHeight();
			int cw = constraints.getWidth();
			int ch = constraints.getHeight();
	
			if (horizontal)
			{
				x = ox;
				// Clamps to the constraints box: with cx 0, cw 200 and ow 50, an ox of 170 becomes
				// 150 and -5 becomes 0.
				if (ox < cx) x = cx;
				if (ox+ow > cx+cw) x = cx+cw-ow;
			}
	
			if (vertical)
			{
	 			y = oy;
	 			if (oy < cy) y = cy;
	 			if (oy+oh > cy+ch) y = cy+ch-oh;
			}
		}
		else
		{
			if (horizontal)
			{
				x = ox;
			}

			if (vertical)
			{
	 			y = oy;
			}
		}
 		

 		object.setLocation(x, y);
	}
	
	public void setHorizontal(boolean horizontal)
	{
		this.horizontal = horizontal;
	}

	public void setVertical(boolean vertical)
	{
		this.vertical = vertical;
	}
}
