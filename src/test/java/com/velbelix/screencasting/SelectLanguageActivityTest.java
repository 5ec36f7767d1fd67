/*
 * Robolectric tests for the language picker and for testactivity. Each card click is checked for
 * the stored code, the resources' locale, the JVM default locale, and a started MainActivity with
 * the picker finishing. Back and Up are checked against the interstitial flow once the native ad
 * has loaded.
 */
package com.velbelix.screencasting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import locale.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetAds();
    }

    @After
    public void tearDown() {
        // Card clicks change the JVM-wide default locale, so it is put back to US for the tests
        // that follow.
        Locale.setDefault(Locale.US);
    }

    static void assertOpensNewHome(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Job 13: each of the ten cards stores and applies its code, then opens a new Home. */
    @Test
    public void eachCardStoresAndAppliesItsLanguage() {
        int[] cards = {R.id.button_english, R.id.button_french, R.id.button_afrikaans, R.id.button_arabic,
                R.id.button_portuguese, R.id.button_urdu, R.id.button_spanish, R.id.button_hindi,
                R.id.button_indonesian, R.id.button_russian};
        // Parallel to cards: entry i is the code card i must store, so both arrays must keep the
        // same order and length.
        String[] codes = {"en", "fr", "af", "ar", "pt", "ur", "es", "hi", "in", "ru"};
        for (int i = 0; i < cards.length; i++) {
            // A fresh activity for each card, since each click finishes the one it is on.
            SelectLanguageActivity activity = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
            activity.findViewById(cards[i]).performClick();
            assertEquals(codes[i], activity.getSharedPreferences("language_prefs", 0)
                    .getString(LocaleHelper.KEY_LANGUAGE, null));
            // Java's Locale may rewrite legacy codes such as "in", so the expected language passes
            // through Locale just as the configuration's does, while the stored preference must
            // still equal the raw code.
            String language = new Locale(codes[i]).getLanguage();
            assertEquals(language, activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals(language, Locale.getDefault().getLanguage());
            assertOpensNewHome(activity);
        }
    }

    /** Job 13: native ad shown; Back waits for the interstitial, then a new Home; Up likewise. */
    @Test
    public void nativeAdThenBackAndUpOpenNewHome() {
        SelectLanguageActivity activity = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        // One second of looper time lets the native ad load answer and be placed in the container.
        TestSupport.idle(1000);
        ViewGroup container = activity.findViewById(R.id.cvNativeContainer);
        boolean hasAd = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            hasAd |= container.getChildAt(i) instanceof NativeAdView;
        }
        assertTrue(hasAd);
        activity.onBackPressed();
        // Back shows a dialog and starts nothing yet; the home screen opens only after two more
        // seconds.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.idle(2000);
        assertOpensNewHome(activity);
        SelectLanguageActivity other = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        assertTrue(other.onSupportNavigateUp());
        assertOpensNewHome(other);
    }

    /** Job 14: testactivity shows its layout. */
    @Test
    public void testactivityShowsItsLayout() {
        Activity activity = Robolectric.buildActivity(testactivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Test", ((TextView) root.getChildAt(0)).getText().toString());
    }
}
