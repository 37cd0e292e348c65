/*
 * Pairs a random-type criterion with a weight type and resolves which of the criterion's weights a
 * cell shows.
 */
package com.talvalor.dsm.ui.components.perftable.structure.elements;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.components.perftable.elements.TableElement;

/**
 * TableElement for local and global weight of criterion, random type
 */
public class dsCriterionRandomWeightElement extends TableElement {
    /**
     * These are the weight type codes for local, normalized local and global weight in the model;
     * getWeight maps each code to a Criterion getter.
     */
    public static final int WEIGHT_LOCAL = 0;
    public static final int WEIGHT_LOCAL_NORM = 1;
    public static final int WEIGHT_GLOBAL = 2;
    
    private int weightType;
    /**
     * This is free label text set from outside; getWeight does not read it.
     */
    private String name;
    
    public dsCriterionRandomWeightElement(Criterion cr, int weightType){
        super(cr);
        this.weightType = weightType;
    }

    /** Overrode to replace type */
    public Criterion getValue(){
        return (Criterion)super.getValue();
    }
    
    public int getWeightType(){
        return weightType;
    }
    
    /** Returns the weight selected by the weight type */
    public DSMValue getWeight() {
        // Returns null when no criterion is held or the weight type is not one of the three codes,
        // for example a type of 5.
        Criterion cr = getValue();
        if (cr == null) {
            return null;
        }
        switch (weightType) {
            case WEIGHT_LOCAL:
                return cr.getWeight();
            case WEIGHT_LOCAL_NORM:
                return cr.getWeightNorm();
            case WEIGHT_GLOBAL:
                return cr.getWeightInModel();
            default:
                return null;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
