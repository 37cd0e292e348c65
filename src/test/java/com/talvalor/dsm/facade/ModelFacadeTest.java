/*
 * Drives the client Model facade the way the program does, then checks what the server model
 * behind LocalServModel computed. Each test first replaces the shared model with Projects.fresh or
 * Projects.complete, builds criteria, alternatives, scores and weights, and calls calculate. It
 * then reads the calculation result code, the ranking from getBestIds and the per-method values.
 * The hand-worked cases use small flat projects built by flatProject, so every expected number can
 * be traced from the scores and weights. Save and load go through the same singleton, which is why
 * state never carries over from one test to the next.
 */
package com.talvalor.dsm.facade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selredex.sdss.mcda.facade.LocalServModel;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMRandom;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Projects;

/**
 * The computation model driven as the program drives it: client facade Model, WebDSMConnector
 * in standalone mode, MessageProcessor and the server model.
 */
public class ModelFacadeTest {

    /**
     * Tolerance for the hand-computed results, which are written as fractions and square roots.
     */
    private static final double EPS = 1e-4;

    /**
     * Gives each save/load round trip a throwaway folder that is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void buildsTheDecisionTreeAlternativesCategoriesAndMethods() {
        Model model = Projects.fresh(Helper.M_MAVT);
        Criterion root = model.getRoot();
        Criterion g = model.createCriterion(root, "Group");
        Criterion c1 = model.createCriterion(g, "Price & <cost>");
        Criterion c2 = model.createCriterion(g, "C2");
        Criterion c3 = model.createCriterion(root, "C3");
        assertTrue(root.isRoot());
        assertFalse(g.isLeaf());
        assertEquals(g.getId(), c1.getParentId());
        // Children come back in creation order, and only direct children are returned, so C3 under
        // the root is not listed.
        assertEquals(Arrays.asList(c1, c2), model.getChildren(g));
        c2.setName("Quality");
        c2.setDescription("how good");
        assertEquals("Quality", model.getCriterionById(c2.getId()).getName());
        assertEquals("how good", c2.getDescription());
        // Removing the group takes its two leaves with it, which leaves one leaf on both the
        // facade side and the server side.
        model.removeCriterion(g);
        assertEquals(Arrays.asList(c3), model.getLeafCriteria());
        assertEquals(1, LocalServModel.getModel().getDSMModel().getLeafCriteria().size());

        Alternative a = model.createAlternative("A");
        Alternative b = model.createAlternative("B");
        a.setName("A1");
        b.setDescription("second");
        assertEquals("A1", a.getName());
        assertEquals("second", b.getDescription());
        // Removing B leaves A alone in the list.
        model.removeAlternative(b);
        assertEquals(Arrays.asList(a), model.getAlternatives());
        Category cat = model.createCategory("Good");
        cat.setName("Best");
        assertEquals("Best", model.getCategories().get(0).getName());
        model.removeCategory(cat);
        assertEquals(0, model.getCategoriesCount());

        c3.setScore(a.getId(), new DSMDouble(4.0));
        HashMap<Long, DSMValue> ws = new HashMap<>();
        ws.put(c3.getId(), new DSMDouble(70.0));
        // The weights are set on the parent, keyed by child id; with one child, 70 normalises to
        // 1.
        root.setWeights(ws);
        assertEquals(4.0, c3.getScoreDouble(a.getId()).getDValue(), 0);
        assertEquals(70.0, c3.getWeight().getAvgVal(), 0);
        assertEquals(1.0, c3.getWeightNorm().getAvgVal(), 0);

        Method mavt = model.getCurrentMethod();
        Method topsis = model.createMethod(Helper.M_TOPSIS, "T", "topsis");
        model.setMethod(topsis.getId());
        topsis.setTitle("TOPSIS");
        topsis.setDescription("ideal points");
        assertEquals(Helper.M_TOPSIS, model.getCurrentMethodType());
        assertEquals("TOPSIS", model.getCurrentMethod().getTitle());
        assertEquals("ideal points", topsis.getDescription());
        // weights belong to the method
        assertNull(c3.getWeight());
        // Deleting the current method falls back to the remaining MAVT method, whose stored 70
        // reappears.
        model.deleteMethod(topsis.getId());
        assertEquals(Arrays.asList(mavt), model.getMethods());
        assertEquals(Helper.M_MAVT, model.getCurrentMethodType());
        assertEquals(70.0, c3.getWeight().getAvgVal(), 0);
    }

    /** 3x3 TOPSIS worked out by hand; C3 is a cost criterion. */
    @Test
    public void topsisGivesIdealPointsDistancesAndSimilarity() {
        // Rows of the score array are criteria and columns are alternatives, so A1 has scores (3,
        // 1, 2). The weights 2, 1, 1 normalise to .5, .25, .25.
        Model model = Projects.fresh(Helper.M_TOPSIS);
        Alternative[] alts = flatProject(model, new double[][] {{3, 4, 0}, {1, 2, 2}, {2, 1, 2}}, new double[] {2, 1, 1});
        Criterion[] leafs = {model.findCriterion("C1"), model.findCriterion("C2"), model.findCriterion("C3")};
        // Making C3 a cost criterion flips which end is ideal: its ideal is the smallest weighted
        // value, 1/12, and its anti-ideal the largest, 1/6.
        leafs[2].setScaleIsPositive(false);
        model.calculate();

        assertEquals(Helper.CALC_SUCCESS, model.getCalcResult());
        // weighted normalised: C1 (.3 .4 0), C2 (1/12 1/6 1/6), C3 (1/6 1/12 1/6)
        double[] ideal = {0.4, 1 / 6.0, 1 / 12.0};
        double[] anti = {0, 1 / 12.0, 1 / 6.0};
        for (int j = 0; j < 3; j++) {
            assertEquals(ideal[j], leafs[j].getIdealPointScore(), EPS);
            assertEquals(anti[j], leafs[j].getAntiIdealPointScore(), EPS);
        }
        // For A1 the differences from the ideal are .1, 1/12 and 1/12, giving the square root of
        // .01 + 2/144; A2 sits on every ideal value, so its distance is 0.
        double[] dBest = {Math.sqrt(0.01 + 2 / 144.0), 0, Math.sqrt(0.16 + 1 / 144.0)};
        double[] dWorst = {0.3, Math.sqrt(0.16 + 2 / 144.0), 1 / 12.0};
        for (int i = 0; i < 3; i++) {
            assertEquals(dBest[i], alts[i].getBestAltDistanceRoot(), EPS);
            assertEquals(dWorst[i], alts[i].getWorstAltDistanceRoot(), EPS);
            assertEquals(dWorst[i] / (dBest[i] + dWorst[i]), alts[i].getSimilarityIndex(), EPS);
        }
        // The similarity index is dWorst / (dBest + dWorst); A2 scores 1, so it ranks first, ahead
        // of A1 and then A3.
        assertEquals(ids(alts[1], alts[0], alts[2]), model.getBestIds());
    }

