/*
 * Ranks alternatives with fuzzy additive value aggregation, then derives a degree for each
 * possible rank position from pairwise fuzzy comparisons. calculate passes each fuzzy score
 * through the criterion's value function over its scale bounds, multiplies it by the fuzzy SAW
 * weight and sums over the leaf criteria; the crisp score is the center-of-max of that sum.
 * createMAA then fills pmatrix with pairwise degrees and fmat with position degrees, so
 * getMAAResults and calculateMAARanking hold results only after a successful calculate.
 * calculateMAARanking weighs positions with the model parameter maa_weights.
 */
package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.helpers.DSMScale;
import com.talvalor.dsmlib4.helpers.DSMValueFunc;
import com.talvalor.dsmlib4.values.DSMFuzzy;
import com.talvalor.dsmlib4.values.IDSMValue;

import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;
import valletia.core.Point;
import valletia.core.SingletonFuzzyNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 
 * FMAA method implementation
 * 
 * DSM method: FMAA
 *
 */
@Root(name="dsm-fmaa")
public class DSMFmaa extends DSMMethod {
    
    /**
     * Alternative id to degrees per rank position, as built by parseEtai; index w means w other
     * alternatives rank above it, so index 0 is the top position.
     */
    private HashMap<Long,double[]> fmat;

    /**
     * Square matrix over alternatives in model order: entry [i][j] is the degree that alternative
     * i's fuzzy sum is at least that of j, and [j][i] is its complement.
     */
    private double[][] pmatrix;

    /**
     * Create DSM method and loads given parameters
     *
     * @param model Reference to the DSM model
     */
    DSMFmaa(
            @Element(name = "model") DSMModel model,
            @Attribute(name = "id") long id,
            @Attribute(name = "title", required = false) String title,
            @Attribute(name = "description", required = false) String description
            )
    {
    	super(model, id, title, description);
    }

    /**
     * Create DSM method
     *
     * @param model Reference to the DSM model
     */
    DSMFmaa(DSMModel model, long id) {
        this(model, id, null, null);
    }

    @Override
    public int getMethodType()
    {
        return 8;
    }

    @Override
    public Class getWeightType()
    {
        return DSMFuzzy.class;
    }

    @Override
    public Class getScoreType()
    {
        return DSMFuzzy.class;
    }

    @Override
    public int[] getWeightingProcs() {
        return new int[] {
            5,
            1
        };
    }

    @Override
    protected IDSMValue sawWeightsMult(IDSMValue curWeight, IDSMValue parentWeight) {
        // The parent weight counts only through its crisp value, wrapped as a singleton fuzzy
        // factor; without a crisp value no weight is produced.
        Double factor = parentWeight.getDval();
        if (factor != null) {
            FuzzyNumber r = ((DSMFuzzy)curWeight).getFuzzy().mul(new SingletonFuzzyNumber(factor));
            return new DSMFuzzy(r);
        }
        return null;
    }

