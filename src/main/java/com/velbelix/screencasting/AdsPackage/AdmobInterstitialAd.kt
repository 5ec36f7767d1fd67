package com.velbelix.screencasting.AdsPackage

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.velbelix.screencasting.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Process-wide ad state shared by every screen. The flags track a single ad: request in flight,
 * loaded but not shown, and currently showing.
 */
object AdmobInterstitialAd {
    private const val TAG = "Ads__"
    private var mInterstitialAd: InterstitialAd? = null
    var adLoadCallBack: InterstitialAdLoadCallback? = null
    var isAdLoadedButNotShown: Boolean = false
    var admobInterstitialRequestSent: Boolean = false
    var admobInterstitialAdShowing: Boolean = false

    private var mProgressDialog: AlertDialog? = null

    // Ensures thread-safe singleton initialization
    val instance: AdmobInterstitialAd by lazy {
        // Holder.INSTANCE is this same object, so instance and AdmobInterstitialAd refer to one
        // object.
        Holder.INSTANCE // Creates or retrieves the single instance
    }

    // Singleton holder class for lazy initialization
    object Holder {
        val INSTANCE = AdmobInterstitialAd
    }

    /**
     * Minimum gap in milliseconds between shows. nextAdTime is set from it when a show is
     * scheduled.
     */
    private const val adDelayTime: Int = 12000 // 12 sec
    private var nextAdTime: Long = 0L

    interface AdShowListener {
        fun actionAfterAd()
    }

    fun loadAd(context: Context) {
        // Loads only when nothing is cached, no request is pending and the cooldown has passed.
        // For example, a show scheduled at T blocks new loads until T+12000.
        if (mInterstitialAd == null && !isAdLoadedButNotShown && !admobInterstitialRequestSent && (nextAdTime < System.currentTimeMillis())) {

            // Set before loading so repeated calls during the request are ignored.
            admobInterstitialRequestSent = true

            val adRequest: AdRequest = AdRequest.Builder().build()

            adLoadCallBack = object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.toString())
                    mInterstitialAd = null
                    isAdLoadedButNotShown = false
                    // Failure clears the pending flag so a later call can retry. Success leaves it
                    // set, which blocks further loads until the ad closes or fails to show.
                    admobInterstitialRequestSent = false
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Interstitial Ad was loaded.")
                    mInterstitialAd = interstitialAd
                    isAdLoadedButNotShown = true
                }
            }

            InterstitialAd.load(
                /* context = */ context,
                /* adUnitId = */
                context.getString(R.string.admob_interstitial),
                /* adRequest = */ adRequest,
                /* loadCallback = */ adLoadCallBack as InterstitialAdLoadCallback,
            )

        } else {
            Log.d(TAG, "Interstitial Ad is already loaded.")
        }
    }

    fun loadAdForSplash(context: Context, onAdDecided: () -> Unit) {
        // Unlike loadAd, this ignores the cooldown and uses the splash ad unit.
        if (mInterstitialAd == null && !isAdLoadedButNotShown && !admobInterstitialRequestSent) {
            admobInterstitialRequestSent = true
            val adRequest: AdRequest = AdRequest.Builder().build()
            adLoadCallBack = object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.toString())
                    mInterstitialAd = null
                    isAdLoadedButNotShown = false
                    admobInterstitialRequestSent = false
                    // onAdDecided runs on failure as well as success, so the splash always gets an
                    // answer.
                    onAdDecided()
                }
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Splash Ad was loaded.")
                    mInterstitialAd = interstitialAd
                    isAdLoadedButNotShown = true
                    onAdDecided()
                }
            }
            InterstitialAd.load(
                context,
                context.getString(R.string.admob_interstitial_splash),
                adRequest,
                adLoadCallBack as InterstitialAdLoadCallback
            )
        } else {
            Log.d(TAG, "Splash Interstitial Ad is already loaded.")
            // Still call onAdDecided so loading flow moves forward
            GlobalScope.launch {
                delay(1000L) // show loading in splash for some time
                onAdDecided()
            }
        }
    }

    fun showAd(context: Context, adListener: AdShowListener) {

        // Within the cooldown no ad is shown and the caller continues at once.
        if (nextAdTime < System.currentTimeMillis()) {
            if (mInterstitialAd != null) {

                // Create AlertDialog for a custom progress dialog with no title and cancel button
                val builder = AlertDialog.Builder(context)
                builder.setCancelable(false)  // Prevent user from canceling the dialog

                // Inflate your custom layout using LayoutInflater
                val customLayout = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)  // Use your custom layout file (e.g., dialog_loading.xml)

                builder.setView(customLayout)  // Set the custom layout for the dialog

                // Create the dialog
                mProgressDialog = builder.create()  // Keep a reference to it

                admobInterstitialAdShowing = true

                // Set the width and height to fill the screen
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(mProgressDialog!!.window!!.attributes ?: WindowManager.LayoutParams())
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

                // Make the background transparent
                mProgressDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Apply the new layout parameters
                mProgressDialog!!.window?.attributes = layoutParams

                // context must be an Activity, otherwise this cast throws.
                val activity = context as Activity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Safe to show dialog
                    try {
                        mProgressDialog!!.show()
                    } catch (e: Exception) {
                    }
                }

                // Set a Handler to dismiss the dialog after 1.5 seconds
                val handler = Handler(Looper.getMainLooper())
                // After 1500 ms the ad is shown only if the dialog is still up. If the dialog
                // never appeared, no ad is shown and the caller continues at once.
                handler.postDelayed({
                    // Dismiss the progress dialog if it is still showing
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()

                        // Show the interstitial ad
                        mInterstitialAd?.show(context as Activity)
                    } else {
                        admobInterstitialAdShowing = false
                        adListener.actionAfterAd()
                    }
                }, 1500)

                // The callback is attached now, before the delayed show, so every outcome is
                // captured.
                mInterstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(TAG, "Ad was clicked.")
                    }

                    override fun onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d(TAG, "Interstitial Ad dismissed fullscreen content.")
                        mInterstitialAd = null
                        isAdLoadedButNotShown = false
                        admobInterstitialAdShowing = false
                        admobInterstitialRequestSent = false
                        // Both closing and failing to show reset the state and hand control back
                        // to the caller.
                        adListener.actionAfterAd()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when ad fails to show.
                        Log.e(TAG, "Interstitial Ad failed to show fullscreen content.")
                        mInterstitialAd = null
                        isAdLoadedButNotShown = false
                        admobInterstitialAdShowing = false
                        admobInterstitialRequestSent = false
                        adListener.actionAfterAd()
                    }

                    override fun onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(TAG, "Interstitial Ad recorded an impression.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(TAG, "Ad showed fullscreen content.")
                        // The cached ad is dropped once shown so it cannot be shown twice. The
                        // showing flag stays true until dismissal.
                        mInterstitialAd = null
                        isAdLoadedButNotShown = false
                        admobInterstitialRequestSent = false
                        admobInterstitialAdShowing = true
                    }
                })
                // The cooldown counts from scheduling, not from closing. A call at T means the
                // next ad cannot show before T+12000.
                nextAdTime = System.currentTimeMillis() + adDelayTime

            } else {
                Log.d(TAG, "The interstitial ad wasn't ready yet.")
                // With no ad ready, a load starts for next time while the caller proceeds
                // immediately.
                loadAd(context)
                adListener.actionAfterAd()
            }

        } else {
            Log.d(
                TAG, "Next interstitial ad will be shown after defined delay time."
            )
            adListener.actionAfterAd()
        }

    }

}
