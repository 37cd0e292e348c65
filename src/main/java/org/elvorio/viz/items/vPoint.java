/*
 * Filled circle whose component size is kept equal to its diameter; paintItem uses hovered_color
 * while the item reports itself hovered, and color otherwise.
 */
package org.elvorio.viz.items;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import org.elvorio.viz.core.vItem;

/**
 * Реализация точечного объекта.
 * Обладает способностью изменять цвет и диаметр.
 */
public class vPoint extends vItem
{
	protected Color color = Color.RED;
	protected Color hovered_color = Color.YELLOW;
	protected  double diameter = 10;

	public vPoint()
	{
		// The default diameter of 10 gives a 10 by 10 item.
		setSize((int)diameter, (int)diameter);
	}
	
	public vPoint(int diameter)
	{
		this.diameter = diameter;
		setSize(diameter, diameter);
	}
	
	public double getDiameter()
	{
		return diameter;
	}
	
	public void setDiameter(int diameter)
	{
		this.diameter = diameter;
		setSize(diameter, diameter);
	}
	
	public void setColor(Color color)
	{
		this.color = color;
	}

	@Override
	protected void paintItem(Graphics2D g2)
	{
		if(isHovered()==true){
			g2.setColor(hovered_color);
			// The ellipse starts at the origin and is diameter wide and high, so it touches all
			// four edges of the item.
			g2.fill(new Ellipse2D.Double(0, 0, diameter, diameter));
		}else{
			g2.setColor(color);
			g2.fill(new Ellipse2D.Double(0, 0, diameter, diameter));
		}
	}
}
