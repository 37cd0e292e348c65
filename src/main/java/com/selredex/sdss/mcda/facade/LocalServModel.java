/*
 * Creates one shared Model on the first getModel call, initialised with null, and returns it
 * afterwards.
 */
package com.selredex.sdss.mcda.facade;

public class LocalServModel {
    private static Model serverModel = null;

    public static Model getModel() {
        if (serverModel == null) {
            serverModel = new Model();
            serverModel.init(null);
        }
        return serverModel;
    }
}
