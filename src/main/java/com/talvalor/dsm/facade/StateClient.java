/*
 * Holds the client's cached copy of model state in one static map shared by all callers.
 * WebDSMConnector feeds it from response queues, replacing either the whole map or a single
 * branch, while facade classes read branches back through getBranchMap. A branch is stored either
 * as a plain map or, for per-object data, as a map from Long id to that object's field map. The
 * remaining helpers only format state for debug output.
 */
package com.talvalor.dsm.facade;

import java.util.HashMap;
import java.util.Iterator;

public class StateClient {

	public static final String BRANCH_FULL = "full";
	public static final String BRANCH_INIT_MAP = "init_map";
	public static final String BRANCH_MODEL_PARAMS = "model_params";
	public static final String BRANCH_PERF_TABLE = "perf_table";
	public static final String BRANCH_CAT_PERF_TABLE = "cat_perf_table";
	public static final String BRANCH_RESULTS = "results";
	public static final String BRANCH_METHODS = "methods";
	public static final String BRANCH_CRITERIA = "crits";
	public static final String BRANCH_ALTERNATIVES = "alts";
	public static final String BRANCH_CATEGORIES = "cats";
	public static final String BRANCH_CRITS_PARAMS = "crits_params";
	public static final String BRANCH_WEIGHTS = "weights";
	public static final String BRANCH_PAIRWISE_WEIGHTS = "pairwise_weights";
	public static final String BRANCH_PAIRWISE_SCORES = "pairwise_scores";

	/**
	 * Keyed by branch name; the value type depends on whether the branch was written with an id.
	 */
	private static HashMap<String, Object> modelState = new HashMap<String, Object>();

	public static void updateFullState(HashMap<String, Object> state) {

		if (Helper.DEBUG) {
			System.out.println("--//client//-- \n updateFullState");
			logState(state);
		}
		
		// The given map itself becomes the state, and earlier branches are dropped.
		modelState = state;

	}

	public static void updateBranchMap(String branch, HashMap data, Long id) {

		if (Helper.DEBUG) {
			System.out.println("--//client//-- \n" + " updateBranchMap: "
					+ "branch - " + branch.toLowerCase() + " id - " + id);
			logState(data);
		}

		// Without an id the data replaces the whole branch; with one, only that id's entry in the
		// branch's nested map is added or replaced, and the nested map is created on first use.
		if (id == null) {
			modelState.put(branch, data);
		} else {
			// Assumes any existing value for this branch is an id-keyed map, as written by this
			// path.
			HashMap<Long,Object> arr = (HashMap) modelState.get(branch);
			if (arr == null) {
				arr = new HashMap<Long,Object>();
			}
			arr.put(id, data);
			modelState.put(branch, arr);
		}
	}

	public static Object getBranch(String name) {
		// The name is lowercased before lookup, so only branches stored under lowercase keys can
		// be found.
		return modelState.get(name.toLowerCase());
	}
	
	public static HashMap<String,Object> getBranchMap(String name) {
		
		if(Helper.DEBUG && Helper.DEBUG_GETTERS) {
			System.out.println("--//client//-- \n" + " getBranchMap: "
					+ "param - " + name.toLowerCase());
		}
		
		HashMap<String,Object> rez = (HashMap<String,Object>) getBranch(name);
		
		return rez;
	}

	public static HashMap<String,Object> getBranchMap(String name, Long id) {
		
		if(Helper.DEBUG && Helper.DEBUG_GETTERS) {
			System.out.println("--//client//-- \n" + " getBranchMap: "
					+ "param - " + name.toLowerCase() + " id - "+id);
		}
		
		// Throws NullPointerException if the branch is absent, while a missing id returns null;
		// the id must be a Long to match the stored keys.
		HashMap<Long, Object> arr = (HashMap<Long, Object>) getBranch(name);

		return (HashMap<String, Object>) arr.get(id);
	}
	

	public static void logState(HashMap hm) {

		if (Helper.DEBUG) {
			System.out.println("--//client//-- \n" + " state: "
					+ hashMapToString(hm, ""));
		}
	}

	private static String hashMapToString(HashMap hm, String offset) {
		String result = "";
		Iterator it;

		if (hm != null && hm.keySet() != null) {
			for (it = hm.keySet().iterator(); it.hasNext();) {
				Object key = it.next();
				Object value = hm.get(key);

				// Nested maps recurse with four more spaces of indent for their entries.
				if (value instanceof HashMap) {
					result += key
							+ " : \n"
							+ hashMapToString((HashMap) value, offset + "    ");
				} else {
					result += offset + key + " : " + ObjectToString(value)
							+ "\n";
				}
			}
		}

		return result;
	}

	public static String ObjectToString(Object value) {
		StringBuffer result = new StringBuffer();

		// Object[][] is tested before Object[] because a two-dimensional object array also passes
		// the one-dimensional check.
		if (value instanceof Object[][]) {
			result.append("[");
			Object[][] arr = (Object[][]) value;

			for (int i = 0; i < arr.length; i++) {
				Object[] arr0 = arr[i];
				result.append("[");

				for (int j = 0; j < arr0.length; j++) {
					Object d = arr0[j];
					result.append(d);

					if ((j + 1) < arr0.length) {
						result.append(", ");
					}
				}

				result.append("]");

				// Rows are separated by a comma and newline, so {{1,2},{3}} prints as [[1, 2],
				// then a new line, then [3]].
				if ((i + 1) < arr.length) {
					result.append(",\n");
				}
			}

			result.append("]");
		} else if (value instanceof Object[]) {
			result.append("[");
			Object[] arr = (Object[]) value;

			for (int i = 0; i < arr.length; i++) {
				Object d = arr[i];
				result.append(d);

				if ((i + 1) < arr.length) {
					result.append(", ");
				}
			}

			result.append("]");
		} else if (value instanceof double[][]) {
			result.append("[");
			double[][] arr = (double[][]) value;

			for (int i = 0; i < arr.length; i++) {
				double[] arr0 = arr[i];
				result.append("[");

				for (int j = 0; j < arr0.length; j++) {
					double d = arr0[j];
					result.append(d);

					if ((j + 1) < arr0.length) {
						result.append(", ");
					}
				}

				result.append("]");

				if ((i + 1) < arr.length) {
					result.append(",\n");
				}
			}

			result.append("]");
		} else if (value instanceof double[]) {
			result.append("[");
			double[] arr = (double[]) value;

			for (int i = 0; i < arr.length; i++) {
				double d = arr[i];
				result.append(d);

				if ((i + 1) < arr.length) {
					result.append(", ");
				}
			}

			result.append("]");
		} else {
			// Anything else is appended through its string form, and null prints as "null".
			result.append(value);
		}

		return result.toString();
	}
}
