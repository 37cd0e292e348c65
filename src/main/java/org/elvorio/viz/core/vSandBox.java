package org.elvorio.viz.core;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Iterator;
import java.util.Vector;

import org.elvorio.viz.core.links.vLink;
import org.elvorio.viz.core.links.vLogicLink;
import org.elvorio.viz.core.links.vPresentationLink;

/**
 *	vSandBox represents the user canvas where 
 *	all other items of visualiation could be added on.
 */
public class vSandBox extends vItem
{
	/**
	 * Stores all links on current sandbox
	 */
	protected Vector<vLink> links = new Vector<vLink>();
	/**
	 * Stores sandbox border color
	 */
	protected Color borderColor = null;
	
	/**
	 * A null border colour means no border rectangle is drawn.
	 */
	public vSandBox(Color bc)
	{
		setLayout(null);
		borderColor = bc; 
	}
	
	/**
	 * Adds new component on a sandbox
	 */
	public Component add(Component comp)
	 {
	     if(comp instanceof vItem)
	     {
		     // Any move of a child vItem repaints the whole sandbox so links follow their ends.
		     // Adding the same item again attaches another listener.
		     comp.addComponentListener(new ComponentAdapter() 
		     {
		         public void componentMoved(ComponentEvent evt) 
		         {
		           vSandBox.this.repaint();
		         }
		     });	         
	     }
	     return super.add(comp);
	 }
	
	 /**
	  * Adds new link on a sandbox
	  * @param link
	  */
	 public void addLink(vLink link)
	 {
		 // Duplicates are not checked. A logic link is activated right after it is stored.
		 links.add(link);
		 if(link instanceof vLogicLink)
			 ((vLogicLink)link).activateLink();
	 }
	 
	 /**
	  * Removes component from a sandbox
	  */
	 @Override
	 public void remove(Component comp)
	 {
	     if(comp instanceof vItem)	         
	     {
	         // Links are removed before the component, so logic links are deactivated while the
	         // item is still a child.
	         removeLinksForItem((vItem)comp);
	     }
	     super.remove(comp);
	 }
	 
	 /**
	  * Removes link from a sandbox
	  */
	 public void removeLink(vLink link)
	 {
	     // Only the first equal occurrence is removed. Deactivation runs even when the link was
	     // not in the vector.
	     links.remove(link);
         if(link instanceof vLogicLink)
             ((vLogicLink)link).deactivateLink();
	     link = null;
	 }
	 
	 /**
	  * Removes all links on a sandbox
	  */
	 public void removeLinks()
	 {
		 // iterate backwards since removeLink shrinks the vector
		 for(int i = links.size() - 1; i >= 0; i--)
		 {
			 vLink link = links.get(i);
			 removeLink(link);
		 }
		 links.clear();
	 }
	 
	 /**
	  * Gets links on a sandbox
	  */
	 public Vector<vLink> getLinks()
	 {
	     return links;
	 }
	 
	 /**
	  * Gets links for some item on a sandbox
	  * @param item
	  * @return Vector<vLink> links for item
	  */
	 public Vector<vLink> getLinksForItem(vItem item)
	 {
	     Vector result = new Vector<vLink>();
	 
    	 for(int i = 0; i < links.size(); i++)
    	 {
    	     vLink link = links.get(i);
    		 // This matches either end. It calls equals on the stored ends, so a link with a null
    		 // end throws here.
    		 if(link.getEntry1().equals(item) ||
    		    link.getEntry2().equals(item))
    		     result.add(link);
    	 }
    	 
    	 return result;
	 }
	 
	 /**
	  * Removes all links for particular item of a sandbox
	  * @param item
	  */
	 public void removeLinksForItem(vItem item)
	 {
    	 // iterate backwards since removeLink shrinks the vector
    	 for(int i = links.size() - 1; i >= 0; i--)
    	 {
    	     vLink link = links.get(i);
    		 if(link.getEntry1().equals(item) ||
    		    link.getEntry2().equals(item))
    		     removeLink(link);
    	 }
	 }
	 