    /** 3x3 PROMETHEE worked out by hand: linear (q 25%, p 75%), usual and V-shape preference functions. */
    @Test
    public void prometheeGivesPositiveNegativeAndNetFlows() {
        // C1 = (10, 6, 2) spans 8, so q = 25% of 8 = 2 and p = 75% of 8 = 6.
        Model model = Projects.fresh(Helper.M_PROMETHEE);
        Alternative[] alts = flatProject(model, new double[][] {{10, 6, 2}, {1, 3, 2}, {2, 4, 8}}, new double[] {5, 3, 2});
        Criterion[] leafs = {model.findCriterion("C1"), model.findCriterion("C2"), model.findCriterion("C3")};
        leafs[1].setPrefFuncType(Helper.PF_USUAL);
        leafs[2].setPrefFuncType(Helper.PF_VSHAPE);
        // (4 - 2) / (6 - 2) = 0.5. A difference between q and p rises linearly from 0 to 1.
        assertEquals(0.5, leafs[0].calcPrefFunc(4.0), EPS);
        model.calculate();

        // pi(1,2)=.25 pi(1,3)=.5 pi(2,1)=.3+.2*2/4.5 pi(2,3)=.55 pi(3,1)=.5 pi(3,2)=.2*4/4.5
        double p21 = 0.3 + 0.2 * 2 / 4.5;
        double p32 = 0.2 * 4 / 4.5;
        // Each flow is divided by n - 1 = 2, the number of other alternatives.
        double[] pos = {0.75 / 2, (p21 + 0.55) / 2, (0.5 + p32) / 2};
        double[] neg = {(p21 + 0.5) / 2, (0.25 + p32) / 2, 1.05 / 2};
        for (int i = 0; i < 3; i++) {
            assertEquals(pos[i], alts[i].getPositiveFlow(), EPS);
            assertEquals(neg[i], alts[i].getNegativeFlow(), EPS);
            assertEquals(pos[i] - neg[i], alts[i].getNetFlow(), EPS);
        }
        assertEquals(ids(alts[1], alts[0], alts[2]), model.getBestIds());
    }

