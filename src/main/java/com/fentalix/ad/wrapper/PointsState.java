/*
 * Stages of the points-balance read; AdActionHandler starts at NEVER_GOT and subclasses move it
 * through setState.
 */
package com.fentalix.ad.wrapper;

public enum PointsState {
    NEVER_GOT, GETTING, HAVE_GOT, GET_FAILED
}
