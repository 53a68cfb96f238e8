/*
 * Four stages a fetch can be in: never started, under way, done, failed.
 */
package com.fentalix.ad.wrapper;

public enum FetchState {
    NEVER_GOT, GETTING, HAVE_GOT, GET_FAILED
}
