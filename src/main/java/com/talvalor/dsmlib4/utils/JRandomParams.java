package com.talvalor.dsmlib4.utils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/**
 * Recipe for building a JRandom. The meaning and length of data depend on type and lrFlag.
 */
@Root(name="random-params")
public class JRandomParams {
	public static final int UNIFORM = 0;
	public static final int GAUSS = 1;
	public static final int LOGNORMAL = 2;
	public static final int TRIANGULAR = 3;
	public static final int DELTA = 4;
	public static final int HISTOGRAM = 5;
	
	@Attribute(name="type")
	private int type;
	@Attribute(name="lr-flag")
	private boolean lrFlag;
	
	@ElementArray(name="data")
	private double[] data;
	 
	 /**
	  * Return deep copy of this object
	  * @return deep copy
	  */
	 public JRandomParams cloneParams() {
		 // Goes through the constructor, so data is copied into a fresh array and trimmed to the
		 // length that type needs.
		 return new JRandomParams(this.type, this.lrFlag, this.data);
	 }
	 
	 /**
	  * Constructor of parameters for creation JRandom objects
	  * 
	  * @param type type (see numerical constants of this class like UNIFORM, HISTOGRAM, ...)
	  * @param lrFlag special flag - left and right approach or aver and sigma approach
	  * @param dat numeric parameters of JRandom object
	  */
	 public JRandomParams(int type, boolean lrFlag, double[] dat) {
		 this.type = type;
		 this.lrFlag = lrFlag;
		 // dat must hold at least this many values: UNIFORM 2, GAUSS/LOGNORMAL 4 with lrFlag or 2
		 // without, TRIANGULAR 3, DELTA 1. Extra values are dropped. Fewer throws
		 // ArrayIndexOutOfBoundsException. TRIANGULAR without lrFlag, or an unknown type, leaves
		 // data null.
		 switch (type) {
		 case UNIFORM:
			 data = new double[2];
			 data[0] = dat[0];
			 data[1] = dat[1];
			 break;
		 case GAUSS:
		 case LOGNORMAL:
			 if (lrFlag) {
				 data = new double[4];
				 for (int i = 0; i < 4; i++)
					 data[i] = dat[i];
			 } else {
				 data = new double[2];
				 data[0] = dat[0];
				 data[1] = dat[1];
			 }
			 break;
		 case TRIANGULAR:
			 if (lrFlag) {
				 data = new double[3];
				 for (int i = 0; i < 3; i++)
					 data[i] = dat[i];
			 }
			 break;
		 case DELTA:
			 data = new double[1];
			 data[0] = dat[0];
			 break;
		 // All values are kept. createFromParams reads the first half as arguments and the second
		 // half as densities. For example, {1, 2, 3, 0.2, 0.5, 0.3} gives three bins.
		 case HISTOGRAM:
			 int sz = dat.length;
			 data = new double[sz];
			 for (int i = 0; i < sz; i++)
				 data[i] = dat[i];
			 break;
			 
		 }
	 }
	 
	 /**
	  * Returns the internal array itself. Changes made through it alter these params.
	  */
	 public double[] getData() {
			return data;
		}
	 
	    public void setData(double[] data) {
			this.data = data;
		}
	    public boolean isLrFlag() {
			return lrFlag;
		}
	    public void setLrFlag(boolean lrFlag) {
			this.lrFlag = lrFlag;
		}
	    public int getType() {
			return type;
		}
	    public void setType(int type) {
			this.type = type;
		}
	    
	    public JRandomParams() {
	    	// default constructor: uniform distribution on [0, 1]
	    	type = UNIFORM;
	    	lrFlag = true;
	    	data = new double[2];
	    	data[0] = 0.0;
	    	data[1] = 1.0;
	    }
}
