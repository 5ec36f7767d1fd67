/*
 * Robolectric tests for the splash screen's gate. The progress bar shows until the splash ad's
 * load answers, fails or a 10 s fallback fires, and then the Go button replaces it. Go either
 * opens MainActivity with slide animations and finishes, or, offline, only shows a toast and
 * stays.
 */
package com.velbelix.screencasting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetAds();
    }

    private SplashScreen start() {
        return Robolectric.buildActivity(SplashScreen.class, new Intent()).setup().get();
    }

    /** Job 1: progress until the splash ad answers, then Go opens Home with the slide animations. */
    @Test
    public void goOpensHomeOnceAdAnswered() {
        SplashScreen splash = start();
        assertEquals(View.VISIBLE, splash.progressBar.getVisibility());
        assertEquals(View.GONE, splash.lottie_btn_go.getVisibility());
        TestSupport.idle(1000);
        assertEquals(View.VISIBLE, splash.lottie_btn_go.getVisibility());
        assertEquals(View.GONE, splash.progressBar.getVisibility());

        splash.lottie_btn_go.performClick();
        assertTrue(ShadowLog.getLogsForTag("Log_Helper").stream().anyMatch(l -> l.msg.contains("GoBtnClick")));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.anim_slide_in_left, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_slide_out_left, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    /** Job 1: offline, the failed ad still reveals Go, and Go only toasts and stays. */
    @Test
    public void goOfflineToastsAndStays() {
        // Must run before start, so that the ad load made during setup already sees no network.
        TestSupport.goOffline();
        SplashScreen splash = start();
        TestSupport.idle(1000);
        assertEquals(View.VISIBLE, splash.lottie_btn_go.getVisibility());
        splash.lottie_btn_go.performClick();
        assertEquals("Please connect to internet before continuing.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    /** Job 1: with no ad answer, the 10 s countdown reveals Go. */
    @Test
    public void fallbackRevealsGoAfterTenSeconds() throws Exception {
        SplashScreen splash = start();
        // Sleeps in real time instead of advancing the looper clock with idle, then runs whatever
        // the main looper now has due, so this test takes over ten seconds.
        Thread.sleep(10_500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.lottie_btn_go.getVisibility());
        assertEquals(View.GONE, splash.progressBar.getVisibility());
    }
}
