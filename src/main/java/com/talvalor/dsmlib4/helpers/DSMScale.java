package com.talvalor.dsmlib4.helpers;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCategory;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.DSMFuzzy;
import com.talvalor.dsmlib4.values.DSMRandom;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;

/**
 * Класс <code>DSMScale</code> представляет собой калькулятор для подсчета максимальной разницы, минимальной и максимальной
 * границ шкалы и т.д.
 */

public class DSMScale {

	/**
	 * Статический метод <code>calcMaxDifference</code>
	 * @param model модель, у которой будет вызываться метод <code>getScore()</code>
	 * @param crit критерий, по которому ищется максимальная разница между альтернативами
	 * @return возвращает максимальную по модулю разницу оценок по критерию для всех возможных пар
	 * альтернатив; 0, если альтернатив меньше двух.
	 */
	public static double calcMaxDifference(DSMModel model, DSMCriterion crit) {
		double result = 0;

		ArrayList<DSMAlternative> alts = model.getAlternatives();
		
		if(alts.size() <= 1)
			return 0;
		
		DSMAlternative alt1 = null, alt2 = null;
		
		// Every ordered pair is visited and both signs are checked, so the result is the largest
		// absolute difference. For scores 2, 5 and 3 it is 3.
		for(int i=0; i<alts.size(); ++i) {
			alt1 = alts.get(i);
			for (int j = 0; j < alts.size(); ++j) {
				alt2 = alts.get(j);
				if (i != j) {
					// Both scores must exist: if getScore returns null, getDval throws
					// NullPointerException here.
					double diff = ((DSMDouble) model.getScore(crit, alt1, DSMDouble.class)).getDval()
							- ((DSMDouble) model.getScore(crit, alt2, DSMDouble.class)).getDval();
					if (diff > result) {
						result = diff;
					}
					if (-diff > result) {
						result = -diff;
					}
				}
			}
		}
		
		return result;
	}
	
    /**
     * Определяет границы шкалы для модели и критерия, поданного на вход
     * 
     * @param model модель, по которой рассматривается шкала
     * @param crit критерий, по которому рассматривается шкала
     * @param scoresType класс, который должен приводиться к <code>IDSMValue</code>
     * @return два значения, представляющие нижнюю и верхнюю границу соответственно
     */
    public static double[] calcScaleBounds(DSMModel model, DSMCriterion crit, Class<? extends IDSMValue> scoresType) {
    	
    	ArrayList<DSMAlternative> alts = model.getAlternatives();
    	
    	// With no alternatives the result is null, not a two-element array, so callers must check
    	// for it.
    	if(alts == null || alts.size() <= 0)
    		return null;
    	
    	double[] bounds = new double[2];
    	boolean isLocal = model.getCriterionIsLocal(crit);

    	// A local criterion takes its bounds from the scores actually given; otherwise the
    	// criterion's fixed scale is used.
    	if(isLocal) {
    		// This is -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive
    		// double and would be wrong for negative scores.
    		double mx = -Double.MAX_VALUE;
    		double mn = Double.MAX_VALUE;
    		int count = 0;
    
    		DSMAlternative alt = null;
    		IDSMValue val;
    		double l, r;
    
    		for(int i=0; i<alts.size(); ++i) {
    			alt = alts.get(i);
    			val = model.getScore(crit, alt, scoresType);
    			// Missing scores are skipped and not counted.
    			if(val != null) {
    				// Left and right ends are used so that an interval or fuzzy score lies wholly
    				// inside the bounds.
    				l = getLeft(val);
    				r = getRight(val);
    
    				++count;
    
    				if(r > mx)
    					mx = r;
    
    				if(l < mn)
    					mn = l;
    			}
    		}   
    
    		// NB: категории по куче критериев могут быть не заполнены!
    		ArrayList<DSMCategory> cats = model.getCategories();
    
    		if (cats != null && cats.size() > 0) {
    			DSMCategory ct = null;
    			for (int i = 0; i < cats.size(); ++i) {
    				ct = cats.get(i);
    				// A category counts only when both its left and right scores are set.
    				val = model.getCatScoreLeft(crit, ct);
    				if(val == null)
    					continue;
    
    				l = val.getDval();
    				val = model.getCatScoreRight(crit, ct);
    				if(val == null)
    					continue;
    
    				r = val.getDval();
    				
    				++count;
    				
    				if (r > mx)
    					mx = r;
    
    				if (l < mn)
    					mn = l;
    			}
    		}
    
    		// kvazikostyl': в случае отсутствия двух и более заполненных скоров - возвращаем "0" для лев. границы и "1" для прав.
    		if (count < 2) {
    			// With fewer than two scores the range can collapse: one plain score 4 would give
    			// [4, 4].
    			bounds[0] = 0;
    			bounds[1] = 1;
    		} else {
    			bounds[0] = mn;
    			bounds[1] = mx;
    		}
    		
    	} else {
    		bounds[0] = model.getCriterionScaleMin(crit);
    		bounds[1] = model.getCriterionScaleMax(crit);
    	}
    	
    	return bounds;
    }
    
    /**
     * Получает левую границу <code>IDSMValue</code>
     * @param val значение, для которого получаем левую границу
     * @return левая граница в виде double
     */
    public static double getLeft(IDSMValue val) {
    	if(val instanceof DSMRandom) {
    		// A random value contributes the left end of its JRandom range.
    		return ((DSMRandom)val).getJran().left;
    	} else if(val instanceof DSMFuzzy) {
			// The cut at level 0 is the widest cut, the support, so this is its leftmost point.
			return ((DSMFuzzy) val).getFuzzy().convertToPiecewise().getAlphaCut(0.0).getLeft();
		} else
			return val.getDval();
    }

    /**
     * Получает правую границу <code>IDSMValue</code>
     * @param val значение, для которого получаем правую границу
     * @return правая граница в виде double
     */
    public static double getRight(IDSMValue val) {
    	if(val instanceof DSMRandom) {
			return ((DSMRandom) val).getJran().right;
		} else if(val instanceof DSMFuzzy) {
			// This mirrors getLeft, using the right end of the range or of the level-0 cut.
			return ((DSMFuzzy) val).getFuzzy().convertToPiecewise().getAlphaCut(0.0).getRight();
		}
		else
			return val.getDval();
    }
}
