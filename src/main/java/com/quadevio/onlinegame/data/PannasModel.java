/*
 * Holds the pannas of one digit, split into single, double and triple lists, as Pannas.getPannas
 * builds them. The constructor keeps the given list references and each getter returns the same
 * reference, so any caller that changes a list changes it for every holder of this model.
 */
package com.quadevio.onlinegame.data;

import java.util.List;

/** The single, double and triple pannas of one digit. */
public class PannasModel {

    private final List<String> singlePanna;
    private final List<String> doublePanna;
    private final List<String> triplePanna;

    PannasModel(List<String> singlePanna, List<String> doublePanna, List<String> triplePanna) {
        this.singlePanna = singlePanna;
        this.doublePanna = doublePanna;
        this.triplePanna = triplePanna;
    }

    public List<String> getSinglePanna() {
        return singlePanna;
    }

    public List<String> getDoublePanna() {
        return doublePanna;
    }

    public List<String> getTriplePanna() {
        return triplePanna;
    }
}