	 /**
	  * Gets particular link by two connected items
	  * @param item1
	  * @param item2
	  * @return link
	  */
	 public vLink getLinkForItems(vItem item1, vItem item2)
	 {
    	 for(int i = 0; i < links.size(); i++)
    	 {
    	     vLink link = links.get(i);
    		 // The match ignores order and returns the first one found, or null when the two items
    		 // are not linked.
    		 if((link.getEntry1().equals(item1) && link.getEntry2().equals(item2)) ||
    		    (link.getEntry1().equals(item2) && link.getEntry2().equals(item1)))
    		     return link;
    	 }
    	 
    	 return null;
	 }
	 
	 /**
	  * Gets vector of links by two connected items
	  * @param item1
	  * @param item2
	  * @return vector of link
	  */
	 public Vector<vLink> getLinksForItems(vItem item1, vItem item2)
	 {
	     Vector result = new Vector<vLink>();
	     
    	 for(int i = 0; i < links.size(); i++)
    	 {
    	     vLink link = links.get(i);
    		 // Unlike getLinkForItems, this is order-sensitive: only links with entry1 equal to
    		 // item1 and entry2 equal to item2 match.
    		 if(link.getEntry1().equals(item1) && link.getEntry2().equals(item2))
    		     result.add(link);
    	 }
    	 
    	 return result;
	 }
	 
	 /**
	  * Removes all links and components from a sandbox
	  */
	 public void clearSandBox()
	 {
		 // Container.removeAll does not go through the overridden remove(Component). The links
		 // vector is then cleared without calling deactivateLink.
		 removeAll();
		 links.clear();
	 }
	 
	 /**
	  * Draws all links on a sandbox
	  * @param g2
	  */
	 protected void paintLinks(Graphics2D g2)
	 {
		 Iterator it = links.iterator();
		 while(it.hasNext())
		 {
			 vLink link = (vLink)it.next();
			 if(link instanceof vPresentationLink)
				 ((vPresentationLink)link).paintLink(g2);
		 }
		 // The stroke is reset so link stroke widths do not carry into child painting.
		 g2.setStroke(new BasicStroke());
	 }
	 
	 /**
	  * Draws all components on a sandbox
	  * @param g2
	  */
	 protected void paintChildren(Graphics2D g2, boolean isBack)
	 {
	     // This is an overload, not JComponent.paintChildren(Graphics), which super.paint still
	     // calls.
	     Component[] cmps = this.getComponents();
	     
	     for(int i = 0; i < cmps.length; i++)
	     {
	         if(cmps[i] instanceof vItem)
	         {
	             vItem item = (vItem)cmps[i];
	             // A pass paints only vItems whose background flag equals isBack; other components
	             // are skipped.
	             if(item.isBackground() == isBack)
	             {
	                 // Each child gets a translated, clipped Graphics at its bounds, so it paints
	                 // in its own coordinates.
	                 Graphics cg = g2.create(item.getX(), item.getY(), item.getWidth(), item.getHeight());
	                 item.paint(cg);
	             }
	         }
	     }
	 }

	 /**
	  * Paints sandbox
	  * @param g
	  */
	 @Override
	 public void paint(Graphics g)
	 {
	     Graphics2D g2 = (Graphics2D)g;
	     g2.setColor(getBackground());
         // The fill happens before super.paint so the background lies under the border, links and
         // children.
         g2.fillRect(0, 0, this.getWidth(), this.getHeight());
	     super.paint(g);
	 }
	 
	 /**
	  * Paints sandbox
	  * @param g2
	  */
	 public void paintItem(Graphics2D g2)
	 {
	     if(borderColor != null)
	     {
	     	g2.setColor(borderColor);
	     	g2.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
	     }
		 
		 paintLinks(g2);
		 paintChildren(g2, false);
	 }
}
