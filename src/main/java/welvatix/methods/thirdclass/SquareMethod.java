/*
 * Compares each pair of objects by building one fuzzy number from both ratings with
 * TransformationMethod and a SubFunction at 10 levels. It then records the ratio of a bounded
 * integral of that number to its full integral, both taken from TrapezoidIntegral. The object's
 * own entry is 1.0.
 */
package welvatix.methods.thirdclass;

import valletia.core.FuzzyNumber;
import valletia.core.math.SubFunction;
import valletia.core.math.TransformationMethod;

import welvatix.core.RatedObject2;
import welvatix.exception.InvalidInputException;
import welvatix.utils.integral.TrapezoidIntegral;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SquareMethod extends ThirdClassApproach{
    /**
     * A single integrator instance is kept per method object and reused for every pair.
     */
    private TrapezoidIntegral rec = new TrapezoidIntegral();
 
    public SquareMethod(ArrayList<RatedObject2> arrro) {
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
    
    public double getCompareResult(FuzzyNumber fn1, FuzzyNumber fn2){
        int dl = 10;
        SubFunction sb = new SubFunction();
        
        FuzzyNumber[] args = { fn1, fn2 };
        FuzzyNumber sub_fn = TransformationMethod.calculate(args, sb, dl);
        
        double Mf = 0.0;
        try {
            // M1 integrates with bound 0.0 and mode "down", M2 is the integral with no bounds
            // given, and Mf is M1 / M2.
            double M1 = rec.getFuzzyIntegral(sub_fn, 0.0, "down");
            double M2 = rec.getFuzzyIntegral(sub_fn);
            
            Mf = M1 / M2;
            
        } catch (InvalidInputException ex) {
            // If either integral throws InvalidInputException, the error is logged and Mf stays
            // 0.0, so the pair is recorded as 0.0.
            Logger.getLogger(SquareMethod.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return Mf;
    }    
}
