package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMAlternative;
import com.talvalor.dsmlib4.DSMCriterion;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.helpers.DSMProcFactory;
import com.talvalor.dsmlib4.values.DSMDouble;
import com.talvalor.dsmlib4.values.IDSMValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Base for decision methods over the criteria tree of a DSMModel. Subclasses supply the score and
 * weight types and calculate(). This class derives global leaf weights by SAW and runs weight
 * sensitivity sweeps that change the model for their duration.
 */
@Root(name = "dsm-method")
public abstract class DSMMethod {
    @Attribute(name = "id")
    protected long id = 0;

    @Element(name = "model")
    protected DSMModel model = null;

    @Attribute(name = "title", required = false)
    protected String title;

    @Attribute(name = "description", required = false)
    protected String description;

    /**
     * Simple XML creates instances through this constructor by matching these parameter
     * annotations to the annotated fields, so both must change together.
     */
    DSMMethod(@Element(name = "model") DSMModel model, @Attribute(name = "id") long id,
              @Attribute(name = "title", required = false) String title, @Attribute(name = "description", required = false) String description) {
        this.id = id;
        this.model = model;
        this.title = title;
        this.description = description;
    }

    public long getId() {
        return id; 
    }

    public void setTitle(String title) { 
        this.title = title; 
    }

    public String getTitle() {
        return title; 
    }

    public String getDescription() {
        return description; 
    }

    public void setDescription(String description) {
        this.description = description; 
    }

    
    /**
     * Also false for null, since isInstance rejects null.
     */
    public boolean checkWeight(IDSMValue weight) {
        Class wtype = getWeightType();
        return wtype.isInstance(weight);
    }

    public int[] getWeightingProcs() {
        return new int[] { 1 };
    }

    /**
     * The first entry is the default, so an empty array would throw here.
     */
    public int getDefaultWeightingProc() {
        return getWeightingProcs()[0];
    }

    /**
     * A null list allows no procedure.
     */
    public boolean isWeightingProcAllowed(int weightingProc) {
        int[] ws = getWeightingProcs();
        if (ws != null)
            for (int i = 0; i < ws.length; i++)
                if (ws[i] == weightingProc)
                    return true;
        return false;
    }

    public int canCalculate() {
        return canCalculate(getScoreType());
    }

    /**
     * Returns 1 when ready. Returns 2 when there are no leaf criteria or some inner node's weights
     * cannot be computed. Returns 3 when there are no alternatives or a leaf/alternative score of
     * scoresType is missing.
     */
    protected int canCalculate(Class<? extends IDSMValue> scoresType) {
        // no leaf criteria
        ArrayList<DSMCriterion> arrCrits = model.getLeafCriteria();
        ArrayList<DSMAlternative> arrAlts = model.getAlternatives();
        int n = arrCrits.size();
        if (n == 0)
            return 2;

        int m = arrAlts.size();
        if (m == 0)
            return 3;

        // no scores
        DSMCriterion crit = null;
        DSMAlternative alt = null;
        for (int i = 0; i < n; i++) {
            crit = arrCrits.get(i);
            for (int j = 0; j < m; j++) {
                alt = arrAlts.get(j);
                if (model.getScore(crit, alt, scoresType) == null)
                    return 3;
            }
        }

        if (!canCalculateWeights())
            return 2;

        return 1;
    }

    /**
     * Leaves are skipped because only nodes with children have child weights to compute.
     */
    protected boolean canCalculateWeights() {
        ArrayList<DSMCriterion> crits = model.getAllCriteria();
        for (DSMCriterion crit : crits) {
            if (model.isLeaf(crit))
                continue;
            if (!DSMProcFactory.canCalculate(model, crit))
                return false;
        }
        return true;
    }

    /**
     *
     * Метод взвеш. вычисл. всех исход. весов проблемы (иерархии) критериев
     *
     *
     * @return
     */
    public HashMap<Long, IDSMValue> calcWeightsSAW() {
        // The result maps each non-root criterion id to its global weight; the root never gets an
        // entry.
        HashMap<Long, IDSMValue> weights = new HashMap<Long, IDSMValue>();
        DSMCriterion root = model.getRoot();

        // рекурсивно нормировать веса от root до нижнего узла,
        // перемножая полученные веса на веса родителей
        sawWeightsRecursion(root, weights);

        return weights;
    }

