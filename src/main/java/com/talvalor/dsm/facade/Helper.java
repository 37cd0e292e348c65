package com.talvalor.dsm.facade;

import java.util.ArrayList;

/*
 * вспомогательные константы и функции
 * 
 */
public class Helper {
	// debug
	public static boolean DEBUG = true;
	public static boolean DEBUG_GETTERS = false;
	
	
	// константы, определяющие типы методов
	public static final int M_NA = 0;
	public static final int M_MAVT = 1;
	public static final int M_TOPSIS = 2;
	public static final int M_AHP = 3;
	public static final int M_PROMETHEE = 4;
	public static final int M_MAUT = 5;
	public static final int M_PROMAA = 6;
	public static final int M_FMAVT = 7;
	public static final int M_FMAA = 8;
	public static final int M_FLOW_SORT = 9;
	
	// вспомогательные типы 
	public static final int R_NA = 0; // not available
	/**
	 * Values 1 to 5 double as weighting procedure codes: getRateType maps procedures 2 to 5 onto
	 * them, and setWeightingProc sends them back unchanged.
	 */
	public static final int R_DIRECT = 1;
	public static final int R_RANKING = 2;
	public static final int R_RATING = 3;
	public static final int R_PAIRWISE = 4;
	public static final int R_SWING = 5;
	public static final int R_FUZZY_DIRECT = 6; // fuzzy direct
	public static final int R_RAND_DIRECT = 7; // random direct
	public static final int R_VF = 8;
	public static final int R_IP = 9; // ideal points
	public static final int R_PF = 10;
	public static final int R_FUZZY_VF = 11;
	public static final int R_UF = 12;
	
	// тип функции ценности
	public static final int VF_LINEAR = 1;
	public static final int VF_EXPONENTIAL = 2;
	public static final int VF_PIECEWISE = 3;

	// тип функции предпочтения
	public static final int PF_USUAL = 1;
	public static final int PF_USHAPE = 2;
	public static final int PF_VSHAPE = 3;
	public static final int PF_LEVEL = 4;
	public static final int PF_LINEAR = 5;
	public static final int PF_GAUSSIAN = 6;

	// типы вероятностных распределений
	public static final int PROB_UNDEF = -1;
	public static final int PROB_UNIFORM = 0;
	public static final int PROB_DELTA = 4;
	public static final int PROB_NORMAL = 1;
	public static final int PROB_LOGNORM = 2;
	
	// константы, определяющие типы функций принадлежности
	public static final int MF_SINGLETON = 0;
	public static final int MF_TRIANGLAR = 1;
	public static final int MF_TRAPEZOIDAL = 2;
	public static final int MF_PIECEWISE = 3;

	// константы, определяющие типы ошибок
	public static final int CALC_SUCCESS = 1; 
	public static final int CALC_FAILED_WEIGHTS = 2; 
	public static final int CALC_FAILED_SCORES = 3; 
    public static final int CALC_FAILED_CAT_SCORES = 4;
	

	// точность при рассчетах 
	public static final int MODEL_PARAM_ACCURACY = 3;
	
	// параметр alpha
	public static final double MODEL_PARAM_ALPHA = 0.025;
	public static final int MODEL_PARAM_BEST_N = 10;
	public static final boolean MODEL_PARAM_IS_CENTRIOD = false;
	
	
	public static final double EPS = 0.001;
	
	// approaches
	public static final int FR_APPROACH_CHANG = 1;
	public static final int FR_APPROACH_YAGER1 = 2;
	public static final int FR_APPROACH_YAGER3 = 3;
	public static final int FR_APPROACH_CHEN = 4;
	public static final int FR_APPROACH_JAIN = 5;
	public static final int FR_APPROACH_KIMPARK = 6;
	public static final int FR_APPROACH_BOGDAN_BOGDAN = 7;
	public static final int FR_APPROACH_BOGDAN_BOGDAN_MOD = 8;
	public static final int FR_APPROACH_DUBOID_PRADE = 9;
	public static final int FR_APPROACH_SAADE_SCHWARZ = 10;
	public static final int FR_APPROACH_SQUARE = 11;
	public static final int DF_APPROACH_MEDIAN = 1;
	public static final int DF_APPROACH_CENTER_OF_MAX = 2;
	public static final int DF_APPROACH_SMALLEST_OF_MAX = 3;
	public static final int DF_APPROACH_LARGEST_OF_MAX = 4;

	/**
	 * @param crit
	 * @return является ли переданный критерий ординальным
	 */
	public static boolean isOrdinal(Criterion crit){
		// Pairwise, fuzzy, random and R_NA rate types are not counted as ordinal.
		int type = crit.getRateType();
		return (type == Helper.R_VF || type == Helper.R_DIRECT || type == Helper.R_RANKING || type == Helper.R_RATING || type == Helper.R_SWING || type == Helper.R_IP || type == Helper.R_PF);
	}
	
	/**
	 * @param crit
	 * @return является ли переданный критерий с попарной оценкой
	 */
	public static boolean isRelative(Criterion crit){
		int type = crit.getRateType();
		return (type == Helper.R_PAIRWISE);
	}
	
