/*
 * Stand-in for the offers-wall service's points callback. The real service's library is not
 * served by any registry; this interface carries only the two answers the app receives.
 */
package com.mobiware;

public interface UpdatePointsNotifier {
    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
