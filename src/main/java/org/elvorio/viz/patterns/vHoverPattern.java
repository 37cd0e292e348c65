/*
 * Marks the item hovered while the cursor is over it and clears the mark on exit. Each change
 * triggers a repaint, so paint code that reads isHovered, such as vPoint's, redraws in the right
 * colour.
 */
package org.elvorio.viz.patterns;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.elvorio.viz.core.patterns.vBehaviorPattern;
import org.elvorio.viz.core.vItem;

/**
 * Декоратор визуальной сущности.
 * Отмечает наведение курсора мыши на объект. 
 */
public class vHoverPattern extends vBehaviorPattern
{
	public vHoverPattern(vItem object)
	{
		super(object);
		object.addMouseListener(
				new MouseAdapter()
				{
					public void mouseEntered(MouseEvent evt)
					{
						enteredRoutine(evt);
					}
					
					public void mouseExited(MouseEvent evt)
					{
						exitedRoutine(evt);
					}
				});
	}

	protected void enteredRoutine(MouseEvent evt)
	{
		object.setHovered(true);
		object.repaint();
	}

	protected void exitedRoutine(MouseEvent evt)
	{
		object.setHovered(false);
		object.repaint();
	}
}
