/*
 * Builds and maintains the criteria folder of the structure table: a grid with one fixed label
 * column followed by one column per criterion, and five rows holding header, name, description,
 * scale and weight elements. The constructor adds the columns, fills the rows, and registers the
 * folder as an added, changed and removed listener on the shared Model singleton. Those callbacks
 * add, rebuild or drop single columns, each time building the cells in the same five-row order.
 * clear detaches the listeners again.
 */
package com.talvalor.dsm.ui.components.perftable.structure;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.components.perftable.elements.FixedElement;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;
import com.talvalor.dsm.ui.components.perftable.et.FolderModel;
import com.talvalor.dsm.ui.components.perftable.structure.elements.ScaleElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionDescriptionElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionFuzzyWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionHeaderElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionNameElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionNumberWeightElement;
import com.talvalor.dsm.ui.components.perftable.structure.elements.dsCriterionRandomWeightElement;
import com.talvalor.dsm.utils.LangManager;

import java.util.ArrayList;
import java.util.List;

public class dsStructureCriterionFolderModel extends FolderModel implements CriterionAddedListener, CriterionChangedListener, CriterionRemovedListener {
    
    private Model dsModel = Model.getInstance();
    
    /**
     * When true, plain numeric weight cells are created extended and extendedly editable; fuzzy
     * and random weight cells ignore it.
     */
    private boolean isBottomUp = false;

    /**
     * Columns must be added before initCriterionFolderModel runs, because it sizes its row array
     * from getColumnCount and reads colObjects.
     */
    public dsStructureCriterionFolderModel(String title, List<String> colNames, List<Criterion> colObjects, boolean isBottomUp) {
        super(title, null);
        this.isBottomUp = isBottomUp;
        addColumns(colNames, colObjects);
        initCriterionFolderModel();
    }

    private void initCriterionFolderModel() {
        setRowCount(0);
        Model.getInstance().addCriterionAddedListener(this);
        Model.getInstance().addCriterionChangedListener(this);
        Model.getInstance().addCriterionRemovedListener(this);
        List<Criterion> criteria = this.colObjects;

        // Five rows by the full column count; column 0 of each row gets a FixedElement label, and
        // each later column gets that criterion's cell.
        Object[][] rows = new Object[5][getColumnCount()];
        rows[0][0] = new FixedElement("");
        rows[1][0] = new FixedElement(" "+LangManager.getString("strtable_title_name"));
        rows[2][0] = new FixedElement(" "+LangManager.getString("strtable_title_descr"));
        rows[3][0] = new FixedElement(" "+LangManager.getString("strtable_title_scale"));
        rows[4][0] = new FixedElement(" "+LangManager.getString("strtable_title_weight"));

        // Starts at 1 because column 0 is the label column; for example, with colObjects [null, A,
        // B] the loop fills columns 1 and 2 from A and B.
        for (int i = 1; i < criteria.size(); i++) {
            rows[0][i] = new dsCriterionHeaderElement(criteria.get(i), true);
            rows[1][i] = new dsCriterionNameElement(criteria.get(i));
            rows[2][i] = new dsCriterionDescriptionElement(criteria.get(i));
            rows[3][i] = getScaleElement(criteria.get(i));
            rows[4][i] = getWeightElement(criteria.get(i));
        }
        String[] ids = {"HEADER", "NAME", "DESCRIPTION", "SCALE", "WEIGHT"};
        // One null row object per row, in the same order as the five rows built above.
        Object[] objs = {null, null, null, null, null};
        addRows(objs, rows);
    }
    
    private ScaleElement getScaleElement(Criterion crit) {
        ScaleElement se = new ScaleElement(crit);
        se.setEditable(true);
        return se;
    }

    /**
     * Picks the weight cell by checking fuzzy first, then random, and otherwise falls back to a
     * plain number cell. A criterion that is random while the current method type is not M_PROMAA
     * therefore gets a number cell. Fuzzy and random cells are built with a second argument of 2
     * and are not editable directly, only through their extended part.
     */
    private TableElement getWeightElement(Criterion crit) {
        dsCriterionFuzzyWeightElement el;
        if (Helper.isFuzzy(crit)) {
            el = new dsCriterionFuzzyWeightElement(crit, 2);
            el.setName(crit.getName());
            el.setEditable(false);
            el.setExtended(true);
            el.setExtendedEditable(true);
            return el;
        } else {
            // random weights are only shown for method type 6
            if (Helper.isRandom(crit) && Model.getInstance().getCurrentMethodType() == Helper.M_PROMAA) {
                dsCriterionRandomWeightElement e = new dsCriterionRandomWeightElement(crit, 2);
                e.setName(crit.getName());
                e.setEditable(false);
                e.setExtended(true);
                e.setExtendedEditable(true);
                return e;
            } else {
                dsCriterionNumberWeightElement f = new dsCriterionNumberWeightElement(crit);
                if (isBottomUp) {
                    f.setExtended(true);
                    f.setExtendedEditable(true);
                } else {
                    f.setExtended(false);
                    f.setExtendedEditable(false);
                }
                return f;
            }
        }
    }

    private void addCriterion(Criterion crit) {
        // Only leaf criteria that are not the root get a column; any other criterion is ignored
        // without error.
        if (!crit.isLeaf() || crit.isRoot()) return;
        ArrayList colData = new ArrayList();
        colData.add(new dsCriterionHeaderElement(crit, true));
        colData.add(new dsCriterionNameElement(crit));
        colData.add(new dsCriterionDescriptionElement(crit));

        colData.add(getScaleElement(crit));
        // The five cells must keep the row order HEADER, NAME, DESCRIPTION, SCALE, WEIGHT used
        // when the rows were first built.
        colData.add(getWeightElement(crit));

        addColumn(crit.getName(), crit, colData);
    }

    public void criterionAdded(CriterionAddedEvent e) {
        if (Helper.DEBUG) System.out.println("dsStructureCriterionFolderModel.criterionAdded - "+e.getSource().getName());
        addCriterion(e.getSource());
    }

    public void criterionChanged(CriterionChangedEvent e) {
        Criterion crit = e.getSource();
        
        // Columns are located by the criterion stored as the column object, which indexOf compares
        // with equals.
        int index = colObjects.indexOf(crit);
        // An unknown criterion is treated as new, so addCriterion still applies its leaf and root
        // filter.
        if (index == -1) {
            addCriterion(crit);
            return;
        }
        // A known leaf gets its whole column rebuilt in place, which also re-selects the weight
        // cell type; a criterion that is no longer a leaf loses its column.
        if (crit.isLeaf()) {
            ArrayList colData = new ArrayList();
            colData.add(new dsCriterionHeaderElement(crit, true));
            colData.add(new dsCriterionNameElement(crit));
            colData.add(new dsCriterionDescriptionElement(crit));
            colData.add(getScaleElement(crit));
            colData.add(getWeightElement(crit));
            setColumn(index, colData);
        } else {
            removeColumn(index);
        }
    }

    public void criterionRemoved(CriterionRemovedEvent e) {
        Criterion crit = e.getSource();
        int index = colObjects.indexOf(crit);
        removeColumn(index);
    }

    /**
     * Must be called before discarding the folder, otherwise the Model singleton keeps a reference
     * to it and keeps delivering criterion events.
     */
    public void clear() {
        Model.getInstance().removeCriterionAddedListener(this);
        Model.getInstance().removeCriterionChangedListener(this);
        Model.getInstance().removeCriterionRemovedListener(this);
    }
}
