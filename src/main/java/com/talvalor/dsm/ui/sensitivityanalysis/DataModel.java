package com.talvalor.dsm.ui.sensitivityanalysis;

import java.awt.Color;
import java.util.Observable;

/**
 * Stores data comprising source data, analysis results and presentation
 */
public class DataModel extends Observable {
    /**
     * dataAlt is indexed [alternative][step] and dataCrit [criterion][step]; valuesAlt, ranksAlt
     * and valuesWeights are results rebuilt by calculateModel.
     */
    private Long[] idsAlt;                  // Arrays of alternatives' ids
    private String[] namesAlt;              // Arrays of alternatives' names
    private double[][] dataAlt;             // Data alternatives ratings
    private String[] namesCrit;             // Criteria names
    private double[][] dataCrit;            // Data criteria ratings
    private Color[] colors;                 // Array of alternatives' colors
    private double[] valuesAlt;             // Ratings of alternatives calculated
    								        // for base weights and current step
    private double[] valuesWeights;         // Weight for base weights and current step
    private int[] ranksAlt;                 // Ranks of alternatives
    private double weightCurrent;           // Current trade-off weight
    private double weightBase;              // Base trade-off weight
    private int weightIndex = -1;           // Index of weight

    /**
     * Constructor wich initialize model and calculate data.
     * @param idsAlt
     * @param namesAlt
     * @param namesCrit
     * @param dataAlt
     * @param dataCrit
     * @param colors
     */
    public DataModel(Long[] idsAlt,String[] namesAlt, String[] namesCrit, 
    	double[][] dataAlt, double[][] dataCrit, Color[] colors){
        // Order matters: calculateModel returns early until both setDataAlt and setDataCrit have
        // allocated the result arrays, so the first real calculation happens in setDataCrit.
        setIdsAlt(idsAlt);
    	setNamesAlt(namesAlt);
        setDataAlt(dataAlt);
        setNamesCrit(namesCrit);
        setDataCrit(dataCrit);
        setColors(colors);
    }

    // -----------------------------------------------------------------
    //				GETTERS AND SETTERS
    // -----------------------------------------------------------------
    
    /**
     * @return Current trade-off weight
     */
    public double getWeightCurrent(){ return weightCurrent;}
    
    /**
     * @return Base trade-off weight
     */
    public double getWeightBase(){ return weightBase; }
    
    /**
     * @return Trade-off weight index
     */
    public int getWeightIndex() { return weightIndex; }
    
    /**
     * @return Count of alternatives
     */
    public int getAlternativesCount(){
    	if(namesAlt == null) return 0;
    	return namesAlt.length;
    }
    
    /**
     * @return count of weights
     */
    public int getWeightsCount(){
    	if(dataCrit == null) return 0;
    	return dataCrit.length;
    }
    
    /**
     * Weight index setter
     * @param index Weight index
     */
    public void setWeightIndex(int index){ 
    	weightIndex = index;
    	modelChanged();
    }
    
    /**
     * Current weight setter.
     * @param weight Weight for current step
     */
    public void setWeightCurrent(double weight){ 
    	// The weight is a fraction of the step range; calculateModel reads step weight*(steps-1)
    	// and the next one, so it must lie in [0,1].
    	weightCurrent = weight;
    	modelChanged();}

    /**
     * Base weight setter.
     * @param weight Weight for base weight
     */
    public void setWeightBase(double weight){ 
    	weightBase = weight;
    	modelChanged();
    }
    
    /**
     * @return Current analysis steps count
     */
    public int getStepsCount(){
    	// The step count is read from the first alternative only; every row of dataAlt and
    	// dataCrit is read up to this length.
    	if(dataAlt == null) return 0;
    	if(dataAlt.length == 0) return 0;
    	if(dataAlt[0] == null) return 0;
    	return dataAlt[0].length;
    }
    
    /**
     * Returns data for alternative and step
     * @param i Index of alternative
     * @param j Step number
     * @return Ratings for alternative and step
     */
    public double getDataAlt(int i, int j){
        return dataAlt[i][j];
    }

    /**
     * Returns data for criteria and step
     * @param i Index of criteria
     * @param j Step number
     * @return Ratings for criteria and step
     */
    public double getDataCrit(int i, int j){
    	return dataCrit[i][j];
    }

    /**
     * Returns id of alternative
     * @param i Alternative index
     * @return Alternative id
     */
    public Long getIdAlt(int i) { return idsAlt[i]; }

    public String getNameAlt(int i){ return namesAlt[i]; }

    public String getNameCrit(int i){ return namesCrit[i]; }

    public double getValueAlt(int i){ return valuesAlt[i]; }

    public double getValueWeight(int i){ return valuesWeights[i]; }

    public int getRankAlt(int i){ return ranksAlt[i]; }

    public Color getColorAlt(int i){ return colors[i]; }

    /**
     * Ids are not used in the calculation, so no recalculation or notification is triggered.
     */
    public void setIdsAlt(Long[] ids) { this.idsAlt =ids; }

    public void setNamesAlt(String[] names){
		namesAlt = names;
		modelChanged();
    }

    public void setDataAlt(double[][] data) {
        dataAlt = data;
        // data must not be null; its length sizes the value and rank arrays, which are rebuilt
        // each time.
        valuesAlt = new double[data.length];
        ranksAlt = new int[data.length];
        modelChanged();
    }

