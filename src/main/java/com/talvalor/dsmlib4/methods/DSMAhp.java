package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.utils.LAUtils;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <code>DSMAhp</code> - реализация метода анализа иерархий (AHP).
 * Оценки альтернатив по каждому листовому критерию получаются из матрицы попарных
 * сравнений как собственный вектор, затем суммируются с весами критериев (SAW).
 *
 * <p>
 * {@link #canCalculate()} проверяет, что данная модель может быть рассчитана по DSMAhp.
 * </p>
 * 
 * Расчет выполняется в {@link #calculate()}.
 */
@Root(name="dsm-ahp")
public class DSMAhp extends DSMMethod {
	
	/**
	 * The annotated parameters let Simple XML build the object from the model element and the id,
	 * title and description attributes.
	 */
	DSMAhp(
			@Element(name = "model") 
			DSMModel model, 
			@Attribute(name = "id")
			long id, 
			@Attribute(required = false, name = "title")
			String title, 
			@Attribute(required = false, name = "description") 
			String description) {
		super(model, id, title, description);
	}

	DSMAhp(DSMModel model, long id) {
		this(model, id, null, null);
	}

	@Override
	public int canCalculate() {
		ArrayList<DSMCriterion> arrCrits = model.getLeafCriteria();
		ArrayList<DSMAlternative> arrAlts = model.getAlternatives();

		int n = arrCrits.size();
		int m = arrAlts.size();

		// Проверяем, что по каждому листовому критерию заданы попарные оценки для всех пар альтернатив
		DSMCriterion crit = null;
		DSMCriterion crit1 = null, crit2 = null;
		DSMAlternative alt1 = null, alt2 = null;

		// Returns 3 on the first missing pairwise score, 2 if the weights cannot be computed, and
		// 1 when both checks pass.
		for(int i=0; i<n; ++i) {
			crit = arrCrits.get(i);

			for(int j=0; j<m; ++j) {
				alt1 = arrAlts.get(j);

				// Starting at j + 1 checks each unordered pair once.
				for(int k=j+1; k<m; ++k) {
					alt2 = arrAlts.get(k);

					// попарная оценка хранится для пары, упорядоченной по id
					if(alt1.getId() < alt2.getId() && model.getScore(crit, alt1, alt2, DSMDouble.class) == null
							|| alt1.getId() > alt2.getId() && model.getScore(crit, alt2, alt1, DSMDouble.class) == null) {
						// && binds tighter than ||, so each side tests one id order; alternatives
						// with equal ids are not checked.
						return 3;
					}
				}
			}		
		}

		if(!(super.canCalculateWeights())) {
			return 2;
		}

		return 1;
	}

	@Override
	public int getMethodType() {
		return 3;
	}

	@Override
	public int[] getWeightingProcs() {
		return new int[] {
			4,
			1,				
		};
	}

	@Override
	public Class getWeightType() {
		return DSMDouble.class;
	}

	@Override
	public Class getScoreType() {
		return DSMDouble.class;
	}

	@Override
	public boolean checkWeight(IDSMValue weight) {
		if(!(weight instanceof DSMDouble))
			return false;

		return true;
	}

	@Override
	protected IDSMValue sawWeightsMult(IDSMValue curWeight, IDSMValue parentWeight) {
		if(curWeight == null || parentWeight == null)
			return null;

		return new DSMDouble(((DSMDouble)curWeight).getDval() * ((DSMDouble)parentWeight).getDval());
	}

	@Override
	public HashMap<Long, Double> calculate() {
		// This runs the full pairwise check again, and any result but 1 yields null.
		if(canCalculate() != 1)
			return null;

		HashMap<Long, Double> result = new HashMap<>();

		ArrayList<DSMCriterion> leafs = model.getLeafCriteria();

		ArrayList<DSMAlternative> alts = model.getAlternatives();

		// Веса для всех критериев
		HashMap<Long, IDSMValue> weights = calcWeightsSAW();

		if(alts.size() < 1)
			return null;
		else if(alts.size() == 1) {
			// A single alternative gets 1.0 without reading any pairwise score.
			result.put(alts.get(0).getId(), 1.0);

			return result;
		}

		// Счетчик сумм баллов
		double[] globalScores = new double[alts.size()];

		// leafs - все листовые критерии
		for(int i=0; i<leafs.size(); ++i) {
			DSMCriterion crit = leafs.get(i);

			// The weight map must hold a DSMDouble for every leaf criterion.
			double w = ((DSMDouble)weights.get(crit.getId())).getDval();
			double[] altWeights = getAlternativeRelativeScores(crit, alts);

			for(int j=0; j<alts.size(); ++j) {
				// Example: weights 0.6 and 0.4 with relative scores 0.7 and 0.5 give 0.6 * 0.7 +
				// 0.4 * 0.5 = 0.62.
				globalScores[j] += w * altWeights[j];
			}
		}

		for(int i=0; i<alts.size(); ++i) {
			result.put(alts.get(i).getId(), globalScores[i]);
		}

		return result;
	}

	/*
	 * Возвращает относительные оценки альтернатив по критерию - собственный вектор
	 * матрицы попарных сравнений
	 */
	private double[] getAlternativeRelativeScores(DSMCriterion crit, ArrayList<DSMAlternative> alts) {
		// Матрица попарных сравнений AHP
		double[][] pwMatrix = new double[alts.size()][alts.size()];
		double[] altWeights = new double[alts.size()];

		for(int i=0; i<alts.size(); ++i) {
			DSMAlternative alt1 = alts.get(i);

			for(int j=0; j<alts.size(); ++j) {
				DSMAlternative alt2 = alts.get(j);

				// Only the score for the id-ordered pair is stored, and the mirror cell takes its
				// reciprocal. A stored 3 for (A, B) gives 1/3 for (B, A), and a stored 0 gives
				// Infinity.
				if(alt1.getId() == alt2.getId()) {
					pwMatrix[i][j] = 1.0;
				}
				else if(alt1.getId() < alt2.getId()) {
					pwMatrix[i][j] = model.getScore(crit, alt1, alt2, DSMDouble.class).getDval(); 
				} else if(alt1.getId() > alt2.getId()) {
					pwMatrix[i][j] = 1.0 / model.getScore(crit, alt2, alt1, DSMDouble.class).getDval();					
				}
			}
		}

		// The vector starts as all ones, and the same array is returned after LAUtils.maxEigen.
		Arrays.fill(altWeights, 1.0);
		LAUtils.maxEigen(altWeights, pwMatrix);

		return altWeights;
	}
}
