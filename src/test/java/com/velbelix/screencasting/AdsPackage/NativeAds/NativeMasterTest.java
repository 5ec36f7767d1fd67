/*
 * Exercises NativeMaster's per-screen native ad flow on SelectLanguageActivity: AdMob ads cached
 * in NativeUtil under the screen's class name, reuse of a cached ad, reload after expiry, and the
 * Audience Network fallback when AdMob fails. Each test resets the shared ad state and starts the
 * activity itself, so network state can be set beforehand.
 */
package com.velbelix.screencasting.AdsPackage.NativeAds;

import static com.velbelix.screencasting.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velbelix.screencasting.R;
import com.velbelix.screencasting.SelectLanguageActivity;
import com.velbelix.screencasting.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeMasterTest {
    /**
     * Must equal the key the screen's load uses, its class name, for the map lookups below.
     */
    private static final String KEY = SelectLanguageActivity.class.getName();
    private final NativeUtil util = NativeUtil.INSTANCE;
    private SelectLanguageActivity activity;
    private CardView card;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAds();
    }

    private void start() {
        activity = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        card = activity.findViewById(R.id.cvNativeContainer);
    }

    /** The screen's load caches and shows a media ad; a cached ad shows at once; a 5-minute-old one is reloaded. */
    @Test
    public void loadCachesPerScreenAndReusesUntilExpired() {
        start();
        // Before the load finishes the card holds one child; the loaded ad view is then added as
        // child 1.
        assertEquals(1, card.getChildCount());
        idle(1000);
        NativeAd ad = util.getNativeAdMobHashMap().get(KEY);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertNotNull(((NativeAdView) card.getChildAt(1)).findViewById(R.id.adMedia));

        // With these arguments the cached ad is shown at once, without idling, in a layout that
        // has no media view.
        NativeMaster.INSTANCE.loadNativeJava(activity, false, card, false);
        NativeAdView banner = (NativeAdView) card.getChildAt(2);
        assertNull(banner.findViewById(R.id.adMedia));
        assertEquals("Placeholder ad", ((TextView) banner.findViewById(R.id.adHeadline)).getText().toString());

        // Backdating the load time by 5 × 60 × 1000 = 300,000 ms makes the cached ad count as
        // expired.
        util.getNativeAdMobLoadTime().put(KEY, System.currentTimeMillis() - 5 * 60 * 1000);
        NativeMaster.INSTANCE.loadNativeJava(activity, true, card, true);
        // The expired entry is dropped at once, and a third child appears before the new load
        // completes.
        assertFalse(util.getNativeAdMobHashMap().containsKey(KEY));
        assertEquals(3, card.getChildCount());
        idle(1000);
        assertNotSame(ad, util.getNativeAdMobHashMap().get(KEY));
        // Confirms the first ad was really cached, so the assertNotSame above compared two ads
        // rather than nulls.
        assertNotNull(ad);
        assertEquals(4, card.getChildCount());
    }

    /** A failed AdMob load loads and shows an Audience Network ad, then shows the cached one at once. */
    @Test
    public void failedAdMobLoadFallsBackToAudienceNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Being offline during start makes the AdMob load fail; the saved network is restored
        // right after so the fallback load can succeed.
        TestSupport.goOffline();
        start();
        shadowOf(cm).setActiveNetworkInfo(online);
        ViewGroup fb = activity.findViewById(R.id.fbNativeAdContainer);
        idle(1000);
        // The fallback needs a second idle: one second after start, the Audience Network container
        // is still empty.
        assertEquals(0, fb.getChildCount());
        idle(1000);
        com.facebook.ads.NativeAd fbAd = util.getNativeFbHashMap().get(KEY);
        assertNotNull(fbAd);
        assertEquals(View.VISIBLE, fb.getVisibility());
        assertTitle(fb.getChildAt(0));

        TestSupport.goOffline();
        // Offline again, the call finds the cached Audience Network ad and adds a second view for
        // it, keeping the same ad object.
        NativeMaster.INSTANCE.loadNativeJava(activity, false, card, false);
        idle(1000);
        assertEquals(2, fb.getChildCount());
        assertTitle(fb.getChildAt(1));
        assertSame(fbAd, util.getNativeFbHashMap().get(KEY));
    }

    private static void assertTitle(View ad) {
        assertEquals("Placeholder advertiser", ((TextView) ad.findViewById(R.id.nativeAdTitle)).getText().toString());
    }
}