    public void setNamesCrit(String[] names) {
        namesCrit = names;
        modelChanged();
    }

    public void setDataCrit(double[][] data) {
        dataCrit = data;
        // One interpolated weight per criterion row.
        valuesWeights = new double[data.length];
        modelChanged();
    }

    public void setColors(Color[] colors){
        this.colors = colors;
        modelChanged();
    }

	/**
	 * Checks data existence and consistency
	 * @return true if data, names and colors are present and of equal length
	 */
	public boolean isValid() {
		// Criteria arrays are not checked here, only alternatives' data, names and colors.
		boolean f = dataAlt != null & namesAlt != null & colors != null;
		if (f)
			f = dataAlt.length == namesAlt.length & namesAlt.length == colors.length;
		return f;
	}
    
	// -----------------------------------------------------------------------
	//					CALCULATION
	// -----------------------------------------------------------------------

    /**
     * Notifies listeners about model changes
     */
    private void modelChanged(){
    	// Recalculate before notifying so observers read fresh values and ranks.
    	calculateModel();
        setChanged();
        notifyObservers();
    }

    private void calculateModel() {
        // If no data return
    	if(valuesAlt == null || valuesAlt.length == 0 )
    		return;

        if( valuesWeights == null || valuesWeights.length == 0 )
            return;

    	// With 5 steps m is 4, step is 0.25, and for weight 0.6 lft is 2, the offset is 0.1, koef
    	// is 0.4, and the value is v2 + (v3 - v2) * 0.4. With one step m is 0, step is infinite, 0
    	// * step is NaN, the check below is false, and column 0 is used.
    	int m = getStepsCount() - 1; // Count of intervals for [0,1] trade-off values
    	// (current step is measured from left to right)
    	
    	// Index for value of current weight
    	int lft = (int)(weightCurrent * m);
    	double step = 1.0 / m; // Step between minor trade-off weights values
    	                       // used for current analysis step

    	// Calculate real weights
        for(int i=0; i < valuesAlt.length; i++){
        	// Take value for less weight
        	valuesAlt[i] = getDataAlt(i, lft);
        	// Weights within 0.01 of a grid point take that point's value as is, which also avoids
        	// reading lft + 1 past the last step when the weight is 1.
        	if(Math.abs(weightCurrent - lft * step) > 0.01){
        		// Interpolate value for current weight
        		// Calculate koef = interpolation factor
                double koef = (weightCurrent - lft * step) / step;
                double val_lft = getDataAlt(i, lft);      // Value for weight less than current
                double val_rgt = getDataAlt(i, lft + 1);  // Value for weight greater than current
                // Calculate value by interpolation
                valuesAlt[i] = val_lft + (val_rgt - val_lft) * koef;
        	}
        }

        //Quick sort of alternatives calculated for current weight
        ranksQuickSort();

        // Calculate weights for real weights
        for (int i=0; i < valuesWeights.length; i++){
        	// value for leftermost weight
        	valuesWeights[i] = getDataCrit(i, lft);
        	// Same lft and step as for alternatives, so criteria rows need at least as many steps
        	// as dataAlt rows.
        	if(Math.abs(weightCurrent - lft * step) > 0.01){
        		// interpolate
        		double koef = (weightCurrent - lft * step) / step;
                double val_lft = getDataCrit(i, lft);
                double val_rgt = getDataCrit(i, lft + 1);
                valuesWeights[i] = val_lft + (val_rgt - val_lft) * koef;
        	}
        }

    }

    /**
     * Sort alternatives with index sorting  
     */
    private void ranksQuickSort() {
        // Sorts a copy so valuesAlt keeps alternative order; ranksAlt starts as the identity and
        // is swapped together with the copy, so afterwards ranksAlt[k] is the index of the
        // alternative in place k.
        int startIndex = 0;                        // First index
        int endIndex = valuesAlt.length-1;           // Last index

        double[] a = new double[valuesAlt.length];
        for(int i=0; i<a.length; i++){
        	a[i] = valuesAlt[i];
        	ranksAlt[i] = i;
        }

        doSort(a, startIndex, endIndex);          // Sort
    }

    /**
     * Sorting alternatives in descending order of rating
     * @param a Array of base weights's ratings 
     * @param start start sorting array index
     * @param end stop sorting array index
     */
    private void doSort(double[] a, int start, int end){
    	// if interval of [start, end] items length eq or less 1
    	if (start >= end) return;
    	// Sort
    	int i = start;          // First index of sorting interval
        int j = end;            // Last index of sorting interval
        // Current sorting index
        int cur = i-(i-j)/2;

        while
        (i < j)  {
            // Elements not below the pivot stay on the left and those not above it stay on the
            // right, which gives descending order.
            while (i < cur && a[i] >= a[cur])
                i++;
            while (j > cur && a[cur] >= a[j])
                j--;

            if (i < j) {
                double x = a[i];
                a[i] = a[j];
                a[j] = x;

                int q = ranksAlt[i];
                ranksAlt[i] = ranksAlt[j];
                ranksAlt[j] = q;

                // The pivot is tracked by index, so when it is swapped, cur follows it.
                if (i == cur) cur = j;
                else if (j == cur) cur = i;
            }
        }

        // The pivot's slot is included in the left part.
        doSort(a, start, cur);
        doSort(a, cur+1, end);
    }
}// Class DataModel