    /**
     *
     * @param crit
     *            - положение в дереве, откуда идет реализ. "sawWeightCalculate"
     * @param weights
     */
    protected void sawWeightsRecursion(DSMCriterion crit, HashMap<Long, IDSMValue> weights) {
        // Null means crit has no children, which ends the recursion at leaves.
        HashMap<Long, IDSMValue> cw = calcWeightsNormChildren(crit);

        if (cw != null) {

            // если это узел root, просто прикрепляем веса его потомков
            if (model.isRoot(crit))
                weights.putAll(cw);
            // иначе записываем веса, умноженные на pw для данного узла
            else {
                // The traversal is parent-first, so crit's own global weight is already in the
                // map. For example, a normalized 0.4 under a parent weighing 0.5 becomes 0.2.
                HashMap<Long, IDSMValue> cwc = new HashMap<Long, IDSMValue>();
                // SAW
                IDSMValue valp = weights.get(crit.getId());

                Iterator<Long> it = cw.keySet().iterator();

                Long key = null;
                IDSMValue val = null;

                while (it.hasNext()) {
                    key = it.next();
                    val = cw.get(key);
                    // SAW!
                    cwc.put(key, sawWeightsMult(val, valp));
                }
                weights.putAll(cwc);
            }

            // Children are visited only after their weights are stored, which the lookup of the
            // parent weight relies on.
            ArrayList<DSMCriterion> children = model.getChildren(crit);
            for (DSMCriterion child : children) {
                sawWeightsRecursion(child, weights);
            }
        }
    }

    /**
     * Multiplies a child's normalized weight by its parent's weight (SAW)
     *
     * @param curWeight
     * @param parentWeight
     * @return
     */
    protected abstract IDSMValue sawWeightsMult(IDSMValue curWeight, IDSMValue parentWeight);

    /**
     * Unlike calcWeightsSAW, these weights stay normalized within each sibling group and are not
     * multiplied by parent weights.
     */
    public HashMap<Long, IDSMValue> calcWeightsNormTree() {
        HashMap<Long, IDSMValue> weights = new HashMap<Long, IDSMValue>();
        DSMCriterion root = model.getRoot();

        // нормировать веса от root до нижнего узла
        normWeightsRecursion(root, weights);
        return weights;
    }

    protected void normWeightsRecursion(DSMCriterion crit, HashMap<Long, IDSMValue> weights) {

        HashMap<Long, IDSMValue> cw = calcWeightsNormChildren(crit);

        if (cw != null) {
            weights.putAll(cw);

            // по дочерним в любом нелист. узле
            if (!model.isLeaf(crit)) {
                ArrayList<DSMCriterion> children = model.getChildren(crit);
                for (DSMCriterion child : children) {
                    normWeightsRecursion(child, weights);
                }
            }
        }
    }

    /**
     * Вычисляет веса дочерних потомков указанного crit и возвращает хеш-массив
     * имяПотомка=>вес Используется рекурсии для получения весов всей иерархи
     *
     * @param crit
     */
    public HashMap<Long, IDSMValue> calcWeightsNormChildren(DSMCriterion crit) {
        ArrayList<DSMCriterion> arr = model.getChildren(crit);

        // Null rather than an empty map signals no children, and both recursions stop on it.
        if (arr != null && arr.size() > 0)
            return DSMProcFactory.calcWeights(model, arr, model.getWeightingProc(crit));

        return null;
    }

