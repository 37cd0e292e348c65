/*
 * Keeps entry2 at a fixed offset from entry1. After activateLink, every move of entry1 moves
 * entry2 by deltaX and deltaY. Releasing the mouse over entry2 stores its current offset as the
 * new one, so a dragged child keeps its new place.
 */
package org.elvorio.viz.links;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.elvorio.viz.core.links.vLogicLink;
import org.elvorio.viz.core.vItem;

/**
 * Реализация логического отношения, при котором положение
 * "дочернего" vItem полностью зависит от "паренского".
 * При получении событий перемещения исходного
 * производится автоматическое перемещение результирующего
 * объекта с теми же смещениями по X и Y.  
 */
public class vFixedDistanceLink extends vLogicLink
{
	protected int deltaX = 0; protected int deltaY = 0;
	MyComponentAdapter mca = null;
	MyMouseAdapter mma = null;

	public vFixedDistanceLink(vItem entry1, vItem entry2)
	{
		super(entry1, entry2);
		// The offset starts as the distance between the two items at construction.
		deltaX = entry2.getX() - entry1.getX();
		deltaY = entry2.getY() - entry1.getY();
	}

	public vFixedDistanceLink(vItem object, vItem child, int dx, int dy)
	{
		this(object, child);
		deltaX = dx;
		deltaY = dy;
		// Places the child at the given offset at once, rather than waiting for entry1 to move.
		entry2.setLocation(entry1.getX() + dx, entry1.getY() + dy);
	}
	
	protected void moveRoutine()
	{
		entry2.setLocation(entry1.getX() + deltaX, entry1.getY() + deltaY);
	}

	public void activateLink()
	{
		// New adapters are made on each call, and deactivateLink removes only the last pair, so
		// the two calls should alternate.
		mma = new MyMouseAdapter();
		entry2.addMouseListener(mma);
		mca = new MyComponentAdapter();
		entry1.addComponentListener(mca);
	}
	
	public void deactivateLink()
	{
		entry2.removeMouseListener(mma);
		entry1.removeComponentListener(mca);
	}
	
	class MyComponentAdapter extends ComponentAdapter
	{
		public void componentMoved(ComponentEvent evt)
		{
			moveRoutine();
		}
	}
	
	class MyMouseAdapter extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			deltaX = entry2.getX() - entry1.getX();
			deltaY = entry2.getY() - entry1.getY();
		}
	}
}
