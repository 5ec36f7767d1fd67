/*
 * Declares a single callback, ActionAfterAd, taking no arguments and returning nothing.
 */
package com.velbelix.screencasting.AdsPackage;

public interface ActionOnAdClosedListener {
    void ActionAfterAd();
}
