package com.talvalor.dsm.ui.components.function.base;

import java.util.ArrayList;
import java.util.Observable;

import org.elvorio.viz.grid.Point;

/*
* Базовый класс для всех видов аналитических моделей концепт-функций (нечетких подмножеств)
* В качестве базового функционального представления используется взвешенный набор (перечисление) точек
* Необходимые функциональные особенности модели могут быть реализованы для каждых конкретных типов
* производных моделей за счет переопределения абстрактного метода getPoints(..) 
*/

public abstract class FunctionModel extends Observable {
	
	//минимальная точка границы места определения GDF
	protected Point pmin = new Point(0,0); // (x,g) координаты именно здесь

	//максимальная точка границы места определения GDF
	protected Point pmax = new Point(1,1); // (x,g) координаты именно здесь
	
	//название (метка) концепт-функции, используется для отображения на графике
	protected String label = "";

	public FunctionModel() {
	}
	
	/**
	 * Bounds are stored as given, with no ordering check between min and max.
	 */
	public FunctionModel(double xmin, double ymin, double xmax, double ymax) {
		pmin = new Point(xmin, ymin);
		pmax = new Point(xmax, ymax);
	}
	
	// методы доступа
	
	public String getLabel() {
		return label;
	}

	/**
	 * Unlike the bound setters, this does not notify observers.
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	
	public Point getPmax() {
		return pmax;
	}

	public Point getPmin() {
		return pmin;
	}

	/**
	 * Observers are notified synchronously. Replacing both bounds sends two notifications, and the
	 * first one sees one old bound and one new.
	 */
	public void setPmax(Point pmax) {
		this.pmax = pmax;
		modelChanged();
	}

	public void setPmin(Point pmin) {
		this.pmin = pmin;
		modelChanged();
	}
	
	// метод вызова уведомления слушателей изменений модели
	
	protected void modelChanged(){

        //уведомление слушателей
        setChanged();
        // notifyObservers does nothing unless setChanged was called first. It clears the flag
        // afterwards.
        notifyObservers();
	}
	
	//методы, переопределяемые в наследниках
	
	public abstract ArrayList getPoints();

}
