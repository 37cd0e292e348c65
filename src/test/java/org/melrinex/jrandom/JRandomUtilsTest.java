/*
 * Checks that createJRandomValueFunc maps a random value through a function: the mean of each
 * image matches its exact expectation within 0.005. It also checks that the image of a delta is
 * again a delta with the exact value.
 */
package org.melrinex.jrandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JRandomUtilsTest {

    @Test
    public void meanOfValueFunctionImage() {
        JRandomUtils utils = new JRandomUtils();
        JRandom x = JRandom.createUniformLR(0, 2);
        // X uniform on [0, 2]: E[X^2/4] = 1/3, E[1 - X^2/4] = 2/3
        assertEquals(1 / 3., utils.createJRandomValueFunc(v -> v * v / 4, x).aver(), 0.005);
        assertEquals(2 / 3., utils.createJRandomValueFunc(v -> 1 - v * v / 4, x).aver(), 0.005);
        // clamped at 1 beyond the scale [0, 1]: half the mass sits at 1, E = 0.25 + 0.5
        assertEquals(0.75, utils.createJRandomValueFunc(v -> Math.min(v, 1), x).aver(), 0.005);

        JRandom image = utils.createJRandomValueFunc(v -> v * v / 4, JRandom.createDelta(1));
        assertTrue(image.deltaFlag);
        // The delta at 1 maps to 1 × 1/4 = 0.25 exactly, hence the tolerance 0.
        assertEquals(0.25, image.aver(), 0);
    }
}
