/*
 * Drives the home screen: each button shows an interstitial through AdmobInterstitialAd.showAd and
 * does its real work in the actionAfterAd callback, opening the language chooser, a system cast
 * settings screen, the image list or the video list. The cast button reads a numeric id from the
 * "myPrefs" store. Id 0 probes several settings screens and writes back the first that opens, so
 * later taps go straight there. Media buttons may request a read permission first and resume in
 * onRequestPermissionsResult under request codes 1 and 2. onCreate ends by asking the Play update
 * service for an immediate update, whose outcome returns to onActivityResult under REQUEST_CODE.
 */
package com.velbelix.screencasting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd;
import com.velbelix.screencasting.AdsPackage.NativeAds.NativeMaster;

import locale.LocaleHelper;

public class MainActivity extends AppCompatActivity {

    /**
     * Opened in onCreate on the private "myPrefs" file; its "id" string holds the cast screen
     * chosen so far, with "0" or an absent key meaning none has been found yet.
     */
    public SharedPreferences prefs;
    /**
     * One editor is kept for the activity's lifetime; only the default cast branch stages values
     * on it, and it commits them with apply.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Parsed from "id" on each cast tap before the ad shows, then read again inside actionAfterAd
     * to pick the switch branch.
     */
    public int castOption;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Tags the immediate update flow started in checkForAppUpdate so onActivityResult can
     * recognise its result; the permission requests use 1 and 2, which arrive in a different
     * callback.
     */
    private static final int REQUEST_CODE = 1000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Update Required");
                builder.setIcon(R.drawable.ic_google_play_store);
                builder.setMessage("Cool features and bug fixes are added in new version. Update is required");

