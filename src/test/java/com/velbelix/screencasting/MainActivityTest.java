/*
 * Checks MainActivity's home screen under Robolectric: the saved language and native ad on start,
 * the buttons that open other screens or store pages, and how the cast button picks and remembers
 * an action. It also covers the media permission flow across SDK levels and the dialog for a
 * cancelled update. Helpers start the activity, tap a button and return the intent it started,
 * register an activity for an action, and read the cast id saved in "myPrefs".
 */
package com.velbelix.screencasting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import locale.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The action the cast button uses for stored id "2", as the tests below expect.
     */
    private static final String SAMSUNG = "com.samsung.wfd.LAUNCH_WFD_PICKER_DLG";
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAds();
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    private Intent tap(MainActivity home, int id) {
        home.findViewById(id).performClick();
        // Returns the next intent the activity started, or null when the tap started none.
        return shadowOf(home).getNextStartedActivity();
    }

    private String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private void resolvable(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "cast.app";
        info.activityInfo.name = "cast.app.Cast";
        // Registers an activity for the action so it resolves once checkActivities is on.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    private String storedId() {
        return app.getSharedPreferences("myPrefs", 0).getString("id", null);
    }

    /** Job 2: the stored language is applied and the medium media native ad fills cvNativeContainer. */
    @Test
    public void homeAppliesLocaleAndShowsNativeAd() {
        // Saved under the same preferences name as LocaleHelper.PREFS before start, so the
        // activity applies "fr" while it is created.
        app.getSharedPreferences("language_prefs", 0).edit().putString(LocaleHelper.KEY_LANGUAGE, "fr").commit();
        MainActivity home = start();
        assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        TestSupport.idle(1000);
        ViewGroup container = home.findViewById(R.id.cvNativeContainer);
        NativeAdView ad = (NativeAdView) container.getChildAt(container.getChildCount() - 1);
        assertEquals("Placeholder ad", ((TextView) ad.findViewById(R.id.adHeadline)).getText().toString());
        assertSame(ad.findViewById(R.id.adMedia), ad.getMediaView());
        // 120 dp converted to pixels by the screen density, allowing half a pixel of rounding.
        assertEquals(120 * home.getResources().getDisplayMetrics().density, ad.getMediaView().getLayoutParams().height, 0.5);
    }

    /** Jobs 3, 5, 6: language opens SelectLanguageActivity and finishes; rate and more open store pages. */
    @Test
    public void languageRateAndMoreOpenTheirScreens() {
        MainActivity home = start();
        Intent rate = tap(home, R.id.btn_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), rate.getDataString());
        Intent more = tap(home, R.id.btn_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", more.getDataString());
        assertEquals(SelectLanguageActivity.class.getName(), target(tap(home, R.id.btn_change_lang)));
        assertTrue(home.isFinishing());
    }

    /** Job 4: a stored id opens its cast screen. */
    @Test
    public void castOpensScreenOfStoredId() {
        app.getSharedPreferences("myPrefs", 0).edit().putString("id", "2").commit();
        // A stored id skips the default chain and goes straight to its action.
        assertEquals(SAMSUNG, tap(start(), R.id.btn_cast).getAction());
    }

    /** Job 4: with no id the chain opens and stores the first resolvable cast screen, else "0". */
    @Test
    public void castDefaultChainStoresFirstThatOpens() {
        // With checkActivities on, starting an intent that nothing resolves fails instead of being
        // recorded, which lets the chain's fallbacks be observed.
        shadowOf(app).checkActivities(true);
        MainActivity home = start();
        assertNull(tap(home, R.id.btn_cast));
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
        // No intent was recorded, so every action in the chain failed; the toast and the stored
        // "0" mark the unsupported case.
        assertEquals("0", storedId());

        resolvable(Settings.ACTION_CAST_SETTINGS);
        assertEquals(Settings.ACTION_CAST_SETTINGS, tap(home, R.id.btn_cast).getAction());
        // Only cast settings resolves, so the chain reaches it and saves its id, "4".
        assertEquals("4", storedId());

        // A stored "0" is treated like no id: the chain runs again instead of reusing it.
        app.getSharedPreferences("myPrefs", 0).edit().putString("id", "0").commit();
        resolvable(SAMSUNG);
        assertEquals(SAMSUNG, tap(home, R.id.btn_cast).getAction());
        // Now both actions resolve and id "2" wins, so the chain tries it before cast settings.
        assertEquals("2", storedId());
    }

    /** Jobs 7, 8: granted opens the list; else the request (storage below 13), whose result opens the list or toasts. */
    @Test
    public void galleryAndVideosNeedMediaPermissions() {
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        MainActivity home = start();
        // Without the permission, the gallery tap requests it; Robolectric records that request as
        // a started intent with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(home, R.id.btn_gallery).getAction());
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals("android.permission.READ_MEDIA_IMAGES", shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // An array of nulls is enough here; the outcome depends on the request code and the grant
        // result.
        home.onRequestPermissionsResult(1, new String[1], granted);
        assertEquals(ImageListActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
        home.onRequestPermissionsResult(1, new String[1], new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Permission denied!", ShadowToast.getTextOfLatestToast());

        home = start();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(home, R.id.btn_videos).getAction());
        assertEquals(2, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals("android.permission.READ_MEDIA_VIDEO", shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        home.onRequestPermissionsResult(2, new String[1], granted);
        assertEquals(VideoListActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));

        // Pretending to run on SDK 32, below 33, switches the videos request to
        // READ_EXTERNAL_STORAGE; finally puts 35 back so later code sees it again.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            tap(home, R.id.btn_videos);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, new String[1], granted);
        assertEquals(VideoListActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));

        // Once both media permissions are granted, taps open the lists directly with no request.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        assertEquals(ImageListActivity.class.getName(), target(tap(home, R.id.btn_gallery)));
        assertEquals(VideoListActivity.class.getName(), target(tap(home, R.id.btn_videos)));
    }

    /** Job 17: a non-OK update result shows the blocking dialog; Ok checks again, Cancel closes. */
    @Test
    public void cancelledUpdateShowsRequiredDialog() {
        MainActivity home = start();
        // Only request code 1000 with a non-OK result shows the dialog; RESULT_OK or another code
        // leaves it alone.
        home.onActivityResult(1000, Activity.RESULT_OK, null);
        home.onActivityResult(999, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());

        home.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update Required", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Not cancelable, so back or an outside tap cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted before the dialog and activity state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Ok dismisses the dialog but keeps the activity open.
        assertFalse(home.isFinishing());

        home.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel on a fresh dialog finishes the activity rather than just dismissing it.
        assertTrue(home.isFinishing());
    }
}
