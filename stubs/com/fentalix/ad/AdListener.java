/*
 * Stand-in for the push-ad service's listener type, which no registry serves. The app only
 * registers itself as one, so it has no members.
 */
package com.fentalix.ad;

public interface AdListener {
}