    /**
     * Собственно sensitivity analysis с предварительным sawWeightCalculate
     *
     * @param critId
     * @param n
     * @return
     */
    public HashMap<Long, double[]> wsAnalysis(Long critId, int n) {
        DSMCriterion crit = model.getCriterion(critId);

        // Needs at least two grid points, since n - 1 is the divisor. The root is rejected because
        // it has no parent or siblings to rebalance.
        if (crit == null || 
                canCalculate() != 1 || n < 2 || model.isRoot(crit))
            return null;
        HashMap<Long, double[]> rez = new HashMap<Long, double[]>();

        // результат - n-значный массив на элемент
        ArrayList<DSMAlternative> alts = model.getAlternatives();
        DSMCriterion pcrit = model.getParentCriterion(crit);

        DSMAlternative a = null;

        for (int i = 0; i < alts.size(); i++) {
            a = (DSMAlternative)alts.get(i);
            rez.put(a.getId(), new double[n]);
        }

        // собственно анализ на n-точечной сетке (вес изменяем, остальные веса от "редукции" 100% нормируем пропорц. СВ)
        // буфер-ные веса, запомнить текущее воз-е счетчика алгоритмов (потом восстановим)
        int bwp = model.getWeightingProc(pcrit);

        // веса критериев того же уровня
        ArrayList<DSMCriterion> children = model.getChildren(pcrit);
        int m = children.size();
        // Sibling weights and the parent's procedure are changed below, and these saved originals
        // are put back before returning.
        HashMap<Long, IDSMValue> bweights = new HashMap<Long, IDSMValue>();

        for (int i = 0; i < m; i++) {
            DSMCriterion c = (DSMCriterion)children.get(i);
            // запомнили старые веса)
            bweights.put(c.getId(), model.getWeight(c));
        }

        // Siblings are normalized with the parent's own procedure before it is switched to 1, so
        // the sweep starts from the model's current proportions.
        HashMap<Long, Double> methResults = null;

        // нормированные веса дочерних
        HashMap<Long, IDSMValue> nweights = calcWeightsNormChildren(pcrit);
        // для нормирования дочерних "простым" алгоритмом
        model.setWeightingProc(pcrit, 1);

        // For example, n = 5 gives a step of 0.25 and the grid 0, 0.25, 0.5, 0.75, 1.
        double step = 1.0 / (n - 1);
        double sum = 0.0;
        for (int j = 0; j < m; j++) {
            DSMCriterion c = (DSMCriterion)children.get(j);
            if (crit.getId() != c.getId())
                sum += nweights.get(c.getId()).getDval();
        }

        // The siblings other than crit must carry weight to share the remainder; otherwise the
        // procedure is restored and null returned.
        if (sum <= 0.0) {
            model.setWeightingProc(pcrit, bwp);
            return null;
        }

        // n-точечная сетка по собственно весу (вес от 0 до 100%)
        // выбранного параметра = curWeight, остальные от редукции на curWeight
        // нормированы СП
        for (int i = 0; i < n; i++) {
            double[] ascores = null;
            // The other siblings keep their proportions and share 1 - curWeight. For example,
            // normalized 0.2 (crit), 0.5 and 0.3 at curWeight 0.25 become 0.25, 0.46875 and
            // 0.28125.
            double curWeight = step * i;

            // установить веса - моменнтально) для всех критериев
            for (int j = 0; j < m; j++) {
                DSMCriterion c = (DSMCriterion)children.get(j);
                double w = 0;
                if (crit.getId() == c.getId())
                    model.setWeight(c, new DSMDouble(curWeight));
                else {
                    w = nweights.get(c.getId()).getDval();
                    model.setWeight(c, new DSMDouble((1 - curWeight) * w / sum));
                }
            }
            // прочитает , посчитает результат
            methResults = calculate();
            // прочитать-записать результаты
            for (int j = 0; j < alts.size(); j++) {
                // Each alternative's array receives the method result at grid index i.
                a = alts.get(j);
                // чтение результата для данн. э-та, исправл., запись)
                ascores = rez.get(a.getId());
                ascores[i] = methResults.get(a.getId()).doubleValue();
                rez.put(a.getId(), ascores);
            }
        }

        // сбросить использованный алгоритм
        model.setWeightingProc(pcrit, bwp);

        // сбросить веса выбраного параметра и параметров того же уровня)
        for (int i = 0; i < m; i++) {
            DSMCriterion c = children.get(i);
            model.setWeight(c, bweights.get(c.getId()));
        }

        return rez;
    }

