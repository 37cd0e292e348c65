/*
 * Holds the same rated alternative as RatedObject2, but with a typed single-value setter and a
 * clone that does not carry the pairwise table.
 */
package welvatix.core;

import valletia.core.FuzzyNumber;
import valletia.core.SingletonFuzzyNumber;

import java.util.Hashtable;


public class RatedObject2_copy implements Cloneable
{
	private String altname = "";
	
	private FuzzyNumber fn = new SingletonFuzzyNumber(0.0);
	
	private double simpleCharact = 0.0;
	private Hashtable<String, Double> pairwiseCharact = new Hashtable<String, Double>();
	
	private int simpleRank = 0;
	
	@SuppressWarnings("unused")
	private Object charact = null;
	
	private RatedObject2_copy()
	{}
	
	public RatedObject2_copy(String n,  FuzzyNumber fn)
	{
		this.fn = fn;
		this.altname = n;
	}
	
	/**
	 * There is no table parameter, so the field initializer gives each clone a fresh empty
	 * pairwise table.
	 */
	private RatedObject2_copy(String n, FuzzyNumber fn, double t1, int t3)
	{
		this.fn = fn;
		this.altname = n;
		this.simpleCharact = t1;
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
	
	/**
	 * The value is stored as a primitive double, so there is no cast and no null case.
	 */
	public void setSimpleCharact(double val) 
	{
		this.simpleCharact = val;
	}
	
	public double getSimpleCharact() 
	{
		return this.simpleCharact;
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
		this.pairwiseCharact.put(name, val);
	}
	
	public Hashtable<String, Double> getPairwiseCharact()
	{
		return this.pairwiseCharact;
	}
	
	public RatedObject2_copy clone()
	{
		RatedObject2_copy r = new RatedObject2_copy(this.altname, this.fn, this.simpleCharact, this.simpleRank);
		// Name, fuzzy number, value and rank carry over, but pairwise entries do not, and the
		// fuzzy number is shared.
		return r;
	}
}