                // With cancel disabled, back presses and taps outside cannot dismiss the dialog,
                // so the user must pick one of its two buttons.
                builder.setCancelable(false);

                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity finishes this activity and every activity below it in the
                        // same task, leaving the app rather than just this screen.
                        finishAffinity();
                    }
                };
                builder.setNegativeButton("Cancel", cancelListener);
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Re-runs the availability check. If the update is still offered, the flow
                        // starts again and a new non-OK result lands back in this method, so
                        // declining repeatedly keeps cycling through this dialog.
                        checkForAppUpdate();
                    }
                };
                builder.setPositiveButton("Ok", okListener);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so the layout is inflated after the saved locale has been
        // applied to this activity.
        LocaleHelper.applyLocale(this);
        setContentView(R.layout.activity_main_new);
        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();


        CardView cvNativeContainer = findViewById(R.id.cvNativeContainer);
        NativeMaster.INSTANCE.loadNativeJava(this, true, cvNativeContainer, true);

        // This screen finishes itself after opening the chooser, so the chooser must start a fresh
        // MainActivity to come back, which also re-runs onCreate under the newly chosen locale.
        findViewById(R.id.btn_change_lang).setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(MainActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                startActivity(new Intent(MainActivity.this, SelectLanguageActivity.class));
                finish();
            }
        }));

        findViewById(R.id.btn_cast).setOnClickListener(view -> {
            // Read at tap time from the stored string. A first run with no "id" gives "0", which
            // falls to the default branch; a stored "1" goes straight to case 1.
            castOption = Integer.parseInt(prefs.getString("id", "0"));
            AdmobInterstitialAd.INSTANCE.showAd(MainActivity.this, new AdmobInterstitialAd.AdShowListener() {
                @Override
                public void actionAfterAd() {
                    // Each numbered case fires a single fixed intent with no fallback. On failure
                    // the exception is only printed and "id" is left unchanged, so the same screen
                    // is tried again on the next tap.
                    switch (castOption) {
                        case 1:
                            try {
                                // Cases 1 to 4 match, in the same order, the four screens probed
                                // by the default branch, which stores these ids after a successful
                                // launch.
                                Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");

                                // NEW_TASK lets the settings screen open in a task matching its
                                // own affinity rather than being stacked on this app's task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                // A vendor-specific picker action that resolves only on devices
                                // whose system provides it; elsewhere startActivity throws
                                // ActivityNotFoundException.
                                Intent intent = new Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                // Targets an activity class inside the system settings package by
                                // name rather than by action, so it opens only where that class
                                // exists and can be launched.
                                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$MiracastSettingsActivity"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 4:
                            try {
                                // The platform's own cast settings action from
                                // android.provider.Settings.
                                Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Cases 5 to 11 are reached only when "id" already holds one of those
                        // values; the default branch in this file writes only "0" to "4".
                        case 5:
                            try {
                                // Opens the general display settings, not a dedicated cast device
                                // list.
                                Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 6:
                            try {
                                Intent intent = new Intent("com.android.settings.action.WIRELESS_DISPLAY_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 7:
                            try {
                                Intent intent = new Intent("android.settings.action.HDMI_AUDIO_OUTPUT_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Cases 8 to 11 send vendor-specific actions that resolve only on the
                        // matching devices.
                        case 8:
                            try {
                                Intent intent = new Intent("com.sonymobile.device.action.LIVEDOCK_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 9:
                            try {
                                Intent intent = new Intent("com.huawei.display.StartsMultiScreen");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 10:
                            try {
                                Intent intent = new Intent("com.lge.settings.WIRELESS_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 11:
                            try {
                                Intent intent = new Intent("com.oneplus.settings.action.WIRELESS_DISPLAY");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Worked case: if the first screen is missing, ActivityNotFoundException
                        // moves on to the second. If that one opens, "2" is staged and later
                        // committed, so the next tap runs case 2 directly. If all four fail, a
                        // toast shows and "0" is stored, so the probe repeats next time.
                        default: {
                            // Try the known cast screens in turn and remember the first one that opens
                            try {
                                Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                // Staged only after startActivity returned without throwing, so
                                // the id records a screen that actually launched; nothing is
                                // written until apply below.
                                prefsEditor.putString("id", "1");
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                try {
                                    Intent intent = new Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    prefsEditor.putString("id", "2");
                                } catch (Exception ed) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$MiracastSettingsActivity"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        prefsEditor.putString("id", "3");
                                    } catch (Exception ee) {
                                        try {
                                            Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            prefsEditor.putString("id", "4");
                                        } catch (Exception eee) {
                                            // Reached only when all four launches threw. Writing
                                            // "0" keeps the next tap on this default branch, so
                                            // the whole chain runs again.
                                            Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_LONG).show();
                                            prefsEditor.putString("id", "0");
                                        }
                                    }
                                }
                            }

                            // Commits the single id staged by whichever step ended the chain;
                            // apply writes asynchronously, and edits left on an editor without
                            // commit or apply are never stored.
                            prefsEditor.apply();
                        }
                        break;
                    }
                }
            });
        });

        findViewById(R.id.btn_rate).setOnClickListener(view -> {
            // Opens this app's own Play listing, built from getPackageName so it follows the
            // installed package id; no ad is shown for this button or the next.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        });
        findViewById(R.id.btn_more).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(
                    "https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
            startActivity(intent);
        });
        // After the ad, the image list opens only if the media or storage read permission is
        // already held. Otherwise a request with code 1 is made, and onRequestPermissionsResult
        // opens the list on grant.
        findViewById(R.id.btn_gallery).setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(MainActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                // From API 33 (TIRAMISU) image reads need READ_MEDIA_IMAGES instead of
                // READ_EXTERNAL_STORAGE, so the permission checked depends on the running version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.READ_MEDIA_IMAGES)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES
                        }, 1);
                    } else {
                        startActivity(new Intent(MainActivity.this, ImageListActivity.class));
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(MainActivity.this, ImageListActivity.class));
                    } else {
                        // Permission has not been granted. Request the permission.
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                }
            }
        }));
        // Mirrors the gallery flow for videos, with READ_MEDIA_VIDEO on API 33 and up and request
        // code 2, so the permission callback knows to open VideoListActivity.
        findViewById(R.id.btn_videos).setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(MainActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.READ_MEDIA_VIDEO)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                Manifest.permission.READ_MEDIA_VIDEO
                        }, 2);
                    } else {
                        Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                        startActivity(intent);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                        startActivity(intent);
                    } else {
                        // Permission has not been granted. Request the permission.
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    }
                }
            }
        }));
        // Runs on every creation, including the one after returning from the language chooser, so
        // the update check repeats each time this screen is rebuilt.
        checkForAppUpdate();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, ImageListActivity.class));
            } else {
                Toast.makeText(this, "Permission denied!", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 2) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, VideoListActivity.class));
            } else {
                Toast.makeText(this, "Permission denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Queries the Play update service asynchronously and acts only on a successful answer, and
     * then only when an update is available and may be installed as an immediate update. The
     * flow's outcome arrives in onActivityResult under REQUEST_CODE, which may call this method
     * again.
     */
    public void checkForAppUpdate() {
        // A new manager is created on each call, and the listener below captures it to start the
        // flow.
        AppUpdateManager manager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = manager.getAppUpdateInfo();
        OnSuccessListener<AppUpdateInfo> listener = new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Both checks must hold: an available update whose immediate type is not allowed
                // is ignored, and no flexible update is attempted.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        manager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        // SendIntentException is only printed, so a failure to start the flow ends
                        // the check with no dialog.
                        e.printStackTrace();
                    }
                }

            }
        };
        // The listener runs on the main thread because it starts a flow tied to this activity; the
        // task has no failure listener, so a failed query has no effect.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }
}
