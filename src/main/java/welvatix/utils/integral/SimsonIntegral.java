/*
 * Both calculation hooks throw UnsupportedOperationException, so any getFuzzyIntegral call on this
 * integrator throws.
 */
package welvatix.utils.integral;

public class SimsonIntegral extends BaseIntegral{

    @Override
    protected double calculateUndefine() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected double calculateDefine() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