	/**
	 * @param crit
	 * @return является ли переданный критерий с fuzzy оценкой
	 */
	public static boolean isFuzzy(Criterion crit){
		int type = crit.getRateType();
		return (type == Helper.R_FUZZY_DIRECT || type == Helper.R_FUZZY_VF);
	}
	
	/**
	 * @param crit
	 * @return является ли переданный критерий с вероятностной оценкой
	 */
	public static boolean isRandom(Criterion crit){
		int type = crit.getRateType();
		return (type == Helper.R_UF || type == Helper.R_RAND_DIRECT);
	}
	
	/**
	 * @param isLeaf является ли критерий листом
	 * @param methodType тип метода
	 * @param weightingProc процедура взвешивания
	 * @return тип оценок критерия
	 */
	public static int getRateType(boolean isLeaf, int methodType, int weightingProc){
		// A leaf starts as R_NA, but every method branch below returns for leaves, so R_NA never
		// comes back from here. For a non-leaf, procedure 1 or any unknown code gives R_DIRECT.
		int rez = Helper.R_NA;
		if(!isLeaf){
			rez = Helper.R_DIRECT;
			switch(weightingProc){
			case 2: rez = Helper.R_RANKING; break;
			case 3: rez = Helper.R_RATING; break;
			case 4: rez = Helper.R_PAIRWISE; break;
			case 5: rez = Helper.R_SWING; break;
			}
		}
		// The method type overrides the procedure: AHP is pairwise at every level. For non-leaf
		// criteria, only FMAVT, FMAA and PROMAA change the result, and only when the rating is
		// direct. For example, FMAVT with procedure 4 on a non-leaf falls through, skips the leaf
		// test and returns R_PAIRWISE.
		switch(methodType){
		case Helper.M_TOPSIS: 
			if(isLeaf) return Helper.R_IP;
			break;
		case Helper.M_AHP: 
			return Helper.R_PAIRWISE;
		case Helper.M_FMAVT: case Helper.M_FMAA:
			if(isLeaf) return Helper.R_FUZZY_VF;
			if (rez == Helper.R_DIRECT) return R_FUZZY_DIRECT;
			// остальные процедуры взвешивания: продолжение в следующей ветке
		case Helper.M_PROMETHEE: case Helper.M_FLOW_SORT:
			if(isLeaf) return Helper.R_PF;
			break;
		case Helper.M_MAUT: 
			if(isLeaf) return Helper.R_UF;
			break;
		case Helper.M_PROMAA: 
			if(isLeaf) return Helper.R_UF;
			if (rez == Helper.R_DIRECT) return Helper.R_RAND_DIRECT;
			break;
		default: 
			if(isLeaf) return Helper.R_VF;
		}
		return rez;
	}
	
	
	// подсчет степеней доминирования по лист-критериям модели
	// output:
	//  #alt.length
	//         0 - no domination
	//   1:n   - dominate by #alt.i
	//  -1:-n  - bidir domination between alternatives #alt.k and #alt.i
	public static int[] calcDomination(){
		// For each alternative k, every i is tested on all leaf criteria. s counts criteria where
		// i is strictly better, and e counts ties within EPS. Better means higher, or lower when
		// the scale is not positive.
		Model model = Model.getInstance();
		ArrayList<Alternative> alts = model.getAlternatives();
		ArrayList<Criterion> leafs = model.getLeafCriteria();
		
		int n = alts.size(), m = leafs.size(), k,i,j;
		int[] rez  = new int[n];
		boolean[] brez = new boolean[n];
		for(k=0;k<n;k++){
			brez[k]=false;
			Alternative ak = alts.get(k);
			for(i=0;i<n;i++){
				int s=0,e=0;
				Alternative ai = alts.get(i);
				for(j=0;j<m;j++){
					Criterion cr = leafs.get(j);
					// getScore returns null for a missing score, so every leaf needs a score for
					// every alternative here.
					double sci = cr.getScore(ai.getId()).getAvgVal();
					double sck = cr.getScore(ak.getId()).getAvgVal();
					if(Math.abs(sci-sck)<Helper.EPS){
						e++;
						continue;
					}
					if(!cr.getScaleIsPositive()){
						if(sci<sck){
							s++;
						}
					}else{
						if(sci>sck){
							s++;
						}
					}
				}
				// If s+e equals m, i is at least as good as k on every criterion. A strict
				// dominator is stored 1-based and locks k, so later ones cannot replace it. A full
				// tie marks both with the negated partner index and leaves k open. For example,
				// with three alternatives where index 2 beats index 0 everywhere, rez[0] is 3.
				if(brez[k] || i==k) continue;
				if( s+e == m ){ // i>k
					rez[k]=i+1;
					if(e==m){ // i~k
						rez[k] = -(i+1);
						rez[i] = -(k+1);
					}else{
						brez[k] = true;
					}
				}
			}
		}
		return rez;
	}
	

}