    /**
     * PROMETHEE on one minimized criterion, scores 10, 20, 40 (linear, q 7.5, p 22.5): the preference of a
     * over b is that of x(b) - x(a), P(1,2) = 1/6, P(1,3) = 1, P(2,3) = 5/6, the others 0.
     */
    @Test
    public void prometheeFlowsOfAMinimizedCriterion() {
        Model model = Projects.fresh(Helper.M_PROMETHEE);
        Alternative[] alts = flatProject(model, new double[][] {{10, 20, 40}}, new double[] {1});
        model.findCriterion("C1").setScaleIsPositive(false);
        model.calculate();

        // Positive flow of A1 is (1/6 + 1) / 2 = 7/12; negative flow of A3 is (1 + 5/6) / 2 =
        // 11/12.
        double[] pos = {7 / 12.0, 5 / 12.0, 0};
        double[] neg = {0, 1 / 12.0, 11 / 12.0};
        for (int i = 0; i < 3; i++) {
            assertEquals(pos[i], alts[i].getPositiveFlow(), EPS);
            assertEquals(neg[i], alts[i].getNegativeFlow(), EPS);
        }
    }

    /**
     * ProMAA on one criterion: A uniform on [0, 2], B uniform on [1, 3], C surely 3; linear utility
     * on [0, 3]. B beats A with probability 7/8 and C beats both.
     */
    @Test
    public void proMaaGivesRankProbabilities() {
        Model model = Projects.fresh(Helper.M_PROMAA);
        Criterion c = model.createCriterion(model.getRoot(), "C");
        Alternative a = model.createAlternative("A");
        Alternative b = model.createAlternative("B");
        Alternative d = model.createAlternative("C");
        HashMap<Long, DSMValue> ws = new HashMap<>();
        // Only one criterion, so the weight value itself does not change the ranking.
        ws.put(c.getId(), Projects.delta(50));
        model.getRoot().setWeights(ws);
        HashMap<Long, DSMValue> scores = new HashMap<>();
        scores.put(a.getId(), Projects.uniform(0, 2));
        scores.put(b.getId(), Projects.uniform(1, 3));
        scores.put(d.getId(), Projects.delta(3));
        c.setScores(scores);
        model.calculate();

        assertEquals(Helper.CALC_SUCCESS, model.getCalcResult());
        // The overall score is the mean utility: A has mean 1 on the scale [0, 3], giving 1/3; B
        // has mean 2, giving 2/3.
        assertEquals(1 / 3.0, a.getOverallScore(), 0.01);
        assertEquals(2 / 3.0, b.getOverallScore(), 0.01);
        assertArrayEquals(new double[] {1, 0, 0}, d.getMAAProbabilities(), 0.01);
        // Each array holds the probability of rank 1, 2 and 3. A beats B only when both fall in
        // [1, 2] and A is higher, which happens with probability 1/2 × 1/2 × 1/2 = 1/8.
        assertArrayEquals(new double[] {0, 7 / 8.0, 1 / 8.0}, b.getMAAProbabilities(), 0.02);
        assertArrayEquals(new double[] {0, 1 / 8.0, 7 / 8.0}, a.getMAAProbabilities(), 0.02);
        assertEquals(ids(d, b, a), model.getBestIds());
    }

