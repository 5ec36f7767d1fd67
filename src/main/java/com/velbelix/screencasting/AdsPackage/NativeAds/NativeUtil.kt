/*
 * Process-wide cache of loaded AdMob and Audience Network native ads, each map paired with a map
 * of load times under the same key.
 */
package com.velbelix.screencasting.AdsPackage.NativeAds

/**
 * Native ads cached per screen, keyed by the screen's class name, with their load times (ms).
 */
object NativeUtil {
    var nativeAdMobHashMap: HashMap<String, com.google.android.gms.ads.nativead.NativeAd>? = HashMap()
    var nativeAdMobLoadTime: HashMap<String, Long>? = HashMap()
    var nativeFbHashMap: HashMap<String, com.facebook.ads.NativeAd>? = HashMap()
    var nativeFbLoadTime: HashMap<String, Long>? = HashMap()
}
