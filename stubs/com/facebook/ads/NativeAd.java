// Stand-in for Meta Audience Network: a placeholder native ad; no network is reached.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.StandInNetwork;

public class NativeAd implements Ad {
    private final Context context;
    private boolean loaded;

    /**
     * placementId is ignored; the real ad loads for that placement.
     */
    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /** Answers 1 s later (a simulated round trip) on the main thread: onAdLoaded(this), or onError when offline. */
    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config.listener;
        StandInNetwork.answerLater(context, online -> {
            if (online) {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(this);
                }
            } else if (listener != null) {
                listener.onError(this, new AdError(1000, "No network connection"));
            }
        });
    }

    /**
     * Empty here; the real method detaches the ad from the views it was registered on.
     */
    public void unregisterView() {
    }

    /**
     * Empty here, so no clicks or impressions are tracked, unlike the real registration.
     */
    public void registerViewForInteraction(View view, MediaView mediaView,
            List<View> clickableViews) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
            List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return loaded ? "Placeholder advertiser" : null;
    }

    public String getAdBodyText() {
        return loaded ? "This is a placeholder native ad." : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public String getSponsoredTranslation() {
        return loaded ? "Sponsored" : null;
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        private NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static final class NativeLoadAdConfig {
        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
