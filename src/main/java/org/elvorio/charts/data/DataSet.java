package org.elvorio.charts.data;

import java.awt.Color;
import java.awt.Paint;

/**
 * Chart data holder.
 */
public class DataSet {

	// data
	protected double [] data = new double[0];
	protected String [] labels = new String[0];
	/**
	 * Stays null if the two-argument constructor gets arrays of different lengths. Renderers and
	 * legends cast each entry to Color, which holds because only Color values are ever stored.
	 */
	protected Paint[] colors = null;

	/**
	 * Constructor.<br/><br/>
	 * If array have different lengths then don't created dataset.<br/><br/>
	 * Colors are generated.
	 * @param data Uses by renderers.
	 * @param labels Uses by legend.
	 */
	public DataSet(double[] data, String[] labels) {
		// On a length mismatch, nothing is assigned: data and labels stay empty and colors stays
		// null. The arrays are kept by reference, not copied.
		if (data.length == labels.length) {
			this.data = data;
			this.labels = labels;
			generateColors();
		}
	}

	/**
	 * Constructor.<br/><br/>
	 * If array have different lengths then don't created dataset.
	 * @param data Uses by renderers.
	 * @param labels Uses by legend.
	 * @param colors Uses by renderers and legend.
	 */
	public DataSet(double[] data, String[] labels, Color[] colors) {
		if (data.length == labels.length) {
			this.data = data;
			this.labels = labels;
			this.colors = colors;
		}
	}

	/**
	 * Returns size of dataset
	 * @return number of values in dataset
	 */
	public int getCount() {
		return data.length;
	}

	/**
	 * Returns value from given position
	 * @param index - position of searching value
	 * @return
	 */
	public double getValue(int index) {
		return data[index];
	}

	/**
	 * Returns color from given position
	 * @param index
	 * @return
	 */
	public Paint getColor(int index) {
		return colors[index];
	}

	/**
	 * Returns label from given position
	 * @param index
	 * @return label
	 */
	public String getLabelText(int index) {
		return labels[index];
	}

	/**
	 * Generates list of colors.<br/><br/>
	 * Can be called to regenerate colors.
	 */
	protected void generateColors(){
		// Hue of item i is (i + 0.01 + r/3)/n with r in [0,1), so it stays inside its own 1/n
		// slot. With n=4, item 1 gets a hue between 0.2525 and 0.3358. Saturation is 0.65 to 0.7
		// and brightness 0.95 to 1.0.
		int n=data.length;
		colors = new Paint[n];
		for (int i=0; i<n; i++){
			colors[i] = Color.getHSBColor( (float) ( (i+0.01+Math.random()/3) / n),
					(float) (0.7 - Math.random()/20), (float) (1.0 - Math.random()/20) );
		}
		Paint cl=null;
		int k = 0;
		// Swaps entries with random positions so neighbouring items rarely get neighbouring hues.
		// With n=1 the swap index is always 0.
		for (int i=0; i<n; i++){
			k = (int) (Math.random() * (n-1));
			cl       = colors[i];
			colors[i]= colors[k];
			colors[k]= cl;
		}
	}



}
