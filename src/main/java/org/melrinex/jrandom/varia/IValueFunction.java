package org.melrinex.jrandom.varia;

/**
 * Monotone value function applied to a random value.
 */
public interface IValueFunction {
    /**
     * Must be monotone on the range of the source distribution, because only the images of its two
     * bounds are compared.
     */
    double valueFunc(double x);
}
