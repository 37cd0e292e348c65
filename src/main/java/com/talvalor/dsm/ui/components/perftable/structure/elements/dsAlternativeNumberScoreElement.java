package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/**
 * TableElement for the numeric performance of an alternative on a criterion, or for its
 * score: the performance through the criterion's value function. On a fuzzy or random
 * criterion it stands for the crisp base value.
 */
public class dsAlternativeNumberScoreElement extends TableElement {
    private Alternative alt;
    private boolean isWeightScore = false;
    private boolean manualEdit = true;
    private boolean autoCommit = true;
    /** performance typed in and not written to the model yet */
    private DSMValue editedScore = null;

    public dsAlternativeNumberScoreElement(Criterion crit, Alternative alt) {
        this(crit, alt, false);
    }

    /**
     * @param isWeightScore the element shows the score instead of the performance
     */
    public dsAlternativeNumberScoreElement(Criterion crit, Alternative alt, boolean isWeightScore) {
        super(crit);
        this.alt = alt;
        this.isWeightScore = isWeightScore;
    }

    /** The score element of the same criterion and alternative as the performance element pare */
    public dsAlternativeNumberScoreElement(dsAlternativeNumberScoreElement pare) {
        this(pare.getValue(), pare.getAlternative(), true);
    }

    /** Overrode to replace type */
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }

    public Alternative getAlternative() { return alt; }

    public boolean isWeightScore() { return isWeightScore; }

    /** @return the performance, or the score; null if not set */
    public DSMValue getScore() {
        Criterion crit = getValue();
        DSMValue score;
        if (editedScore != null) score = editedScore;
        // a fuzzy or random criterion: the crisp base value kept beside its performance
        else if (Helper.isFuzzy(crit) || Helper.isRandom(crit)) score = crit.getScoreDouble(alt.getId());
        else score = crit.getScore(alt.getId());
        if (isWeightScore && score != null) return crit.calcValueFunc(score);
        return score;
    }

    /** Sets the performance; it is written to the model at once when auto commit is on */
    public void setScore(DSMValue score) {
        editedScore = score;
        if (autoCommit) commit();
    }

    /** Writes the performance typed in to the model */
    public void commit() {
        if (editedScore == null) return;
        DSMValue score = editedScore;
        editedScore = null;
        getValue().setScore(alt.getId(), score);
    }

    public boolean isManualEdit() { return manualEdit; }

    /** @param manualEdit false when the value is set only through the rating dialog */
    public void setManualEdit(boolean manualEdit) { this.manualEdit = manualEdit; }

    public boolean isAutoCommit() { return autoCommit; }
    public void setAutoCommit(boolean autoCommit) { this.autoCommit = autoCommit; }
}
