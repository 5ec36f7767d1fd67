/*
 * Static helpers shared by the Robolectric tests. resetAds reaches AdmobInterstitialAd's static
 * fields by reflection and empties NativeUtil's caches; it belongs in @Before, ahead of building
 * any activity. goOffline and idle drive connectivity and the main looper's clock.
 */
package com.velbelix.screencasting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd;
import com.velbelix.screencasting.AdsPackage.NativeAds.NativeUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Shared test helpers: resets the app's process-wide ad state, and drives the device's side. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Clears the interstitial's and the native-ad cache's static state left by another test. */
    public static void resetAds() throws Exception {
        for (String name : new String[]{"mInterstitialAd", "mProgressDialog", "adLoadCallBack"}) {
            // A null receiver addresses static fields; a renamed field fails here with
            // NoSuchFieldException instead of leaving stale state behind.
            field(name).set(null, null);
        }
        for (String name : new String[]{"isAdLoadedButNotShown", "admobInterstitialRequestSent", "admobInterstitialAdShowing"}) {
            // setBoolean here and setLong below need primitive boolean and long fields, or they
            // throw IllegalArgumentException.
            field(name).setBoolean(null, false);
        }
        field("nextAdTime").setLong(null, 0L);
        NativeUtil.INSTANCE.getNativeAdMobHashMap().clear();
        NativeUtil.INSTANCE.getNativeAdMobLoadTime().clear();
        NativeUtil.INSTANCE.getNativeFbHashMap().clear();
        NativeUtil.INSTANCE.getNativeFbLoadTime().clear();
    }

    public static Field field(String name) throws Exception {
        // getDeclaredField finds only fields declared on AdmobInterstitialAd itself, and
        // setAccessible lets private ones be written.
        Field field = AdmobInterstitialAd.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The device reports no active network (Robolectric's default is a connected one). */
    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper's work due within the given milliseconds (the stand-ins answer after 1 s). */
    public static void idle(long millis) {
        // Advances the main looper's clock by millis and runs each task that falls due, in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
