/*
 * Declares one callback, onNativeFailed, that takes no arguments and returns nothing.
 */
package com.velbelix.screencasting.AdsPackage.NativeAds;

public interface ActionOnNativeAdListener {
    public void onNativeFailed();
}
