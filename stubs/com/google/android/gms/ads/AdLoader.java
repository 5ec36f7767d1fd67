// Stand-in for Google Mobile Ads: loads a placeholder native ad; no network is reached.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import standin.StandInNetwork;

public final class AdLoader {
    private final Context context;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    /** Answers 1 s later (a simulated round trip) on the main thread: a placeholder ad, or a network error when offline. */
    public void loadAd(AdRequest adRequest) {
        StandInNetwork.answerLater(context, online -> {
            if (!online) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(2, "No network connection"));
                }
                return;
            }
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(new PlaceholderNativeAd());
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * adUnitId is ignored; the real loader requests ads for that unit.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        /**
         * The options are dropped here; the real builder applies them to loaded ads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /**
     * Fixed text and a null icon; a real native ad carries the advertiser's content.
     */
    private static final class PlaceholderNativeAd extends NativeAd {
        private final MediaContent mediaContent = new PlaceholderMediaContent();

        @Override
        public String getHeadline() {
            return "Placeholder ad";
        }

        @Override
        public String getBody() {
            return "This is a placeholder native ad.";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public NativeAd.Image getIcon() {
            return null;
        }

        @Override
        public MediaContent getMediaContent() {
            return mediaContent;
        }
    }

    private static final class PlaceholderMediaContent implements MediaContent {
        private final VideoController videoController = new VideoController();

        @Override
        public VideoController getVideoController() {
            return videoController;
        }
    }
}