    /**
     * Анализ чувствительности итоговых весов всех критериев
     *
     * @param critId
     * @param n
     * @return
     */
    public HashMap<Long, double[]> wsAnalysisWeights(Long critId, int n) {
        // Same sweep as wsAnalysis, but it records each non-root criterion's global SAW weight per
        // grid point instead of method results.
        DSMCriterion crit = model.getCriterion(critId);

        if (crit == null || 
                canCalculate() != 1 || n < 2 || model.isRoot(crit))
            return null;
        HashMap<Long, double[]> rez = new HashMap<Long, double[]>();

        // результат - n-значный массив на воз-й вес
        ArrayList<DSMCriterion> crits = model.getAllCriteria();
        // исключить root
        crits.remove(model.getRoot());
        DSMCriterion pcrit = model.getParentCriterion(crit);

        // The root was dropped above because calcWeightsSAW stores no weight for it, so looking it
        // up would give null.
        for (int i = 0; i < crits.size(); i++) {
            DSMCriterion c = crits.get(i);
            rez.put(c.getId(), new double[n]);
        }

        // собственно анализ на n-точечной сетке (вес изменяем, остальные веса от "редукции" 100% нормируем пропорц. СВ)
        // буфер-ные веса, запомнить текущее воз-е счетчика алгоритмов (потом восстановим)
        int bwp = model.getWeightingProc(pcrit);

        // веса критериев того же уровня
        ArrayList<DSMCriterion> children = model.getChildren(pcrit);
        int m = children.size();
        HashMap<Long, IDSMValue> bweights = new HashMap<Long, IDSMValue>();

        for (int i = 0; i < m; i++) {
            DSMCriterion c = children.get(i);
            // запомнили старые веса)
            bweights.put(c.getId(), model.getWeight(c));
        }

        HashMap<Long, IDSMValue> oweights = null;

        // нормированные веса дочерних
        HashMap<Long, IDSMValue> nweights = calcWeightsNormChildren(pcrit);
        // для нормирования дочерних "простым" алгоритмом
        model.setWeightingProc(pcrit, 1);

        double step = 1.0 / (n - 1);
        double sum = 0.0;
        for (int j = 0; j < m; j++) {
            DSMCriterion c = children.get(j);
            if (crit.getId() != c.getId())
                sum += nweights.get(c.getId()).getDval();
        }

        if (sum == 0.0) {
            model.setWeightingProc(pcrit, bwp);
            return null;
        }

        // n-точечная сетка по собственно весу (вес от 0 до 100%)
        // выбранного параметра = curWeight, остальные от редукции на curWeight
        // нормированы СП
        for (int i = 0; i < n; i++) {
            double[] aweights = null;
            double curWeight = step * i;

            // установить веса - моменнтально) для всех критериев
            for (int j = 0; j < m; j++) {
                DSMCriterion c = children.get(j);
                if (crit.getId() == c.getId())
                    model.setWeight(c, new DSMDouble(curWeight));
                else {
                    double w = nweights.get(c.getId()).getDval();
                    model.setWeight(c, new DSMDouble((1 - curWeight) * w / sum));
                }
            }
            // пересчитать итоговые веса
            oweights = calcWeightsSAW();
            // прочитать-записать результаты
            for (int j = 0; j < crits.size(); j++) {
                // SAW multiplies down the tree, so rescaling the siblings also shifts the weights
                // of all their descendants recorded here.
                DSMCriterion c = crits.get(j);
                // чтение результата для данн. э-та, исправл., запись)
                aweights = rez.get(c.getId());
                aweights[i] = oweights.get(c.getId()).getDval();
                rez.put(c.getId(), aweights);
            }
        }
        // сбросить использованный алгоритм
        model.setWeightingProc(pcrit, bwp);

        // сбросить веса выбраного параметра и параметров того же уровня)
        for (int i = 0; i < m; i++) {
            DSMCriterion c = children.get(i);
            model.setWeight(c, bweights.get(c.getId()));
        }
        return rez;
    }

    /**
     * Type code that DSMMethodFactory uses to pick the subclass.
     */
    public abstract int getMethodType();

    /**
     * Класс весов данного метода
     *
     * @return
     */
    public abstract Class getWeightType();

    /**
     * Класс оценок данного метода
     *
     * @return
     */
    public abstract Class getScoreType();

    public abstract HashMap<Long, Double> calculate();
}
