/*
 * Routes messages, each a raw HashMap with "type" and "action" keys, to handlers that read or
 * change the DSMModel held by a Model. process picks a handler by the type code, copies any map
 * the handler returns into the reply, and then adds the model's out message under "queue".
 * Handlers that change data regenerate state sections through StateServer and queue them with
 * packOutMessage, so clients see every effect of the change. Query-style actions put their answer
 * straight into the returned map and queue nothing. Spatial actions also call HelperSDSS with the
 * map and spatial-alternative managers to resync the performance table before state is queued.
 */
package com.selredex.sdss.mcda.facade;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCategory;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.helpers.DSMPrefFunc;
import com.talvalor.dsmlib4.helpers.DSMScale;
import com.talvalor.dsmlib4.helpers.DSMValueFunc;
import com.talvalor.dsmlib4.methods.DSMFmavt;
import com.talvalor.dsmlib4.methods.DSMMethod;
import com.talvalor.dsmlib4.utils.Bundle;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.IDSMValue;
import com.selredex.sdss.mcda.facade.dummy.MapAccessManager;
import com.selredex.sdss.mcda.facade.dummy.SpAltsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Has no fields and only static methods, so all state lives in the Model and managers passed into
 * each call.
 */
public class MessageProcessor {

	/**
	 * Return processed message
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object process(HashMap data, Model model,
			MapAccessManager mapManager, SpAltsManager spAltsManager) {
		// Built fresh on each call; the handler's map is copied in rather than returned, so the
		// "queue" entry can be added afterwards.
		HashMap result = new HashMap();
		HashMap localResult = null;
		// Both "type" and "action" are required: a missing type throws NullPointerException on the
		// equalsIgnoreCase below, and a missing action does the same inside whichever handler
		// runs.
		String type = (String) data.get("type");
		String action = (String) data.get("action");
		// Matching ignores case, so "MOD" and "mod" route the same way; an unknown type leaves
		// localResult null and the reply holds only the queue.
		if (type.equalsIgnoreCase("mod")) {
			//model
			localResult = processModelAction(model, action, data, mapManager, spAltsManager);
		} else if (type.equalsIgnoreCase("mth")) {
			//method
			localResult = processMethodAction(model, action, data);
		} else if (type.equalsIgnoreCase("crt")) {
			//criteria
			localResult = processCriterionAction(model, action, data);
		} else if (type.equalsIgnoreCase("alt")) {
			//alternatives
			localResult = processAlternativeAction(model, action, data);
		} else if (type.equalsIgnoreCase("cat")) {
			//categories
			localResult = processCategoryAction(model, action, data);
		} else if (type.equalsIgnoreCase("map")) {
			//map connector messages
			localResult = processMapAction(model, action, data, mapManager, spAltsManager);
		}
		if (localResult != null) {
			// The handler's keys go in first, so a handler key named "queue" would be replaced by
			// the queue entry added next.
			result.putAll(localResult);
		}
		//add queue
		result.put("queue", model.getOutMessage());
		return result;
	}
	
	/**
	 * Processing for model messages
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static HashMap processModelAction(Model model, String action, HashMap data, 
			MapAccessManager mapAccessManager, SpAltsManager spAltsManager) {
		// Only branches that return early hand this map back; the rest fall through to return
		// null, and the caller's reply then carries only the queue.
		HashMap result = new HashMap();
		DSMModel dsmModel = model.getDSMModel();
		// The full state is generated from the Model itself, not only from its DSMModel.
		if (action.equalsIgnoreCase("update_full_state")) {
			model.packOutMessage(StateServer.genFullState(model), "full", null);
		} else if (action.equalsIgnoreCase("set_method")) {
			// The id must arrive as a Long; a value sent as Integer makes this cast throw
			// ClassCastException.
			Long id = (Long) data.get("id");
			// Switching the current method changes which parameters, weights, scores and results
			// apply, so every method-dependent section is queued again.
			dsmModel.setCurrentMethod(id);
			//update state
			model.packOutMessage(StateServer.genModelParams(dsmModel), "model_params", null);
			model.packOutMessage(StateServer.genCriteriaParams(dsmModel), "crits_params", null);
			model.packOutMessage(StateServer.genWeights(dsmModel), "weights", null);
			model.packOutMessage(StateServer.genPerfTable(dsmModel), "perf_table", null);
			model.packOutMessage(StateServer.genPairwiseWeights(dsmModel), "pairwise_weights", null);
			model.packOutMessage(StateServer.genPairwiseScores(dsmModel), "pairwise_scores", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("create_method")) {
			Integer mthType = (Integer) data.get("method_type");
			String title = (String) data.get("title");
			String description = (String) data.get("description");
			DSMMethod mth = dsmModel.addMethod(mthType);
			mth.setTitle(title);
			mth.setDescription(description);
			// The new id is returned so the caller can address this method in later "mth"
			// messages.
			result.put("id", mth.getId());
			//update state
			model.packOutMessage(StateServer.genMethods(dsmModel), "methods", null);
			return result;
		} else if (action.equalsIgnoreCase("delete_method")) {
			Long id = (Long) data.get("id");
			dsmModel.deleteMethod(id);
			//update state
			model.packOutMessage(StateServer.genModelParams(dsmModel), "model_params", null);
			model.packOutMessage(StateServer.genCriteriaParams(dsmModel), "crits_params", null);
			model.packOutMessage(StateServer.genWeights(dsmModel), "weights", null);
			model.packOutMessage(StateServer.genPerfTable(dsmModel), "perf_table", null);
			model.packOutMessage(StateServer.genPairwiseWeights(dsmModel), "pairwise_weights", null);
			model.packOutMessage(StateServer.genPairwiseScores(dsmModel), "pairwise_scores", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("create_criterion")) {
			Long parentId = (Long) data.get("parent_id");
			// The parent is resolved from parent_id before the new criterion is created under it.
			DSMCriterion parent = dsmModel.getCriterion(parentId);
			String critName = (String) data.get("name");
			//create new criterion
			DSMCriterion crit = dsmModel.createCriterion(critName, parent);
			result.put("id", crit.getId());
			//add new params
			HashMap params = (HashMap) data.get("params");
			// Params are optional; each entry goes through setCriterionParam before state is
			// regenerated, so the queued crits_params already include them.
			if (params != null) {
				for (String key : (Set<String>) params.keySet()) {
					dsmModel.setCriterionParam(crit, key, params.get(key));
				}
			}
			//sync perf_table
			HelperSDSS.syncSpatialPerfTableForCriterion(mapAccessManager, spAltsManager, dsmModel, crit);
			//update state
			model.packOutMessage(StateServer.genCriteria(dsmModel), "crits", null);
			model.packOutMessage(StateServer.genCriteriaParams(dsmModel), "crits_params", null);
			model.packOutMessage(StateServer.genWeights(dsmModel), "weights", null);
			model.packOutMessage(StateServer.genPerfTable(dsmModel), "perf_table", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
			return result;
		} else if (action.equalsIgnoreCase("remove_criterion")) {
			Long id = (Long) data.get("id");
			dsmModel.deleteCriterion(id);
			//update state
			model.packOutMessage(StateServer.genCriteria(dsmModel), "crits", null);
			model.packOutMessage(StateServer.genCriteriaParams(dsmModel), "crits_params", null);
			model.packOutMessage(StateServer.genWeights(dsmModel), "weights", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("create_alternative")) {
			// The name is passed as sent; the returned id lets the caller address the new
			// alternative in later "alt" messages.
			DSMAlternative alternative = dsmModel.createAlternative((String) data.get("name"));
			result.put("id", alternative.getId());
			//update state
			model.packOutMessage(StateServer.genAlternatives(dsmModel), "alts", null);
			model.packOutMessage(StateServer.genPerfTable(dsmModel), "perf_table", null);
			return result;
		} else if (action.equalsIgnoreCase("remove_alternative")) {
			Long id = (Long) data.get("id");
			dsmModel.deleteAlternative(id);
			//update state
			model.packOutMessage(StateServer.genAlternatives(dsmModel), "alts", null);
		} else if (action.equalsIgnoreCase("create_category")) {
			// The new category's id is returned, and both the category list and the category
			// performance table are queued.
			DSMCategory category = dsmModel.createCategory((String) data.get("name"));
			result.put("id", category.getId());
			//update state
			model.packOutMessage(StateServer.genCategories(dsmModel), "cats", null);
			model.packOutMessage(StateServer.genCatPerfTable(dsmModel), "cat_perf_table", null);
			return result;
		} else if (action.equalsIgnoreCase("remove_category")) {
			Long id = (Long) data.get("id");
			dsmModel.deleteCategory(id);
			//update state
			model.packOutMessage(StateServer.genCategories(dsmModel), "cats", null);
		} else if (action.equalsIgnoreCase("calculate")) {
			//update state
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("analysis_ww")) {
			Long critId = (Long) data.get("crit_id");
			// The analysis always runs on the current method, never on a chosen one.
			DSMMethod mth = dsmModel.getCurrentMethod();
			int mthType = mth.getMethodType();
			// Both calls get the criterion id and the same count of 10, and their outputs are
			// returned directly without queuing state.
			result.put("weights", mth.wsAnalysisWeights(critId, 10));
			result.put("data", mth.wsAnalysis(critId, 10));
			return result;
		} else if (action.equalsIgnoreCase("fuzzy_rank")) {
			DSMMethod mth = dsmModel.getCurrentMethod();
			// 7 is the fuzzy MAVT method type
			if (mth.getMethodType() == 7) {
				// The approach is unboxed from an Integer, so a missing value throws
				// NullPointerException; Helper writes its output into result in place, and for
				// other method types result comes back empty.
				int approach = (Integer) data.get("approach");
				Helper.calculateFuzzyRanking((DSMFmavt) mth, approach, result);
			}
			return result;
		} else if (action.equalsIgnoreCase("defuzzificate")) {
			DSMMethod mth = dsmModel.getCurrentMethod();
			if (mth.getMethodType() == 7) {
				// Same guard and unboxing as fuzzy_rank; Helper fills result with the
				// defuzzification output.
				int approach = (Integer) data.get("approach");
				Helper.calculateDefuzzification((DSMFmavt) mth, approach, result);
			}
			return result;
		} else if (action.equalsIgnoreCase("clear")) {
			// After clearing, the full state is queued so clients drop everything they held.
			dsmModel.clearModel();
			model.packOutMessage(StateServer.genFullState(model), "full", null);
		} else if (action.equalsIgnoreCase("set_param")) {
			dsmModel.setModelParam((String) data.get("param"), data.get("value"));
			model.packOutMessage(StateServer.genModelParams(dsmModel), "model_params", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("backup")) {
			// The outcome of save is handed back as is under "result"; nothing is queued.
			result.put("result", dsmModel.save());
			return result;
		} else if (action.equalsIgnoreCase("restore")) {
			// Full state is queued whatever restore returns, and the boolean is also handed back
			// under "result".
			boolean resRestore = dsmModel.restore();
			model.packOutMessage(StateServer.genFullState(model), "full", null);
			result.put("result", resRestore);
			return result;
		}
		// Reached by state-only actions and by any action name not matched above.
		return null;
	}

	@SuppressWarnings("rawtypes")
	private static HashMap processMethodAction(Model model, String action, HashMap data) {
		DSMModel dsmModel = model.getDSMModel();
		// The method is looked up before the action is checked, so every branch works on the
		// method named by id.
		Long id = (Long) data.get("id");
		DSMMethod method = dsmModel.getMethod(id);
		if (action.equalsIgnoreCase("set_title")) {
			method.setTitle((String) data.get("title"));
			//update state
			model.packOutMessage(StateServer.genMethod(method), "methods", id);
		} else if (action.equalsIgnoreCase("set_description")) {
			method.setDescription((String) data.get("description"));
			//update state
			model.packOutMessage(StateServer.genMethod(method), "methods", id);
		}
		// Returns null for every action; replies carry only the queue.
		return null;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private static HashMap processCriterionAction(Model model, String action, HashMap data) {
		HashMap result = new HashMap();
		DSMModel dsmModel = model.getDSMModel();
		// The criterion is resolved once for all branches, including set_weights and
		// set_pw_weights, which address criteria through their own map keys.
		Long id = (Long) data.get("id");
		DSMCriterion crit = dsmModel.getCriterion(id);
		if (action.equalsIgnoreCase("set_name")) {
			crit.setName((String) data.get("name"));
			//update state
			model.packOutMessage(StateServer.genCriterion(dsmModel, crit), "crits", id);
		} else if (action.equalsIgnoreCase("set_description")) {
			crit.setDescription((String) data.get("description"));
			//update state
			model.packOutMessage(StateServer.genCriterion(dsmModel, crit), "crits", id);
		} else if (action.equalsIgnoreCase("set_weighting_proc")) {
			// wp_type must be an Integer; after the change, model params, criteria params,
			// weights, pairwise weights and results are all queued.
			dsmModel.setWeightingProc(crit, (Integer) data.get("wp_type"));
			model.packOutMessage(StateServer.genModelParams(dsmModel), "model_params", null);
			model.packOutMessage(StateServer.genCriteriaParams(dsmModel), "crits_params", null);
			model.packOutMessage(StateServer.genWeights(dsmModel), "weights", null);
			model.packOutMessage(StateServer.genPairwiseWeights(dsmModel), "pairwise_weights", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("get_weighting_groups")) {
			// Only the ids of the matching methods are returned, as a plain list under "result".
			ArrayList<DSMMethod> methods = dsmModel.findWeightGroups(crit);
			ArrayList ids = new ArrayList();
			for (DSMMethod method : methods) {
				ids.add(method.getId());
			}
			result.put("result", ids);
			return result;
		} else if (action.equalsIgnoreCase("set_weighting_group")) {
			Long weightingGroupId = (Long) data.get("weighting_group_id");
			// Applying a group changes this criterion's weights, so params, weights, pairwise
			// weights and results are queued.
			dsmModel.applyWeightGroup(crit, weightingGroupId);
			//update state
			model.packOutMessage(StateServer.genCriteriaParams(dsmModel), "crits_params", null);
			model.packOutMessage(StateServer.genWeights(dsmModel), "weights", null);
			model.packOutMessage(StateServer.genPairwiseWeights(dsmModel), "pairwise_weights", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("set_param")) {
			String param = (String) data.get("param");
			// pf_pq arrives as a two-element double[]: index 0 becomes pf_p and index 1 pf_q, so
			// {0.4, 0.1} sets pf_p to 0.4 and pf_q to 0.1.
			if ("pf_pq".equalsIgnoreCase(param)) {
				double[] pf_pq = (double[]) data.get("value");
				dsmModel.setCriterionParam(crit, "pf_p", pf_pq[0]);
				dsmModel.setCriterionParam(crit, "pf_q", pf_pq[1]);
			} else if ("units".equalsIgnoreCase(param)) {
				String units = (String) data.get("value");
				dsmModel.setCriterionUnits(crit, units);
			} else if ("is_local".equalsIgnoreCase(param)) {
				// The cast unboxes a Boolean, so a missing value throws NullPointerException.
				boolean isLocal = (boolean) data.get("value");
				dsmModel.setCriterionIsLocal(crit, isLocal);
			} else if ("is_positive".equalsIgnoreCase(param)) {
				boolean isPositive = (boolean) data.get("value");
				dsmModel.setCriterionIsPositive(crit, isPositive);
			} else if ("scale_min".equalsIgnoreCase(param)) {
				// Scale bounds must arrive as Double; an Integer value makes the cast throw.
				dsmModel.setCriterionScaleMin(crit, (Double) data.get("value"));
			} else if ("scale_max".equalsIgnoreCase(param)) {
				dsmModel.setCriterionScaleMax(crit, (Double) data.get("value"));
			} else {
				// Any other parameter name is stored as given through the generic setter, without
				// type checks here.
				Object valObj = data.get("value");
				dsmModel.setCriterionParam(crit, param, valObj);
			}
			//update state
			model.packOutMessage(StateServer.genCriterionParams(dsmModel, crit), "crits_params", crit.getId());
			// Only this criterion's params are queued (keyed by its id), followed by the results.
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("set_weight")) {
			HashMap weightObj = (HashMap) data.get("weight");
			// ConverterServer.outTransfer turns the client's value map into an IDSMValue; vf_calc
			// uses inTransfer for the reverse direction.
			IDSMValue weight = ConverterServer.outTransfer(dsmModel, weightObj);
			dsmModel.setWeight(crit, weight);
			//update state
			model.packOutMessage(StateServer.genWeights(dsmModel), "weights", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("set_weights")) {
			HashMap weights = (HashMap) data.get("weights");
			// Keys are criterion ids as Long and values are weight maps, each converted the same
			// way as in set_weight.
			for (Long critOneId : (Set<Long>) weights.keySet()) {
				HashMap weightObj = (HashMap) weights.get(critOneId);
				dsmModel.setWeight(dsmModel.getCriterion(critOneId),
						ConverterServer.outTransfer(dsmModel, weightObj));
			}
			//update state
			model.packOutMessage(StateServer.genWeights(dsmModel), "weights", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("set_pw_weights")) {
			HashMap weights = (HashMap) data.get("weights");
			// The outer key is the left criterion and each inner key the right one, so {1: {2:
			// 3.0}} sets the weight of criterion 1 against criterion 2 to 3.0; keys are copied to
			// arrays before the loops.
			for (Long critOneId : (Long[]) weights.keySet().toArray(new Long[] {})) {
				HashMap weightsR = (HashMap) weights.get(critOneId);
				for (Long critRightId : (Long[]) weightsR.keySet().toArray(new Long[] {})) {
					Double weightObj = (Double) weightsR.get(critRightId);
					DSMCriterion critOne = dsmModel.getCriterion(critOneId);
					DSMCriterion critRight = dsmModel.getCriterion(critRightId);
					// Pairwise values arrive as plain Doubles and are wrapped in DSMDouble instead
					// of going through ConverterServer.
					IDSMValue weight = new DSMDouble(weightObj.doubleValue());
					dsmModel.setWeight(critOne, critRight, weight);
				}
			}
			//update state
			model.packOutMessage(StateServer.genWeights(dsmModel), "weights", null);
			model.packOutMessage(StateServer.genPairwiseWeights(dsmModel), "pairwise_weights", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("set_score")) {
			Long altId = (Long) data.get("alt_id");
			HashMap scoreObj = (HashMap) data.get("score");
			IDSMValue score = ConverterServer.outTransfer(dsmModel, scoreObj);
			// The alternative comes from alt_id; the score converts the same way as a weight.
			dsmModel.setScore(crit, dsmModel.getAlternative(altId), score);
			//update state
			model.packOutMessage(StateServer.genPerfTable(dsmModel), "perf_table", null);
			// A score change also queues this criterion's params, keyed by its id.
			model.packOutMessage(StateServer.genCriterionParams(dsmModel, crit), "crits_params", crit.getId());
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("set_scores")) {
			HashMap scores = (HashMap) data.get("scores");
			// Keys are alternative ids, each mapping to a score map applied under the same
			// criterion.
			for (Long altId : (Long[]) scores.keySet().toArray(new Long[] {})) {
				HashMap scoreObj = (HashMap) scores.get(altId);
				IDSMValue score = ConverterServer.outTransfer(dsmModel, scoreObj);
				dsmModel.setScore(crit, dsmModel.getAlternative(altId), score);
			}
			//update state
			model.packOutMessage(StateServer.genPerfTable(dsmModel), "perf_table", null);
			model.packOutMessage(StateServer.genCriterionParams(dsmModel, crit), "crits_params", crit.getId());
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("set_pw_scores")) {
			HashMap scores = (HashMap) data.get("scores");
			// Nested like set_pw_weights: outer key is the left alternative, inner key the right
			// one, each value a Double wrapped in DSMDouble.
			for (Long altLeftId : (Long[]) scores.keySet().toArray(new Long[] {})) {
				HashMap scoresL = (HashMap) scores.get(altLeftId);
				for (Long altRightId : (Long[]) scoresL.keySet().toArray(new Long[] {})) {
					Double scoreObj = (Double) scoresL.get(altRightId);
					DSMAlternative altLeft = dsmModel.getAlternative(altLeftId);
					DSMAlternative altRight = dsmModel.getAlternative(altRightId);
					IDSMValue score = new DSMDouble(scoreObj.doubleValue());
					dsmModel.setScore(crit, altLeft, altRight, score);
				}
			}
			//update state
			model.packOutMessage(StateServer.genPairwiseScores(dsmModel), "pairwise_scores", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
		} else if (action.equalsIgnoreCase("vf_calc")) {
			// Evaluates the value function for a single value without storing anything in the
			// model.
			IDSMValue value = ConverterServer.outTransfer(dsmModel, (HashMap) data.get("value"));
			DSMMethod mth = dsmModel.getCurrentMethod();
			Bundle params = dsmModel.getCriterionParams(crit);
			// Bounds depend on the current method's score type; element 0 is the minimum and
			// element 1 the maximum passed on.
			double[] scaleBounds = DSMScale.calcScaleBounds(dsmModel, crit, mth.getScoreType());
			double alt_min = scaleBounds[0];
			double alt_max = scaleBounds[1];
			boolean is_scale_reversed = dsmModel.getCriterionIsPositive(crit);
			IDSMValue vfResult = DSMValueFunc.calcValueFunc(value, params, alt_min, 
					alt_max, is_scale_reversed);
			// The computed value is converted back to client form before being returned.
			result.put("result", ConverterServer.inTransfer(dsmModel, vfResult));
			return result;
		} else if (action.equalsIgnoreCase("pf_calc")) {
			// Computes the preference function from the sent Double, the criterion params, its
			// maximum difference and its is-positive flag; the raw output is returned.
			result.put("result", DSMPrefFunc.calcPrefFunc((Double) data.get("value"), 
					dsmModel.getCriterionParams(crit), DSMScale.calcMaxDifference(dsmModel, crit),
					dsmModel.getCriterionIsPositive(crit)));
			return result;
		} else if (action.equalsIgnoreCase("set_cat_score_left")) {
			// The cast unboxes a Long, so a missing or Integer cat_id throws; an unknown category
			// makes the action do nothing and queue nothing.
			long catId = (long) data.get("cat_id");
			Double score = (Double) data.get("score");
			DSMCategory cat = dsmModel.getCategory(catId);
			if (cat != null) {
				dsmModel.setCatScoreLeft(crit, cat, score);
				//update state
				model.packOutMessage(StateServer.genCatPerfTable(dsmModel), "cat_perf_table", null);
				model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
			}
		} else if (action.equalsIgnoreCase("set_cat_score_righ")) {
			long catId = (long) data.get("cat_id");
			Double score = (Double) data.get("score");
			DSMCategory cat = dsmModel.getCategory(catId);
			if (cat != null) {
				dsmModel.setCatScoreRight(crit, cat, score);
				//update state
				model.packOutMessage(StateServer.genCatPerfTable(dsmModel), "cat_perf_table", null);
				model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
			}
		} else if (action.equalsIgnoreCase("set_cat_score_centr")) {
			long catId = (long) data.get("cat_id");
			Double score = (Double) data.get("score");
			DSMCategory cat = dsmModel.getCategory(catId);
			if (cat != null) {
				// Same lookup and null guard as the left and right variants, writing the centroid
				// score instead.
				dsmModel.setCatScoreCentroid(crit, cat, score);
				//update state
				model.packOutMessage(StateServer.genCatPerfTable(dsmModel), "cat_perf_table", null);
				model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
			}
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	private static HashMap processAlternativeAction(Model model, String action, HashMap data) {
		DSMModel dsmModel = model.getDSMModel();
		Long id = (Long) data.get("id");
		// The alternative is resolved from id before the action is checked, as in the other
		// per-item handlers.
		DSMAlternative alt = dsmModel.getAlternative(id);
		if (action.equalsIgnoreCase("set_name")) {
			alt.setName((String) data.get("name"));
			//update state
			model.packOutMessage(StateServer.genAlternative(alt), "alts", id);
		} else if (action.equalsIgnoreCase("set_description")) {
			alt.setDescription((String) data.get("description"));
			//update state
			model.packOutMessage(StateServer.genAlternative(alt), "alts", id);
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	private static HashMap processCategoryAction(Model model, String action, HashMap data) {
		DSMModel dsmModel = model.getDSMModel();
		Long id = (Long) data.get("id");
		// Categories follow the same single-item update pattern as methods and alternatives.
		DSMCategory cat = dsmModel.getCategory(id);
		if (action.equalsIgnoreCase("set_name")) {
			cat.setName((String) data.get("name"));
			//update state
			model.packOutMessage(StateServer.genCategory(cat), "cats", id);
		} else if (action.equalsIgnoreCase("set_description")) {
			cat.setDescription((String) data.get("description"));
			//update state
			model.packOutMessage(StateServer.genCategory(cat), "cats", id);
		}
		return null;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static HashMap processMapAction(Model model, String action, HashMap data, 
			MapAccessManager mapAccessManager, SpAltsManager spAltsManager) {
		HashMap result = new HashMap();
		DSMModel dsmModel = model.getDSMModel();
		if (action.equalsIgnoreCase("map_alternative_add_selected_features")) {
			// Spatial alternative ids here are cast to Integer, unlike the Long ids used by the
			// other handlers.
			Integer id = (Integer) data.get("id");
			boolean res = HelperSDSS.alternativeAddSelectedFeatures(mapAccessManager, spAltsManager, id);
			result.put("result", res);
			//sync perf_table
			HelperSDSS.syncSpatialPerfTable(mapAccessManager, spAltsManager, dsmModel);
			//update state
			model.packOutMessage(StateServer.genPerfTable(dsmModel), "perf_table", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
			return result;
		} else if (action.equalsIgnoreCase("map_alternative_get_properties")) {
			Integer altId = (Integer) data.get("id");
			// Read-only: the properties map is returned under "props" and nothing is queued.
			HashMap res = HelperSDSS.alternativeGetProperties(mapAccessManager, spAltsManager, altId);
			result.put("props", res);
			return result;
		} else if (action.equalsIgnoreCase("map_alternative_delete_features")) {
			Integer altId = (Integer) data.get("id");
			String layerId = (String)data.get("layer_id");
			// layer_id is passed on with the alternative id; the success flag is returned and the
			// table is resynced as for additions.
			boolean res = HelperSDSS.alternativeDeleteFeatures(mapAccessManager, spAltsManager, altId, layerId);
			result.put("result", res);
			//sync perf_table
			HelperSDSS.syncSpatialPerfTable(mapAccessManager, spAltsManager, dsmModel);
			//update state
			model.packOutMessage(StateServer.genPerfTable(dsmModel), "perf_table", null);
			model.packOutMessage(StateServer.genResults(dsmModel), "results", null);
			return result;
		} else if (action.equalsIgnoreCase("map_alternatives_get_comparable")) {
			// Read-only: the comparable list is returned as produced by HelperSDSS.
			ArrayList comparable = HelperSDSS.alternativesGetComparable(mapAccessManager, spAltsManager);
			result.put("comparable", comparable);
			return result;
		}
		// Unknown map actions return null, so the reply carries only the queue.
		return null;
	}

}
