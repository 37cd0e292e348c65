package org.elvorio.charts.data;

import java.awt.Color;

/**
 * Data holder for PieExploded charts type.<br/><br/>
 * DataSetExplode contains all data from DataSet, but also explode index.
 * Explode index is a number of "exploded" item from pie.
 * @see DataSet
 */
public class DataSetExplode extends DataSet{

	/**
	 * Stored as given, with no check against the number of items.
	 */
	protected int index = 0;

	/**
	 * Constructor.<br/><br/>
	 * If array have different lengths then don't created dataset.<br/><br/>
	 * Colors are generated.
	 * @param data Uses by renderers.
	 * @param labels Uses by legend.
	 * @param index Explode index.
	 */
	public DataSetExplode (double[] data, String[] labels, int index){
		// Colors are generated by the super constructor before the index is set.
		super(data, labels);
		this.index = index;
	}

	/**
	 * Constructor.<br/><br/>
	 * If array have different lengths then don't created dataset.
	 * @param data Uses by renderers.
	 * @param labels Uses by legend.
	 * @param colors Uses by renderers and legend.
	 * @param index Explode index.
	 */
	public DataSetExplode(double[] data, String[] labels, Color[] colors, int index) {
		super(data, labels, colors);
		this.index = index;
	}

	/**
	 * Returns explode index.
	 */
	public int getExplodeIndex() {
		return index;
	}


}
