/*
 * Text label that sizes itself to its text. setText stores the string, measures it, resizes the
 * item and asks for a repaint. paintItem then draws an optional filled, outlined box with the text
 * centred horizontally.
 */
package org.elvorio.viz.items;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.elvorio.viz.core.vItem;

/**
 * Текстовая метка, пассивное описание других
 * визуальных сущностей. Размер подстраивается под текст,
 * рамку можно отключить.
 */
public class vLabel extends vItem
{
	protected  String text = "";
	protected  Color bg_color = Color.WHITE;
	protected  Color border_color = Color.LIGHT_GRAY;
	protected  Color text_color = Color.BLACK;
	
	protected boolean showBorder = true;
	
	public vLabel()
	{
		// Placeholder 5 by 5 size, kept only until setText measures real text.
		setSize(5, 5);
	}
	
	public vLabel(String nm)
	{
		this();
		setText(nm);
	}
	
	public String getText()
	{
		return text;
	}
	
	public void setText(String text)
	{
		this.text = text;
		recalculateSize();
		repaint();
	}

	public void setShowBorder(boolean showBorder)
	{
		this.showBorder = showBorder;
	}
	
	protected void recalculateSize()
	{
		// Measures with the default font of a throwaway 1 by 1 image, so a size is known before
		// the label is shown; a string 40 pixels wide gives a width of 45.
		BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bi.createGraphics();
		FontMetrics fm = g2.getFontMetrics();
		setSize(fm.stringWidth(text)+5, fm.getHeight());
	}

	protected void paintItem(Graphics2D g2)
	{
		FontMetrics fm = g2.getFontMetrics();

		if (showBorder)
		{
			g2.setColor(bg_color);
			g2.fill(new Rectangle2D.Double(0, 0, getWidth()-1, getHeight()-1));
			g2.setColor(border_color);
			g2.draw(new Rectangle2D.Double(0, 0, getWidth()-1, getHeight()-1));
		}
		
		g2.setColor(text_color);
		float sx = (getWidth()-fm.stringWidth(text))/2;
		float sy = fm.getHeight()-3;
		g2.drawString(text, sx, sy);
	}
}
