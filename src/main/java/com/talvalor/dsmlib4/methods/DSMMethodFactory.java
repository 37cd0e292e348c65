/*
 * Maps an integer method type code to a new DSMMethod subclass built on the given model, id, title
 * and description. Codes 1 to 9 each select one class, and any other code yields null, so callers
 * must check the result.
 */
package com.talvalor.dsmlib4.methods;

import com.talvalor.dsmlib4.DSMModel;

/**
 *
 * Creates methods of different type
 *
 */
public class DSMMethodFactory {
    public static DSMMethod createMethod(DSMModel model, long id, int type) {
        // Short form that passes no title or description.
        return createMethod(model, id, type, null, null);
    }

    public static DSMMethod createMethod(DSMModel model, long id, int type, String title, String description) {
        switch (type) {
            case 1:
                return new DSMMavt(model, id, title, description);
            case 2:
                return new DSMTopsis(model, id, title, description);
            case 3:
                return new DSMAhp(model, id, title, description);
            case 4:
                return new DSMPromethee(model, id, title, description);
            case 5:
                return new DSMMaut(model, id, title, description);
            case 6:
                return new DSMPromaa(model, id, title, description);
            case 7:
                return new DSMFmavt(model, id, title, description);
            case 8:
                return new DSMFmaa(model, id, title, description);
            case 9:
                return new DSMFlowSort(model, id, title, description);
        }
        // Reached for any code outside 1 to 9.
        return null;
    }
}
