/*
 * Holds a named alternative with its fuzzy number plus results attached later: a single value, a
 * table of values keyed by name, and a rank.
 */
package welvatix.core;

import valletia.core.FuzzyNumber;
import valletia.core.SingletonFuzzyNumber;

import java.util.Hashtable;


public class RatedObject2 implements Cloneable
{
	private String altname = "";
	
	private FuzzyNumber fn = new SingletonFuzzyNumber(0.0);
	
	private double doubleCharact = 0.0;
	private Hashtable<String, Double> pairwiseCharact = new Hashtable<String, Double>();
	
	private int simpleRank = 0;
	
	private RatedObject2()
	{}
	
	public RatedObject2(String n,  FuzzyNumber fn)
	{
		this.fn = fn;
		this.altname = n;
	}
	
	/**
	 * Used by clone; the given table is stored as is, not copied.
	 */
	private RatedObject2(String n, FuzzyNumber fn, double t1, Hashtable<String, Double> t2, int t3)
	{
		this.fn = fn;
		this.altname = n;
		this.doubleCharact = t1;
		this.pairwiseCharact = t2;
		this.simpleRank = t3;
	}
	
	public FuzzyNumber getFuzzyNumber()
	{
		return fn;
	}
	
	public String getName()
	{
		return this.altname;
	}
	
	// 0 selects the single-value characteristic, 2 the pairwise table
	public void setSimpleCharact(Object o, int charact) 
	{
		// Any other code is ignored, and a value of the wrong type fails with ClassCastException.
		if(charact == 0)
			this.doubleCharact = (Double) o;
		if(charact == 2)
			this.pairwiseCharact = (Hashtable<String, Double>) o;		
	}
	
	public Object getSimpleCharact(int charact) 
	{
		if(charact == 0)
			return this.doubleCharact;
		if(charact == 2)
			return this.pairwiseCharact;
		// Codes other than 0 and 2 give null.
		return null;
	}

	public Double getDoubleCharact()
	{
		return this.doubleCharact;
	}

	public void setSimpleRank(int r) 
	{
		this.simpleRank = r;		
	}
	
	public int getSimpleRank() 
	{
		return this.simpleRank;
	}

	public void addPairwiseCharact(String name, double val)
	{
		// Hashtable refuses null, so a null name throws NullPointerException.
		this.pairwiseCharact.put(name, val);
	}
	
	public Hashtable<String, Double> getPairwiseCharact()
	{
		return this.pairwiseCharact;
	}
	
	public RatedObject2 clone()
	{
		// The copy shares this object's fuzzy number and pairwise table, so entries added to one
		// show up in the other.
		RatedObject2 r = new RatedObject2(this.altname, this.fn, this.doubleCharact, this.pairwiseCharact, this.simpleRank);
		return r;
	}
}
