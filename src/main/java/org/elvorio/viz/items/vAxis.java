package org.elvorio.viz.items;

import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;

import org.elvorio.viz.core.vItem;

/**
 * Дает базовые очертания визуальной оси. Позволяет клиентам
 * получать экземпляры меток минимального, максимального
 * значений и текста оси и производить по координатам 
 * соответствующие расчеты. 
 */
public abstract class vAxis extends vItem
{
	protected  double minValue = 0;
	protected  double maxValue = 0;
	protected  String text = "";
	/**
	 * Field initializers run before the constructor body, so these labels and axis_form already
	 * exist when the constructor calls the setters.
	 */
	protected  vLabel minLabel = new vLabel("");
	protected  vLabel maxLabel = new vLabel("");
	protected  vLabel textLabel = new vLabel("");
	
	protected DecimalFormat axis_form = new DecimalFormat("0.00");
	
	public vAxis(double minValue, double maxValue)
	{
		setBackground(true);
		setMinValue(minValue);
		setMaxValue(maxValue);
		
		// Moving or resizing the axis makes the subclass lay out its markings again. Changing min
		// or max alone does not call updateRoutine.
		addComponentListener(
				new ComponentAdapter()
				{
					public void componentMoved(ComponentEvent evt)
					{
						updateRoutine();
					}
					
					public void componentResized(ComponentEvent evt)
					{
						updateRoutine();
					}
				});
	}
	
	/**
	 * Labels always show two decimals, e.g. 3.14159 becomes "3.14", and the separator follows the
	 * default locale. Nothing keeps min below max.
	 */
	public void setMinValue(double minValue)
	{
		this.minValue = minValue;
		minLabel.setText(""+axis_form.format(minValue));
	}

	public void setMaxValue(double maxValue)
	{
		this.maxValue = maxValue;
		maxLabel.setText(axis_form.format(maxValue));
	}
	
	public double getMinValue()
	{
		return minValue;
	}

	public double getMaxValue()
	{
		return maxValue;
	}

	public void setText(String text)
	{
		this.text = text;
		textLabel.setText(text);
	}
	
	public vLabel getMinLabel()
	{
		return minLabel;
	}
	
	public vLabel getMaxLabel()
	{
		return maxLabel;
	}
	
	public vLabel getTextLabel()
	{
		return textLabel;
	}

	// вычисляет значение по позиции указанного vPoint
	// в соответствии с внутренней шкалой визуальной оси
	abstract public double pointValueByPos(vItem point);

	// переносит указанное значение на указанный vPoint
	// в соответствии с внутренней шкалой визуальной оси
	abstract public void pointPosByValue(vItem point, double value);
	
	// процедура корректировки позиций всех линий разметки и
	// минимума/максимума при смене размеров визуального элемента  
	abstract protected void updateRoutine();

	abstract protected void paintItem(Graphics2D g2);
}