    /** A ProMAA score triangular on [1, 5] with mode 4 comes back with its mode and mean (1 + 5 + 4) / 3. */
    @Test
    public void proMaaKeepsATriangularScore() {
        Model model = Projects.fresh(Helper.M_PROMAA);
        Criterion c = model.createCriterion(model.getRoot(), "C");
        Alternative a = model.createAlternative("A");
        // The test's own comment reads this as triangular on [1, 5] with mode 4.
        DSMRandom tri = new DSMRandom(3, 1, 5, 0, 0, 4);
        tri.setLeftRight(true);
        c.setScore(a.getId(), tri);

        // The score is read straight back from the criterion, with no calculate, so this checks
        // storage only.
        DSMRandom back = (DSMRandom) c.getScore(a.getId());
        assertNotNull("the triangular score is kept", back);
        assertEquals(3, back.getProbFuncType());
        assertEquals(4.0, back.getMiddle(), 0);
        assertEquals(10 / 3.0, back.getAvgVal(), 0.05);
    }

    /**
     * Every method calculates the complete project, A1 dominating A2 dominating A3, and gives the
     * results its dialog reads; MAVT (linear values on the local scales) and AHP worked out by hand.
     */
    @Test
    public void everyMethodTypeCalculates() {
        // Walks every method type code from 1 to 9 over the same complete project; the switch
        // checks the result each method exposes, and the default covers all the rest.
        for (int type = 1; type <= 9; type++) {
            Model model = Projects.complete(type);
            model.calculate();
            String m = "method " + type;
            assertEquals(m, Helper.CALC_SUCCESS, model.getCalcResult());
            ArrayList<Alternative> alts = model.getAlternatives();
            // Since A1 dominates A2, which dominates A3, every method must rank them in creation
            // order.
            assertEquals(m, ids(alts.get(0), alts.get(1), alts.get(2)), model.getBestIds());
            for (Alternative alt : alts) {
                switch (type) {
                    case Helper.M_TOPSIS:
                        assertTrue(m, alt.getBestAltDistanceRoot() >= 0);
                        break;
                    case Helper.M_PROMETHEE:
                        assertEquals(m, alt.getPositiveFlow() - alt.getNegativeFlow(), alt.getNetFlow(), EPS);
                        break;
                    case Helper.M_PROMAA:
                    case Helper.M_FMAA:
                        assertEquals(m, 3, alt.getMAAProbabilities().length);
                        break;
                    case Helper.M_FMAVT:
                        assertNotNull(m, alt.getOverallFuzzyScore());
                        break;
                    default:
                        assertNotNull(m, alt.getOverallScore());
                }
            }
            if (type == Helper.M_MAVT)
                assertOverall(alts, 1, 0.3 * 0.5 + 0.3 * 4 / 6.0 + 0.4 * 0.25, 0);
            if (type == Helper.M_AHP)
                assertOverall(alts, 0.3 * 0.6 + 0.3 * 0.5 + 0.4 * 0.5, 0.3 * 5 / 15 + 0.3 * 6 / 16 + 0.4 * 4 / 14,
                        0.3 * 1 / 15 + 0.3 * 2 / 16 + 0.4 * 3 / 14);
            if (type == Helper.M_TOPSIS)
                assertEquals(0.3 * 9 / Math.sqrt(107), model.findCriterion("C1").getIdealPointScore(), EPS);
            if (type == Helper.M_PROMAA)
                assertArrayEquals(new double[] {1, 0, 0}, alts.get(0).getMAAProbabilities(), 0.01);
            if (type == Helper.M_FLOW_SORT) {
                assertEquals("High", model.getCategoryById(alts.get(0).getCategoryId()).getName());
                assertEquals("Low", model.getCategoryById(alts.get(2).getCategoryId()).getName());
            }
        }
    }

