/*
 * Shows a list of language cards. Tapping one shows an interstitial ad, saves that language
 * through LocaleHelper.setLocale, then opens a new MainActivity and finishes this screen. Back
 * presses and the toolbar up arrow also pass through an interstitial and always open a fresh
 * MainActivity, since the home screen finished itself when it opened this one. A native ad is
 * placed in a card of the layout, and an interstitial load is requested during onCreate.
 */
package com.velbelix.screencasting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd;
import com.velbelix.screencasting.AdsPackage.NativeAds.NativeMaster;

import locale.LocaleHelper;

public class SelectLanguageActivity extends AppCompatActivity {

    public Toolbar toolbar;

    /**
     * Every card except nativeContainer is a language button; nativeContainer holds the native ad
     * instead.
     */
    public CardView englishButton, hindiButton, spanishButton, frenchButton,
    arabicButton, urduButton, nativeContainer, indonesianButton, afrikaansButton,
            portugueseButton, russianButton;

    /**
     * Static helper that takes the activity explicitly and is used by every language callback
     * after setLocale has stored the new choice; finishing here keeps this chooser out of the back
     * stack.
     */
    public static void openMainActivity(SelectLanguageActivity selectLanguageActivity) {
        // Applies the freshly saved locale before the home screen starts; MainActivity applies it
        // again in its own onCreate.
        LocaleHelper.applyLocale(selectLanguageActivity);
        Intent intent = new Intent(selectLanguageActivity, MainActivity.class);
        selectLanguageActivity.startActivity(intent);
        selectLanguageActivity.finish();
    }

    @Override
    public void onBackPressed() {
        AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                startActivity(new Intent(SelectLanguageActivity.this, MainActivity.class));
                finish();
            }
        });
    }
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        setTitle(getString(R.string.lang_selection));

        englishButton = findViewById(R.id.button_english);
        frenchButton = findViewById(R.id.button_french);
        afrikaansButton = findViewById(R.id.button_afrikaans);
        arabicButton = findViewById(R.id.button_arabic);
        portugueseButton = findViewById(R.id.button_portuguese);
        urduButton = findViewById(R.id.button_urdu);
        spanishButton = findViewById(R.id.button_spanish);
        hindiButton = findViewById(R.id.button_hindi);
        indonesianButton = findViewById(R.id.button_indonesian);
        russianButton = findViewById(R.id.button_russian);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enabling home-as-up gives the toolbar its arrow, whose taps reach onSupportNavigateUp;
        // it also supplies the navigation icon that is tinted white just below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white),
                    PorterDuff.Mode.SRC_ATOP);
        }

        getSharedPreferences("language_prefs", MODE_PRIVATE);

        nativeContainer = findViewById(R.id.cvNativeContainer);
        // Requested here, before any card listener can call showAd.
        AdmobInterstitialAd.INSTANCE.loadAd(SelectLanguageActivity.this);
        NativeMaster.INSTANCE.loadNativeJava(this, true, nativeContainer, true);

        // All ten language listeners share one shape: show the interstitial, store the language
        // code, then rebuild MainActivity. Only the code passed to setLocale differs.
        englishButton.setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                LocaleHelper.setLocale(SelectLanguageActivity.this, "en");
                openMainActivity(SelectLanguageActivity.this);
            }
        }));
        frenchButton.setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                LocaleHelper.setLocale(SelectLanguageActivity.this, "fr");
                openMainActivity(SelectLanguageActivity.this);
            }
        }));
        afrikaansButton.setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                LocaleHelper.setLocale(SelectLanguageActivity.this, "af");
                openMainActivity(SelectLanguageActivity.this);
            }
        }));
        arabicButton.setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                LocaleHelper.setLocale(SelectLanguageActivity.this, "ar");
                openMainActivity(SelectLanguageActivity.this);
            }
        }));
        portugueseButton.setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                LocaleHelper.setLocale(SelectLanguageActivity.this, "pt");
                openMainActivity(SelectLanguageActivity.this);
            }
        }));
        urduButton.setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                LocaleHelper.setLocale(SelectLanguageActivity.this, "ur");
                openMainActivity(SelectLanguageActivity.this);
            }
        }));
        spanishButton.setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                LocaleHelper.setLocale(SelectLanguageActivity.this, "es");
                openMainActivity(SelectLanguageActivity.this);
            }
        }));
        hindiButton.setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                LocaleHelper.setLocale(SelectLanguageActivity.this, "hi");
                openMainActivity(SelectLanguageActivity.this);
            }
        }));
        indonesianButton.setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                // Indonesian is passed as "in", the older ISO 639 code for it, rather than "id".
                LocaleHelper.setLocale(SelectLanguageActivity.this, "in");
                openMainActivity(SelectLanguageActivity.this);
            }
        }));
        russianButton.setOnClickListener(view -> AdmobInterstitialAd.INSTANCE.showAd(SelectLanguageActivity.this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                LocaleHelper.setLocale(SelectLanguageActivity.this, "ru");
                openMainActivity(SelectLanguageActivity.this);
            }
        }));

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
