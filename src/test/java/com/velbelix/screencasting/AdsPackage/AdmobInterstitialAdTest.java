/*
 * Drives the AdmobInterstitialAd singleton under Robolectric, checking request deduplication, the
 * loading dialog and delayed show, and the cooldown. It also checks that callers' actions and
 * splash answers always run, counting them in one AtomicInteger while time is moved on through
 * TestSupport.idle.
 */
package com.velbelix.screencasting.AdsPackage;

import static android.os.Looper.getMainLooper;
import static com.velbelix.screencasting.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.velbelix.screencasting.TestSupport;
import com.velbelix.screencasting.testactivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdmobInterstitialAdTest {
    /**
     * INSTANCE is one object kept between tests, which is why setUp resets the ad state before
     * building a fresh activity.
     */
    private final AdmobInterstitialAd ads = AdmobInterstitialAd.INSTANCE;
    private final AtomicInteger runs = new AtomicInteger();
    /**
     * The Java listener and the Kotlin lambda bump the same counter, so runs tells how many
     * actions or answers fired; the lambda must return Unit.INSTANCE.
     */
    private final AdmobInterstitialAd.AdShowListener action = runs::incrementAndGet;
    private final Function0<Unit> answer = () -> { runs.incrementAndGet(); return Unit.INSTANCE; };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAds();
        activity = Robolectric.buildActivity(testactivity.class).setup().get();
    }

    /** One request at a time; dialog, ad 1.5 s later, action on close; 12 s cooldown for shows and loads. */
    @Test
    public void showsReadyAdThenRunsActionAndHoldsCooldown() {
        ads.loadAd(activity);
        Object request = ads.getAdLoadCallBack();
        ads.loadAd(activity);
        // A second loadAd while the first is pending keeps the same callback, so no second request
        // starts.
        assertSame(request, ads.getAdLoadCallBack());
        idle(1000);
        assertTrue(ads.isAdLoadedButNotShown());

        ads.showAd(activity, action);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 1499 stops one step short of the 1.5 s delay, so the dialog is still up; the next single
        // task shows the ad and dismisses the dialog.
        idle(1499);
        assertTrue(dialog.isShowing());
        shadowOf(getMainLooper()).runOneTask();
        assertFalse(dialog.isShowing());
        // The action waits for the ad to close, which happens only once the remaining tasks run in
        // idle(0).
        assertEquals(0, runs.get());
        idle(0);
        assertEquals(1, runs.get());

        ads.loadAd(activity);
        // Inside the cooldown, loadAd sends no request, yet loadAdForSplash still loads an ad;
        // showAd then runs the action straight away, with no new dialog, while that ad stays
        // unshown.
        assertFalse(ads.getAdmobInterstitialRequestSent());
        ads.loadAdForSplash(activity, () -> Unit.INSTANCE);
        idle(1000);
        ads.showAd(activity, action);
        assertEquals(2, runs.get());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ads.isAdLoadedButNotShown());
    }

    /** A ready ad on a finishing screen shows no dialog, yet the action runs and the flag clears. */
    @Test
    public void readyAdOnFinishingScreenStillRunsAction() {
        ads.loadAd(activity);
        idle(1000);
        activity.finish();
        ads.showAd(activity, action);
        idle(1500);
        assertEquals(1, runs.get());
        // The showing flag is cleared even though nothing appeared on the finishing activity.
        assertFalse(ads.getAdmobInterstitialAdShowing());
    }

    /** With no ad ready the action runs at once and a load starts; a failed load allows a retry. */
    @Test
    public void noReadyAdRunsActionAtOnceAndLoads() {
        TestSupport.goOffline();
        ads.showAd(activity, action);
        assertEquals(1, runs.get());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ads.getAdmobInterstitialRequestSent());
        idle(1000);
        // Offline, the load fails within a second and the request flag clears, so a later call may
        // retry.
        assertFalse(ads.getAdmobInterstitialRequestSent());
    }

    /** The splash load answers on success, when an ad is already loaded, and on failure. */
    @Test
    public void splashLoadAlwaysAnswers() throws Exception {
        ads.loadAdForSplash(activity, answer);
        idle(1000);
        assertEquals(1, runs.get());
        ads.loadAdForSplash(activity, answer);
        // This answer is waited for in real time, up to 30 × 100 ms = 3 s, stopping as soon as it
        // arrives.
        for (int i = 0; i < 30 && runs.get() < 2; i++) Thread.sleep(100);
        assertEquals(2, runs.get());

        TestSupport.resetAds();
        TestSupport.goOffline();
        ads.loadAdForSplash(activity, answer);
        idle(1000);
        assertEquals(3, runs.get());
    }
}