    @Override
    public HashMap<Long, Double> calculate()
    {
        if(canCalculate()!=1) return null;

        HashMap<Long,Double> rez = new HashMap<>();

        ArrayList<DSMCriterion> leafs = model.getLeafCriteria();
        ArrayList<DSMAlternative> alts = model.getAlternatives();

        HashMap<Long,IDSMValue>  w = this.calcWeightsSAW();
        DSMCriterion c = null;
        DSMAlternative a = null;

        HashMap<Long, double[]> boundsMap = new HashMap<>();

        int na = alts.size();
        int nc = leafs.size();

        for(int i = 0;i<nc;i++){
            c = leafs.get(i);
            boundsMap.put(c.getId(),DSMScale.calcScaleBounds(model, c, DSMFuzzy.class));
        }

        fmat = new HashMap<>();

        // A single alternative gets score 1 and certain top position, since there is nothing to
        // compare it with.
        if(na<2){
            rez.put(alts.get(0).getId(), 1.0);
            pmatrix = new double[1][1];
            pmatrix[0][0]=1;
            double[] q = {1};
            fmat.put(alts.get(0).getId(), q);
            return rez;
        }

		ArrayList<FuzzyNumber> eta = new ArrayList<>(na);
        
        double[] bounds = null;
        FuzzyNumber wei = null;

		DSMFuzzy vdv=null;
        for(int i = 0;i<na;i++){
            a = alts.get(i);

			Vector<FuzzyNumber> vfn = new Vector<>(nc);

            for(int j=0;j<nc;j++){
                c = leafs.get(j);
                bounds = boundsMap.get(c.getId());
                wei = ((DSMFuzzy)w.get(c.getId())).getFuzzy();
                DSMFuzzy dv  = (DSMFuzzy)this.model.getScore(c, a, DSMFuzzy.class);				
				vdv = (DSMFuzzy)DSMValueFunc.calcValueFunc(dv, this.model.getCriterionParams(c), bounds[0], bounds[1], model.getCriterionIsPositive(c));
				vfn.add(vdv.getFuzzy().mul(wei));
			}

			FuzzyNumber fsum=FuzzyNumber.sum(vfn);

			eta.add(fsum);

            // The fuzzy sum is kept in eta in the same order as alts, because createMAA pairs eta
            // indices with alts indices.
            rez.put(a.getId(), fsum.defuzzifyCenterOfMax());

		}	 

		createMAA(eta,alts);

		return rez;

    }

	/**
     * Get detailed info obtained with FMAA method
     * Each map item contains Alternative ID and array, which
     * holds the degree for each position in the ranking
     * First array member corresponds to the top (first) position
     *
     * @return FMAA
     */
	public HashMap<Long, double[]> getMAAResults()
	{
		return fmat;
	}

	/**
     * Get overall ranking of alternatives using given weights
     * of the chances of the positions
     *
     * @return the map of AltId-Score pairs
     */
	public HashMap<Long, Double> calculateMAARanking()
	{
		ArrayList<Double> w = (ArrayList<Double>)model.getModelParams().get("maa_weights");
		ArrayList<DSMAlternative> alts = model.getAlternatives();
		// Needs fmat from calculate and exactly one weight per rank position, which equals the
		// number of alternatives.
		if(w==null || w.size()!=alts.size() || fmat==null) return null;

		double sum=0;

		for(int i=0;i<w.size();i++)
			sum+=w.get(i);

		// Weights are scaled to sum to one and stored back, e.g. 2, 1, 1 becomes 0.5, 0.25, 0.25;
		// the list read from the model is changed in place.
		for(int i=0;i<w.size();i++)
			w.set(i, w.get(i)/sum);

		model.setModelParam("maa_weights", w);

		HashMap<Long, Double> ranking = new HashMap<>();
		DSMAlternative a = null;

		double[] inds = null;

		for(int i=0;i<alts.size();i++){
			a = alts.get(i);
			double oscore = 0;
			inds = fmat.get(a.getId());
			// An alternative without a matching degree array keeps score 0. Example: degrees 0.8,
			// 0.3, 0.1 with the weights above give 0.4 + 0.075 + 0.025 = 0.5.
			if(inds!=null && inds.length==w.size()){				
				for(int j=0;j<inds.length;j++){
					oscore+=inds[j]*w.get(j);
				}
			}

			ranking.put(a.getId(), oscore);
		}

		return ranking;
	}