    @Test
    public void savesAndOpensProjectsWithTheSameResults() throws Exception {
        // One method type per distinct result kind: plain overall score, rank probabilities and
        // category.
        for (int type : new int[] {Helper.M_AHP, Helper.M_PROMAA, Helper.M_FMAA, Helper.M_FLOW_SORT}) {
            Model model = Projects.complete(type);
            HashMap<Long, Color> colors = new HashMap<>();
            colors.put(model.getAlternatives().get(0).getId(), new Color(10, 20, 30));
            model.setParamColors(colors);
            // A parameter colour and the MAA weights are set, so the round trip also has to
            // restore these non-computational settings.
            model.setMAAWeights(new ArrayList<>(Arrays.asList(3.0, 2.0, 1.0)));
            model.calculate();
            HashMap<Long, Object> before = results(model, type);

            String path = new File(tmp.getRoot(), "p" + type + ".dcm").getPath();
            assertTrue(LocalServModel.getModel().save(path));
            // Replacing the project with a different method before loading makes sure everything
            // asserted afterwards comes from the file.
            Projects.fresh(Helper.M_TOPSIS);
            assertTrue(LocalServModel.getModel().load(path));
            // The facade is fetched anew after the load and recalculated, so results are compared
            // as computed from the loaded data.
            model = Model.getInstance(true);
            model.calculate();

            String m = "method " + type;
            assertEquals(m, type, model.getCurrentMethodType());
            assertEquals(m, Arrays.asList("A1", "A2", "A3"), names(model.getAlternatives()));
            assertEquals(m, new Color(10, 20, 30), model.getParamColors().get(model.getAlternatives().get(0).getId()));
            assertEquals(m, Arrays.asList(3.0, 2.0, 1.0), model.getMAAWeights());
            HashMap<Long, Object> after = results(model, type);
            // Results are matched by alternative id, so this also requires the ids to survive save
            // and load; otherwise after.get returns null and toString throws.
            for (Long id : before.keySet())
                assertEquals(m, before.get(id).toString(), after.get(id).toString());
        }
    }

    @Test
    public void calculationWaitsForLeavesAlternativesScoresWeightsAndCategories() {
        // Each step below adds one missing ingredient and checks which result code the calculation
        // stops at.
        Model model = Projects.fresh(Helper.M_MAVT);
        model.calculate();
        assertEquals(Helper.CALC_FAILED_SCORES, model.getCalcResult());
        Criterion c = model.createCriterion(model.getRoot(), "C");
        model.calculate();
        assertEquals(Helper.CALC_FAILED_SCORES, model.getCalcResult());
        Alternative a = model.createAlternative("A");
        model.calculate();
        assertEquals(Helper.CALC_FAILED_SCORES, model.getCalcResult());
        c.setScore(a.getId(), new DSMDouble(1.0));
        model.calculate();
        // Scores present but no weights yields CALC_FAILED_WEIGHTS, and the ranking stays empty.
        assertEquals(Helper.CALC_FAILED_WEIGHTS, model.getCalcResult());
        assertTrue(model.getBestIds().isEmpty());
        HashMap<Long, DSMValue> ws = new HashMap<>();
        ws.put(c.getId(), new DSMDouble(1.0));
        model.getRoot().setWeights(ws);
        model.calculate();
        assertEquals(Helper.CALC_SUCCESS, model.getCalcResult());
        assertEquals(ids(a), model.getBestIds());

        // FlowSort also needs consistent category profiles
        model = Projects.complete(Helper.M_FLOW_SORT);
        Criterion c1 = model.getLeafCriteria().get(0);
        // Moves the left bound of the second category's profile on C1 to 6; with that profile the
        // calculation stops at CALC_FAILED_CAT_SCORES.
        c1.setCatScoreLeft(model.getCategories().get(1), 6.0);
        model.calculate();
        assertEquals(Helper.CALC_FAILED_CAT_SCORES, model.getCalcResult());
    }

    @Test
    public void theLastMethodStays() {
        Model model = Projects.fresh(Helper.M_PROMETHEE);
        long id = model.getCurrentMethodId();
        // Deleting the only method is refused: the count stays 1 and the id is unchanged.
        model.deleteMethod(id);
        assertEquals(1, LocalServModel.getModel().getDSMModel().getMethods().size());
        assertEquals(id, model.getCurrentMethodId());
        // The method type is read through a freshly fetched facade, not the cached one.
        assertEquals(Helper.M_PROMETHEE, Model.getInstance(true).getCurrentMethodType());
    }

