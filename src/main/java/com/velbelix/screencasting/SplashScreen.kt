/*
 * Keeps the launch screen on a progress bar until the splash interstitial ad is settled, then
 * reveals the Go button that opens MainActivity. Two paths can reveal Go: the callback given to
 * AdmobInterstitialAd.loadAdForSplash, and a ten-second countdown coroutine. The adDecided flag
 * lets whichever path comes first act and turns the other into a no-op. The ad callback also
 * cancels the countdown job.
 */
package com.velbelix.screencasting

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashScreen : AppCompatActivity() {
    lateinit var lottie_btn_go: Button
    lateinit var progressBar: ProgressBar
    private var adDecided = false
    lateinit var job: Job

    companion object {
        const val IDLE_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        lottie_btn_go = findViewById(R.id.lottie_btn_go)
        progressBar = findViewById(R.id.progress_bar)

        // Show progress bar initially
        progressBar.visibility = View.VISIBLE
        lottie_btn_go.visibility = View.GONE

        try {
            FirebaseAnalytics.getInstance(this)
        } catch (e: Exception) {
            Log.d("Analytics_", e.message!!)
        }


        // Load splash interstitial ad
        AdmobInterstitialAd.loadAdForSplash(this) {
            if (!adDecided) {
                adDecided = true
                job.cancel(null) // cancel countdown timer
                // The ad callback may arrive from a GlobalScope coroutine after its one-second
                // delay, so the view changes are posted to the main thread.
                runOnUiThread {
                    progressBar.visibility = View.GONE
                    lottie_btn_go.visibility = View.VISIBLE
                }
            }
        }

        // Start fallback timer using coroutine
        val IDLE_TIMEOUT = 10000L // milliseconds
        adDecided = false
        // The countdown runs on a GlobalScope coroutine off the main thread and is not tied to
        // this activity; only the ad callback cancels it.
        job = GlobalScope.launch {
            countdown(IDLE_TIMEOUT, this@SplashScreen)
        }
        job.start()

        // "Go" button logic
        lottie_btn_go.setOnClickListener {
            this.edgeToEdge()
            // Without a network the user gets a toast and stays on the splash screen.
            if (!Utility.isNetworkConnected(this)) {
                Utility.showToast(
                    this,
                    "Please connect to internet before continuing.",
                )
            } else {
                Log_Helper.logdata(this, "SplashScreen", "GoBtnClick")
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
                // Finishing takes the splash off the back stack, so Back from MainActivity does
                // not return here.
                finish()
            }
        }
    }

    /** The fallback: after the timeout, reveals Go as the ad callback does, under the same guard. */
    suspend fun countdown(timeout: Long, splash: SplashScreen) {
        // With IDLE_TIMEOUT at 10000 ms, Go shows about ten seconds after onCreate even if the ad
        // never answers.
        delay(timeout)
        splash.runOnUiThread {
            if (!splash.adDecided) {
                splash.adDecided = true
                splash.progressBar.visibility = View.GONE
                splash.lottie_btn_go.visibility = View.VISIBLE
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }
}