	// Share of the membership area of fn lying at non-negative x
	private double helperFN(FuzzyNumber fn)
	{
		PiecewiseFuzzyNumber pfn=fn.convertToPiecewise();
		
		Vector<Point> vp=pfn.getPoints();
		int len=vp.size();
		// Fewer than two points means a crisp value, which counts wholly on one side according to
		// its center.
		if(len<2){
			double cent=pfn.defuzzifyCenterOfMax();
			return (cent<0)? 0: 1;
        }

		Point st=vp.get(0);
		Point ls=vp.get(len-1);

		// Support entirely at non-negative x gives 1 and entirely negative gives 0 without
		// integrating.
		if(st.x>=0) return 1;
		if(ls.x<0) return 0;

		// left ends as the index of the last point with negative x, so the segment from it to the
		// next point crosses zero.
		int left = 0;
		
		for(int i=0;i<vp.size();i++){
			Point cp=vp.get(i);
			if(cp.x<0)
				left=i;
		}

		double sn=0;
		double pn=0;

		for(int i=0;i<vp.size()-1;i++){
			Point cp=vp.get(i);
			Point np=vp.get(i+1);
			// Each segment's trapezoid area adds to the total area sn.
			double curs=0.5*(np.x-cp.x)*(np.y+cp.y);		
			sn+=curs;
			if(i>left) pn+=curs;
			if(i==left){
				// For the crossing segment the height at x = 0 is found by linear interpolation
				// and only the trapezoid from 0 to np.x counts; later segments then add their
				// whole area.
				pn=0.5*(np.y+(cp.y-(cp.x*(np.y-cp.y))/(np.x-cp.x)))*np.x;
			}
		}

		return (sn>0 && pn>=0)?(pn/sn):0;
	}

	private void createMAA(ArrayList<FuzzyNumber> eta, ArrayList<DSMAlternative> alist)
	{
		int na = eta.size();

		pmatrix = new double [na][na];

		for(int i=0;i<na;i++){
			
			pmatrix[i][i]=0;
			FuzzyNumber ri=eta.get(i);
			for(int j=i+1;j<na;j++){				
				FuzzyNumber rj=eta.get(j);
				// The difference ri - rj has its non-negative share taken as the degree that i is
				// not worse than j.
				FuzzyNumber jtmp=ri.sub(rj);
				double val=helperFN(jtmp);
				pmatrix[i][j]=val;
				pmatrix[j][i]=1.0-val;
			}
		}

		DSMAlternative al;
		double[] qq;

		for(int i=0;i<na;i++){
			qq=parseEtai(i);
			al = alist.get(i);
			fmat.put(al.getId(), qq);
		}
	}


	// Degree for each count of alternatives ranked above alternative ai
	private double[] parseEtai(int ai)
	{
		// na is the number of other alternatives; above 30 the mask count 1 << na would not fit an
		// int, so null is returned.
		int na=pmatrix.length-1;
		if(na>30) return null;

		double[] ver = new double[na];
		double[] hor = new double[na];
		double[] res = new double[na+1];
		int[] twos = new int[na];
		twos[0]=1;
		for(int i=1;i<na;i++)
			twos[i]=2*twos[i-1];
		int k=0;
		int N=1<<na;
		// ver holds degrees that each other alternative beats ai and hor degrees that ai beats it;
		// res starts at -1 so any mask result replaces it.
		for(int i=0;i<=na;i++){
			res[i]=-1.0;
			if(i==ai) continue;
			ver[k]=pmatrix[i][ai];
			hor[k]=pmatrix[ai][i];
			k++;
		}

		// Each bit mask m picks which others rank above ai; w counts them and the scenario degree
		// is the minimum of picked ver and unpicked hor entries, with res[w] keeping the maximum
		// over all masks. With two others: mask 0 gives res[0] = min(hor[0], hor[1]), masks 1 and
		// 2 compete for res[1], mask 3 gives res[2] = min(ver[0], ver[1]).
		for(int m=0;m<N;m++){
			double curmin=10.0;
			double r=1.0;
			int w=0;
			for(int q=0;q<na;q++){
				if((m&twos[q])!=0) {w++;r=ver[q];} else r=hor[q];
				if(r<curmin) curmin=r;
			}
			if(res[w]<curmin) res[w]=curmin;
		}

		return res;
	}
}
