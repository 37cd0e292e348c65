/*
 * Integrator subclass whose two calculation hooks both throw UnsupportedOperationException, so
 * every getFuzzyIntegral call on it throws.
 */
package welvatix.utils.integral;

public class RectangleIntegral extends BaseIntegral{

    @Override
    protected double calculateUndefine() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected double calculateDefine() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
