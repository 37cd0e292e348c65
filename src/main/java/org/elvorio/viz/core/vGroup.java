package org.elvorio.viz.core;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * vGroup is a base class for items that could contain 
 * several vItem differect sized components and that can be moved together
 * with modofied size
 */
public abstract class vGroup extends vItem
{
	/**
	 * One listener is shared by all children. It repaints the whole group while any child is
	 * dragged, so areas the child left are redrawn.
	 */
	MouseMotionListener mml = new MouseMotionListener()
    {

		public void mouseDragged(MouseEvent e)
		{
			vGroup.this.repaint();
		}

		public void mouseMoved(MouseEvent e)
		{
		}	    	

    };
	
	public vGroup()
	{
	    setLayout(null);
	}
	
	/**
	 * Adds given vItem to the parent vGroup
	 * @param item
	 */
	public void addItem(vItem item)
	{
	    add(item);
	    item.addMouseMotionListener(mml);
	    
	    // The group grows to enclose the child's far edge but never shrinks; removeItem leaves the
	    // size unchanged.
	    int width = item.getX() + item.getWidth();
	    int height = item.getY() + item.getHeight();
	    if(width > this.getWidth())
	        this.setSize(width, this.getHeight());
	    if(height > this.getHeight())
	        this.setSize(this.getWidth(), height);
	}
	
	/**
	 * Removes given vItem from the parent vGroup
	 * @param item
	 */
	public void removeItem(vItem item)
	{
	    remove(item);
	    item.removeMouseMotionListener(mml);
	}
}
