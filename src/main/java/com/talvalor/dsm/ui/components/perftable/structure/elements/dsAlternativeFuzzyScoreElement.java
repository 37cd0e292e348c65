package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/**
 * TableElement for the fuzzy performance of an alternative on a criterion, or for its
 * score: the performance through the criterion's value function.
 */
public class dsAlternativeFuzzyScoreElement extends TableElement {
    private Alternative alt;
    private boolean isWeightScore = false;

    public dsAlternativeFuzzyScoreElement(Criterion crit, Alternative alt) {
        this(crit, alt, false);
    }

    /**
     * @param isWeightScore the element shows the score instead of the performance
     */
    public dsAlternativeFuzzyScoreElement(Criterion crit, Alternative alt, boolean isWeightScore) {
        super(crit);
        this.alt = alt;
        this.isWeightScore = isWeightScore;
    }

    /** The score element of the same criterion and alternative as the performance element pare */
    public dsAlternativeFuzzyScoreElement(dsAlternativeFuzzyScoreElement pare) {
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
        DSMValue score = getValue().getScore(alt.getId());
        if (isWeightScore && score != null) return getValue().calcValueFunc(score);
        return score;
    }
}
