// Stand-in for Google Mobile Ads: ad loader events; all empty by default.
package com.google.android.gms.ads;

/**
 * Lacks onAdOpened, onAdClosed and onAdImpression, which the real AdListener also has.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
