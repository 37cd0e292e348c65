package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/**
 * TableElement for the profile of a category on a criterion (FlowSort): its centre, or its
 * left and right bounds.
 */
public class dsCategoryNumberElement extends TableElement {
    private Category cat;
    /** 0 - centre, 1 - left bound, 2 - right bound */
    private int type = 0;
    /**
     * Starts true, so the value may be typed in until a caller turns it off.
     */
    private boolean manualEdit = true;

    /**
     * The criterion is the element's value; the category only picks which profile on it is read.
     */
    public dsCategoryNumberElement(Category cat, Criterion crit) {
        super(crit);
        this.cat = cat;
    }

    /** Overrode to replace type */
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }

    public Category getCategory() { return cat; }

    public int getType() { return type; }

    /** @param type 0 - centre, 1 - left bound, 2 - right bound */
    public void setType(int type) { this.type = type; }

    /** @return the centre, the left or the right bound, as the type says */
    public DSMValue getScoreByType() {
        Criterion crit = getValue();
        // Any type other than 1 or 2, out-of-range ones included, reads the centre.
        if (type == 1) return toValue(crit.getCatScoreLeft(cat));
        if (type == 2) return toValue(crit.getCatScoreRight(cat));
        return toValue(crit.getCatScoreCenter(cat));
    }

    /** @return the centre for centroid profiles, else the left and right bounds */
    public DSMValue[] getScore() {
        Criterion crit = getValue();
        // Centroid profiles give one value and interval profiles two, so callers must check the
        // length.
        if (Model.getInstance().isCentroid()) return new DSMValue[] {toValue(crit.getCatScoreCenter(cat))};
        return new DSMValue[] {toValue(crit.getCatScoreLeft(cat)), toValue(crit.getCatScoreRight(cat))};
    }

    /** Writes the centre, the left or the right bound, as the type says */
    public void setScoreByType(double score) {
        // Same mapping as getScoreByType: every other type writes the centre.
        Criterion crit = getValue();
        if (type == 1) crit.setCatScoreLeft(cat, score);
        else if (type == 2) crit.setCatScoreRight(cat, score);
        else crit.setCatScoreCentr(cat, score);
    }

    public boolean isManualEdit() { return manualEdit; }

    /** @param manualEdit false when the value is set only through the rating dialog */
    public void setManualEdit(boolean manualEdit) { this.manualEdit = manualEdit; }

    /**
     * A missing score stays null rather than becoming a DSMDouble, so the editor can show it
     * empty.
     */
    private static DSMValue toValue(Double score) {
        return score == null ? null : new DSMDouble(score);
    }
}
