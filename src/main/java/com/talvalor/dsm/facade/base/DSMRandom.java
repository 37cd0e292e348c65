/*
 * Holds a random value as a distribution-type code, input parameters (left, right, average,
 * standard deviation, middle), a separate set of properties, confidence-interval bounds and an
 * optional histogram. Parameters and properties are set independently, and neither updates the
 * other. getAvgVal reads the property average, not the parameter average, so it stays 0.0 until
 * setProperties is called.
 */
package com.talvalor.dsm.facade.base;

public class DSMRandom extends DSMValue {
	private boolean isLR = false;
	private double left = 0.0D; 
	private double right = 0.0D; 
	private double average = 0.0D;
	private double stdDev = 0.0D;
	private double middle = 0.0D;
	/**
	 * The prop fields change only through setProperties and setConfInterval, never when the
	 * parameters or their setters change.
	 */
	private double propLeft = 0.0D; 
	private double propRight = 0.0D; 
	private double propAverage = 0.0D;
	private double propDispersion = 0.0D;
	private double propMedian = 0.0D;
	private double propConfL = 0.0D; 
	private double propConfR = 0.0D; 
	private double[] hist = null;
	private int type = 0;
	
	public DSMRandom() {
		// Default: type 0, left 1.0, right 5.0, average and standard deviation 0.0, middle 0.
		this(0, 1.0D, 5.0D, 0.0D, 0.0D, 0);
	}
	
	/**
	 * middle is an int here and is widened to double by setParameters, so a fractional middle
	 * needs setMiddle or setParameters.
	 */
	public DSMRandom(int type, double left, double right, double average, double stdDev, int middle) {
		this.type = type;
		this.setParameters(left, right, average, stdDev, middle);
	}

	public void setParameters(double left, double right, double average, double stdDev, double middle) {
		this.left = left;
		this.right = right;
		this.average = average;
		this.stdDev = stdDev;
		this.middle = middle;
	}

	public void setProperties(double pleft, double pright, double pcenter, double pdispersion, double pmedian) {
		this.propLeft = pleft;
		this.propRight = pright;
		this.propAverage = pcenter;
		this.propDispersion = pdispersion;
		this.propMedian = pmedian;
	}

	public void setConfInterval(double intl, double intr) {
		this.propConfL = intl;
		this.propConfR = intr;		
	}

	public int getProbFuncType() {return type;}
	public void setProbFuncType(int newType) {this.type = newType;}
	public boolean isLeftRight() {	return isLR; }
	public void setLeftRight(boolean isLeftRight) {this.isLR = isLeftRight;}
	public double[] getHist() {return hist;}
	public void setHist(double[] newHist) {this.hist = newHist;}
	public double getLeft() {return left;}
	public void setLeft(double newLeft) {this.left = newLeft;}
	public double getRight() {return right;}
	public void setRight(double newRight) {this.right = newRight;}
	public double getAverage() {return average;}
	public void setAverage(double newAverage) {this.average = newAverage;}
	public double getStdDev() {return stdDev;}
	public void setStdDev(double newStdDev) {this.stdDev = newStdDev;}
	public double getMiddle() {return middle;}
	public void setMiddle (double newMiddle) {this.middle = newMiddle;}
	public double getPropLeft() {return propLeft;}
	public double getPropRight() {return propRight;}
	public double getPropAverage() {return propAverage;}
	public double getPropDispersion() {return  propDispersion;}
	public double getPropMedian() {return  propMedian;}
	public double[] getConfidenceInerval() {
		// Builds a new two-element array {left bound, right bound} on each call, so editing it
		// does not change this object.
		double[] retVal = {propConfL, propConfR};
		return retVal;
	}
	
	public int getType() {
		return DSMValue.RANDOM;
	}

	public Double getAvgVal() {
		return this.propAverage;
	} 	
}