    /** Weights copied from the scenario of another method, whatever procedure it used. */
    @Test
    public void weightsAreCopiedFromAnotherMethod() {
        Model model = Projects.complete(Helper.M_MAVT);
        long mavt = model.getCurrentMethodId();
        Criterion root = model.getRoot();
        Criterion g = model.getChildren(root).get(0);
        Criterion c3 = model.getChildren(root).get(1);

        // MAVT swing 60/40 into TOPSIS direct
        Method topsis = model.createMethod(Helper.M_TOPSIS, "T", null);
        model.setMethod(topsis.getId());
        // getWeightsGroups offers only the other method, MAVT, as a source.
        assertEquals(Arrays.asList(mavt), root.getWeightsGroups());
        root.setWeightsGroup(mavt);
        // The MAVT swing weights of the complete project come out as .6 and .4 once copied.
        assertEquals(0.6, g.getWeight().getAvgVal(), EPS);
        assertEquals(0.4, c3.getWeight().getAvgVal(), EPS);

        // TOPSIS ranking (G first) into PROMETHEE direct
        root.setWeightingProc(Helper.R_RANKING);
        HashMap<Long, DSMValue> ranks = new HashMap<>();
        ranks.put(g.getId(), new DSMDouble(1.0));
        ranks.put(c3.getId(), new DSMDouble(2.0));
        root.setWeights(ranks);
        Method promethee = model.createMethod(Helper.M_PROMETHEE, "P", null);
        model.setMethod(promethee.getId());
        root.setWeightsGroup(topsis.getId());
        // Ranks 1 and 2 convert as rank sums, 2/3 and 1/3, before being copied as direct weights.
        assertEquals(2 / 3.0, g.getWeight().getAvgVal(), EPS);
        assertEquals(1 / 3.0, c3.getWeight().getAvgVal(), EPS);
    }

    @Test
    public void flowSortTakesTheWeightingProceduresOffered() {
        Model model = Projects.fresh(Helper.M_FLOW_SORT);
        Criterion root = model.getRoot();
        model.createCriterion(root, "C");
        for (int wp : new int[] {Helper.R_RANKING, Helper.R_RATING, Helper.R_PAIRWISE, Helper.R_DIRECT}) {
            root.setWeightingProc(wp);
            // Each procedure offered must be stored and read back under the weighting parameter.
            assertEquals(wp, root.getParam("weighting"));
        }
    }

    /**
     * A root with one leaf per row of scores, alternatives A1..An and direct weights.
     */
    private static Alternative[] flatProject(Model model, double[][] scores, double[] weights) {
        // scores[j][i] is the score of alternative i on criterion j, so every row must have as
        // many entries as there are alternatives. An empty score array would fail at scores[0].
        Criterion root = model.getRoot();
        Criterion[] leafs = new Criterion[scores.length];
        for (int j = 0; j < scores.length; j++)
            leafs[j] = model.createCriterion(root, "C" + (j + 1));
        Alternative[] alts = new Alternative[scores[0].length];
        for (int i = 0; i < alts.length; i++)
            alts[i] = model.createAlternative("A" + (i + 1));
        for (int j = 0; j < scores.length; j++) {
            HashMap<Long, DSMValue> sc = new HashMap<>();
            for (int i = 0; i < alts.length; i++)
                sc.put(alts[i].getId(), new DSMDouble(scores[j][i]));
            leafs[j].setScores(sc);
        }
        // Projects.setWeights is given the method type, so the weights go in the form that method
        // takes.
        Projects.setWeights(root, model.getCurrentMethodType(), leafs, weights);
        return alts;
    }

    /**
     * Checks only the first expected.length alternatives, in list order, against the overall
     * scores.
     */
    private static void assertOverall(ArrayList<Alternative> alts, double... expected) {
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], alts.get(i).getOverallScore(), EPS);
    }

    /** Overall results and the method's own results, by alternative id. */
    private static HashMap<Long, Object> results(Model model, int type) {
        // Each entry joins the overall score and the method's own result into one string, so a
        // change in either shows up in the comparison.
        HashMap<Long, Object> rez = new HashMap<>();
        for (Alternative alt : model.getAlternatives()) {
            Object own = alt.getOverallScore();
            if (type == Helper.M_PROMAA || type == Helper.M_FMAA)
                own = Arrays.toString(alt.getMAAProbabilities());
            if (type == Helper.M_FLOW_SORT)
                own = model.getCategoryById(alt.getCategoryId()).getName();
            rez.put(alt.getId(), alt.getOverallScore() + " " + own);
        }
        return rez;
    }

    /**
     * Ids in the order given, for comparing with getBestIds.
     */
    private static ArrayList<Long> ids(Alternative... alts) {
        ArrayList<Long> rez = new ArrayList<>();
        for (Alternative a : alts)
            rez.add(a.getId());
        return rez;
    }

    private static ArrayList<String> names(ArrayList<Alternative> alts) {
        ArrayList<String> rez = new ArrayList<>();
        for (Alternative a : alts)
            rez.add(a.getName());
        return rez;
    }
}
