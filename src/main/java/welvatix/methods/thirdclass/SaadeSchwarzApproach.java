/*
 * For a chosen object, scores every other object by adding two MathHelpUtils.getHemingDistance
 * values. Both are measured from the chosen object's fuzzy number to singletons, one placed at the
 * larger sup of the pair and one at the larger inf. The object's own entry is 1.0.
 */
package welvatix.methods.thirdclass;

import valletia.core.FuzzyNumber;
import valletia.core.SingletonFuzzyNumber;

import welvatix.core.RatedObject2;
import welvatix.utils.MathHelpUtils;

import java.util.ArrayList;

public class SaadeSchwarzApproach extends ThirdClassApproach{    
    public SaadeSchwarzApproach(ArrayList<RatedObject2> arrro) {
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
                
                double sup_fn = MathHelpUtils.getSup(fn);
                double sup_fn2 = MathHelpUtils.getSup(fn2);
                
                double m1 = MathHelpUtils.getMaxDouble(sup_fn, sup_fn2);
                // Example: sups of 5 and 7 give m1 = 7, so the distance runs from fn to the
                // singleton at 7; fn2 affects only where the singletons sit and is never measured
                // itself.
                double Pss_1 = MathHelpUtils.getHemingDistance(fn, new SingletonFuzzyNumber(m1));
                
                double inf_fn = MathHelpUtils.getInf(fn);
                double inf_fn2 = MathHelpUtils.getInf(fn2);
                
                double m2 = MathHelpUtils.getMaxDouble(inf_fn, inf_fn2);
                double Pss_2 = MathHelpUtils.getHemingDistance(fn, new SingletonFuzzyNumber(m2));
                
                ro.addPairwiseCharact(ro2.getName(), Pss_1 + Pss_2);
            }
            else{
                ro.addPairwiseCharact(ro.getName(), 1.0);
            }
        }        
    }

}
