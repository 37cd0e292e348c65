/*
 * Holds the data for a value-path chart: a matrix of values indexed by alternative, then
 * criterion, plus each criterion's axis bounds, title and minimize flag, and each alternative's
 * label and color. initModel stores the given arrays as they are, clearModel resets everything to
 * empty arrays, and setValue writes back into the same matrix.
 */
package com.talvalor.dsm.ui.components.valuepath;

import java.awt.Color;

public class vpModel {
	//data matrix
	private double[][] values;
	//axis data
	private double[] axes_min;
	private double[] axes_max;
	private boolean[] axes_isMinimize;
	private String[] axes_text;
	//alternatives names
	private String[] alternativesLabels;
	//alternative colors
	private Color[] alternativesColors;
	//data size control
	private int altCount;
	private int critCount;
	//special flag: last criterion dominates
	private boolean isLastDominate;
	
	
	//CONSTRUCTOR 1
	public vpModel(){
		//call to nice construction
		clearModel();
	}
	
	//sets the model contents
	public void initModel(int critCount, int altCount, double[] axes_min, double[] axes_max, boolean[] axes_isMinimize, double[][] values, String[] axes_text, String[] alternativesLabels, Color[] alternativesColors, boolean isLastDominate) {
		//copy data
		this.critCount = critCount;
		// The count fields are stored as given, but the count getters below read array lengths
		// instead, so the arrays decide how many alternatives and criteria are reported.
		this.altCount = altCount;
		// Arrays are kept by reference, so a setValue call also changes the caller's values
		// matrix.
		this.axes_min = axes_min; 
		this.axes_max = axes_max;
		this.axes_isMinimize = axes_isMinimize;
		this.axes_text = axes_text;
		this.values = values;
		this.alternativesLabels = alternativesLabels;
		this.alternativesColors = alternativesColors;
		this.isLastDominate = isLastDominate;
	}
	
	//clears the model contents
	public void clearModel() {
		//default intialization
		altCount = 0; critCount = 0;
		// Empty arrays rather than null let both count getters return zero on a fresh model.
		alternativesLabels = new String[0];
		alternativesColors = new Color[0];
		axes_text = new String[0];
		axes_min = new double[0];
		axes_max = new double[0];
		axes_isMinimize = new boolean[0];
		values = new double[0][0];
	}

	public boolean isLastDominate() {
		return isLastDominate;
	}

	public int getCriteriaCount(){
		// The criteria count comes from the axis titles, so axes_min, axes_max, axes_isMinimize
		// and each values row need at least that many entries, or the getters throw
		// ArrayIndexOutOfBoundsException.
		return axes_text.length;
	}

	public int getAlternativesCount(){
		return alternativesLabels.length;
	}
	
	public String getAlternativeLabel(int index){
		return alternativesLabels[index];
	}
	
	public Color getAlternativeColor(int index){
		return alternativesColors[index];
	}
	
	public String getAxisText(int index){
		return axes_text[index];
	}
	
	public double getAxisMax(int index){
		return axes_max[index];
	}
	
	public double getAxisMin(int index){
		return axes_min[index];
	}

	public boolean getAxisIsMinimize(int index){
		return axes_isMinimize[index];
	}
	
	public double getValue(int alt_index, int crit_index){
		return values[alt_index][crit_index];
	}
	
	public void setValue(int alt_index, int crit_index, double value) {
		// An index outside the matrix throws ArrayIndexOutOfBoundsException.
		values[alt_index][crit_index] = value;
	}
}
