package org.elvorio.viz.core;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.JComponent;

import org.elvorio.viz.core.patterns.vBehaviorPattern;
import org.elvorio.viz.core.patterns.vPattern;
import org.elvorio.viz.core.patterns.vPresentationPattern;

/**
 * Any vItem is an entity of a program visualizadion that represent 
 * some information about the program structure 
 * or about the run-time state of a program.
 * 
 * There are two types of visualization itmes - data visualization items and UI items. 
 * Data visualization items present some information about the data that some program manipulates. 
 * UI items visualize user controls that helps users to visually input data to the program 
 * (graph - input/editor) or configure the program or its UI view (plots, settings).
 * With UI items user could interact with the program. 
 * Interaction could be used to edit items properties 
 * (for example, text item properties by editing values through TextEditor, 
 *  or can be used to call some program actions 
 *  like creating items of some type 
 *  or to perform drag-and-drop actions using mouse.
 * 
 * vItem defines and implements properties of behavior and presentation for the program items, 
 * 
 * Behaviour is an ability of an item to catch up some action that happens to it 
 * (for example, double click by mouse) and to perform a related reaction on it 
 * (like change the way it shows up).
 * 
 * Presentation is an item's feature which ultimately describes ability of the item to be shown on the user's display. 
 * Presentation includes verbal and visual items' characteristics. 
 * 
 * For items' behavior we also add to vItem an ability to be selected 
 * and indicate that the item takes focus from its container.
 * 
 * For items' presentation we define the set of related properties, 
 * such as fonts and colors of an item 
 * and those properties that allocates item in comparison with other items like z-order.
 * 	
 */

public abstract class vItem extends JComponent
{
	protected boolean hovered = false;
	
	protected boolean selected = false;
	
	protected boolean background = false;
	
	/**
	 * Patterns are kept in registration order and painted in that order, so later patterns draw
	 * over earlier ones.
	 */
	protected Vector<vPresentationPattern> p_pattern = new Vector<vPresentationPattern>();
	
	protected Vector<vBehaviorPattern> b_pattern = new Vector<vBehaviorPattern>();
	
	/**
	 * Creates new instance of vItem
	 */
	public vItem()
	{
		setLayout(null);
		// This is Swing's setBackground(Color), the fill colour. The boolean overload below only
		// sets the paint-pass flag.
		setBackground(Color.WHITE);
	}
	
	/**
	 * Sets whether current vItem is selected or not
	 * @param isSelected
	 */
	public void setSelected(boolean isSelected)
	{
	    selected = isSelected;
	}
	
	/**
	 * Sets whether current vItem is hovered or not
	 * @param isHovered
	 */
	public void setHovered(boolean isHovered)
	{
	    hovered = isHovered;
	}
	
	/**
	 * Gets whether current vItem is selected of not
	 * @return true - if item is selected, otherwise returns false
	 */
	public boolean isSelected()
	{
	    return selected;
	}
	
	/**
	 * Gets whether current vItem is hovered of not
	 * @return true - if item is hovered, otherwise returns false
	 */
	public boolean isHovered()
	{
	    return hovered;
	}
		
	/**
	 * Gets the vector of vItem presentation patterns
	 * @return vector (array) of vItem presentation patterns
	 */
	public Vector<vPresentationPattern> getPresentationPatterns()
	{
		// This returns the live vector, not a copy, so callers' changes affect the next paint
		// directly.
		return p_pattern;
	}
	
	/**
	 * Gets the vector of vItem behavior patterns
	 * @return vector (array) of vItem behaior patterns
	 */
	public Vector<vBehaviorPattern> getBehaviorPatterns()
	{
		return b_pattern;
	}
	
	/**
	 * Gets whether current vItem is background or not
	 * @return true - if item is background (paints before other items),
	 * otherwise returns false
	 */
	public boolean isBackground()
	{
	    return background;
	}
	
	/**
	 * Sets whether current vItem is background or not
	 * @param isBackground
	 */
	public void setBackground(boolean isBackground)
	{
	    // This only sets the flag. vSandBox.paintChildren compares it with its isBack argument to
	    // choose which pass paints the item.
	    background = isBackground;
	}
	
	/**
	 * Adds new vPattern to particular vector of behavior/presentation patterns
	 * @param pattern new pattern to add
	 */
	public void addPattern(vPattern pattern)
	{
		// A pattern of neither subtype is ignored without error. Adding the same pattern twice
		// stores it twice and paints it twice.
		if(pattern instanceof vPresentationPattern)
		{
			p_pattern.add((vPresentationPattern)pattern);
		}
		else if(pattern instanceof vBehaviorPattern)
		{
			b_pattern.add((vBehaviorPattern)pattern);
		}
	}
	
	/**
	 * Paints vItem's presentation paterns
	 * @param g2 Graphics2D object that perform drawing
	 */
	protected void paintPresentationPatterns(Graphics2D g2)
	{
		for(int i = 0; i < p_pattern.size(); i++)
		{
			p_pattern.get(i).paintPattern(g2);
		}
	}
	
	/**
	 * Paint method overriding that calls paintItem method
	 * that should be implemented in a successor class
	 */
	public void paint(Graphics g)
	{
		// JComponent.paint draws the component, border and Swing children first, so paintItem and
		// the patterns draw over them.
		super.paint(g);
		Graphics2D g2 = (Graphics2D)g;
		// The hint is set on the caller's Graphics, not a copy, so it stays in effect after this
		// method returns.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The item is drawn before its patterns so that patterns appear on top of it.
		paintItem(g2);
		paintPresentationPatterns(g2);
	}
	
	/**
	 * Paints vItem
	 * @param g2 Graphics2D object that perform drawing
	 */
	protected abstract void paintItem(Graphics2D g2);
}
