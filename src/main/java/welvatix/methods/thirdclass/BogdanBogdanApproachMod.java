/*
 * Computes pairwise preference degrees between the fuzzy ratings of objects in a shared list,
 * giving a chosen object one value for each other object and 1.0 for itself. Both numbers are
 * converted to piecewise form and cut at common decomposition levels. A clipped overlap ratio is
 * computed per cut, and these ratios are averaged with weights taken from the cut widths and the
 * cut's level.
 */
package welvatix.methods.thirdclass;

import valletia.core.AlphaCut;
import valletia.core.FuzzyNumber;
import valletia.core.PiecewiseFuzzyNumber;

import welvatix.core.RatedObject2;
import welvatix.utils.FuzzyNumberUtils;

import java.util.ArrayList;

public class BogdanBogdanApproachMod extends ThirdClassApproach{
    public BogdanBogdanApproachMod(ArrayList<RatedObject2> arrro) {
        this.arrro = arrro;
    }
    
    @Override
    public void calculateCharact(int ind){
        RatedObject2 ro = arrro.get(ind);
        int size = arrro.size();
        
        for (int i = 0; i < size; i++){
            if (i != ind){
                RatedObject2 ro2 = arrro.get(i);

                FuzzyNumber fn = ro.getFuzzyNumber();
                FuzzyNumber fn2 = ro2.getFuzzyNumber();
                ro.addPairwiseCharact(ro2.getName(), getCompareResult(fn, fn2));
            }
            else{
                ro.addPairwiseCharact(ro.getName(), 1.0);
            }
        }        
    }

    /**
     * Returns the weighted degree of fn1 over fn2; 10 levels are requested, and dl then takes the
     * count actually produced.
     */
    public double getCompareResult(FuzzyNumber fn1, FuzzyNumber fn2){  
        int dl = 10;
        
        FuzzyNumber[] inputArgs = { fn1, fn2 };
        PiecewiseFuzzyNumber[] args = FuzzyNumberUtils.convertToPiecewise(inputArgs);
        double[] levels = FuzzyNumberUtils.getDecompositionLevels(args, dl);
        dl = levels.length;
        
        AlphaCut[][] cuts = FuzzyNumberUtils.getAlphaCutsForEachArgument(args, levels);
        
        double result = getMembershipDegreeByAlphaCuts(cuts[0], cuts[1]);
        
        return result;
    }
    
    private static final double getMembershipDegreeByAlphaCuts(final AlphaCut[] cuts1, final AlphaCut[] cuts2) {

        // Disjoint first cuts return early: 0.0 when A ends before B begins, and 1.0 when A starts
        // after B ends.
        if (cuts1[0].getRight() < cuts2[0].getLeft()){
            return 0.0;
        }
        if (cuts1[0].getLeft() > cuts2[0].getRight()){
            return 1.0;
        }   
        int dl = cuts1.length;

        double numerator = 0.0;
        double denominator = 0.0;

        double lengthA = 0.0;
        double lengthB = 0.0;
        double cimd = 0.0;
        double a1 = 0.0;
        double a2 = 0.0;
        double b1 = 0.0;
        double b2 = 0.0;

        for (int i = 0; i < dl; i++) {

            a1 = cuts1[i].getLeft();
            a2 = cuts1[i].getRight();
            b1 = cuts2[i].getLeft();
            b2 = cuts2[i].getRight();

            lengthA = a2 - a1;
            lengthB = b2 - b1;

            // Only cuts where both widths are zero are skipped; a cut with just one zero width
            // still passes but adds zero weight.
            if (lengthA + lengthB == 0.0){
                continue;
            }

            // Example: A=[0,2] and B=[1,3] give (2-1)/(2+2)=0.25, which is then clipped into
            // [0,1].
            cimd = (a2 - b1) / (b2 - b1 + a2 - a1);
            if (cimd > 1.0){
                cimd = 1.0;
            }
            if (cimd < 0.0){
                cimd = 0.0;
            }

            // The weight is the width product times the level of A's cut; for example, level 0.5
            // with widths 2 and 2 and a ratio of 0.25 adds 0.5 to the numerator and 2.0 to the
            // denominator.
            numerator += lengthA * lengthB * cimd * cuts1[i].getLevel();
            denominator += lengthA * lengthB * cuts1[i].getLevel();

        }        

        double result = numerator / denominator;

        return result;
    }

}
