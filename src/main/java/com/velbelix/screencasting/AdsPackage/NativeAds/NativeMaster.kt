/*
 * Shows a native ad inside an activity, trying AdMob first and falling back to Facebook Audience
 * Network when the AdMob unit is not configured or its load fails. adNativeAd is the entry point:
 * it evicts cached ads older than nativeReloadTime and inflates an AdMob template chosen by
 * isMedia and isMedium. It then shows the cached AdMob ad, requests a new one through reloadAd, or
 * takes the Facebook path through loadFBNative and the inflate helpers. Loaded ads and their load
 * times are kept in NativeUtil maps keyed by the activity's class name and shared across calls.
 * Load callbacks fill these maps, while click and failure callbacks clear them so the next call
 * loads a fresh ad. AdMob ads go into the CardView the caller passes in, but Facebook ads are
 * drawn into the activity's own fbNativeAdContainer.
 */
package com.velbelix.screencasting.AdsPackage.NativeAds

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.velbelix.screencasting.R

/**
 * A stateless singleton: everything that must survive between calls, such as cached ads and load
 * times, is stored in NativeUtil, not here.
 */
object NativeMaster {

    private val logTag = "Ads_"

    /**
     * Maximum age of a cached ad in milliseconds: 5 * 60 * 1000 = 300000. An ad loaded at time
     * 1000000 is evicted by any adNativeAd call made at 1300000 or later.
     */
    val nativeReloadTime = 5 * 60 * 1000L//5 min


    /**
     * Renders a Facebook native ad as a banner in the activity's fbNativeAdContainer. The !! means
     * the activity must be non-null and its layout must contain that container, otherwise this
     * throws. isMedium picks the medium banner layout over the normal one.
     */
    private fun inflateAdBanner(
        nativeAds: NativeAd,
        activity: Activity?,
        isMedium: Boolean
    ) {

        // The same cached ad object is shown again on later calls, so it is unbound from any
        // earlier view before being registered against the newly inflated one.
        nativeAds.unregisterView()
        val nativeLayout = activity!!.findViewById<NativeAdLayout>(R.id.fbNativeAdContainer)!!
        nativeLayout.visibility = View.VISIBLE
        val inflater = LayoutInflater.from(activity)

        // Inflated with attachToRoot false, so the container only supplies layout params; the view
        // is attached explicitly by the addView that follows.
        val adViewBannerFb = if (isMedium)
            inflater.inflate(
                R.layout.native_ad_fb_layout_banner_medium,
                nativeLayout,
                false
            ) as ConstraintLayout
        else
            inflater.inflate(
                R.layout.native_ad_fb_layout_banner_normal,
                nativeLayout,
                false
            ) as ConstraintLayout

        nativeLayout.addView(adViewBannerFb)

        val adChoicesContainer = adViewBannerFb.findViewById<LinearLayout>(R.id.adChoicesContainer)
        // The ad-choices view is built from this ad and its NativeAdLayout. The slot is cleared
        // first so exactly one options view sits at index 0.
        val adOptionsView = com.facebook.ads.AdOptionsView(activity, nativeAds, nativeLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val nativeAdTitle = adViewBannerFb.findViewById<TextView>(R.id.nativeAdTitle)
        val nativeAdMedia = adViewBannerFb.findViewById<com.facebook.ads.MediaView>(R.id.nativeAdMedia)
        val nativeAdBody = adViewBannerFb.findViewById<TextView>(R.id.nativeAdBody)
        val nativeAdSocialContext = adViewBannerFb.findViewById<TextView>(R.id.nativeAdSponsoredLabel)
        val nativeAdCallToAction = adViewBannerFb.findViewById<TextView>(R.id.nativeAdCallToAction)

        nativeAdTitle.text = nativeAds.advertiserName
        nativeAdBody.text = nativeAds.adBodyText
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.visibility =
            if (nativeAds.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAds.adCallToAction
        nativeAdSocialContext.text = nativeAds.sponsoredTranslation

        // Only the title and the call-to-action respond to clicks; the body and the sponsored
        // label are not clickable.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Binds the whole inflated layout to the ad for impression and click tracking, and lets
        // the SDK fill the media view.
        nativeAds.registerViewForInteraction(
            adViewBannerFb,
            nativeAdMedia,
            clickableViews
        )
    }


    /**
     * Renders a Facebook native ad with media in fbNativeAdContainer: isMedium picks the
     * small-with-media layout, otherwise the large layout. It follows the same steps as
     * inflateAdBanner. Differences: safe calls let a missing container or ad-choices slot be
     * skipped instead of throwing, and an icon MediaView is registered too.
     */
    private fun inflateAdMedia(
        nativeAds: NativeAd,
        activity: Activity?,
        isMedium: Boolean
    ) {
        nativeAds.unregisterView()
        // Without !! a missing container yields null. Inflation still works with a null root, but
        // the visibility change and addView are then skipped through the safe calls.
        val nativeLayout = activity!!.findViewById<NativeAdLayout>(R.id.fbNativeAdContainer)
        nativeLayout?.visibility = View.VISIBLE
        val inflater = LayoutInflater.from(activity)
        val adViewMediaFb = if (isMedium)
            inflater.inflate(
                R.layout.native_ad_fb_layout_small_with_media,
                nativeLayout,
                false
            ) as ConstraintLayout
        else
            inflater.inflate(
                R.layout.native_ad_fb_layout_large_normal,
                nativeLayout,
                false
            ) as ConstraintLayout
        nativeLayout?.addView(adViewMediaFb)

        val adChoicesContainer = adViewMediaFb.findViewById<LinearLayout>(R.id.adChoicesContainer)
        val adOptionsView = com.facebook.ads.AdOptionsView(activity, nativeAds, nativeLayout)
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adOptionsView, 0)

        val nativeAdIcon =
            adViewMediaFb.findViewById<com.facebook.ads.MediaView>(R.id.nativeAdIcon)
        val nativeAdTitle = adViewMediaFb.findViewById<TextView>(R.id.nativeAdTitle)
        val nativeAdMedia =
            adViewMediaFb.findViewById<com.facebook.ads.MediaView>(R.id.nativeAdMedia)
        val nativeAdBody = adViewMediaFb.findViewById<TextView>(R.id.nativeAdBody)
        val nativeAdSocialContext =
            adViewMediaFb.findViewById<TextView>(R.id.nativeAdSponsoredLabel)
        val nativeAdCallToAction =
            adViewMediaFb.findViewById<Button>(R.id.nativeAdCallToAction)

        nativeAdTitle.text = nativeAds.advertiserName
        nativeAdBody.text = nativeAds.adBodyText
        nativeAdCallToAction.visibility =
            if (nativeAds.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAds.adCallToAction
        nativeAdSocialContext.text = nativeAds.sponsoredTranslation

        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // The overload with an icon view lets the SDK fill both the main media and the icon from
        // the ad's assets.
        nativeAds.registerViewForInteraction(
            adViewMediaFb,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
    }

    /**
     * Copies an AdMob native ad's assets into a banner template. Asset views are assigned to the
     * NativeAdView slots before content is set, so the SDK knows which child shows which asset.
     * The !! calls require the template to contain adBody, adCallToAction and adAppIcon.
     */
    private fun populateBannerNative(nativeAd: com.google.android.gms.ads.nativead.NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.adHeadline)
        adView.bodyView = adView.findViewById(R.id.adBody)
        adView.callToActionView = adView.findViewById(R.id.adCallToAction)
        adView.iconView = adView.findViewById(R.id.adAppIcon)

        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.headlineView as TextView).isSelected = true

        // A missing body or call-to-action becomes INVISIBLE, keeping its space; a missing icon
        // becomes GONE together with its card, collapsing that area.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // Both the icon and the card that wraps it are hidden, so no empty frame remains where the
        // icon would be.
        if (nativeAd.icon == null) {
            adView.findViewById<CardView>(R.id.adIconCard).visibility = View.GONE
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.findViewById<CardView>(R.id.adIconCard).visibility = View.VISIBLE
            adView.iconView!!.visibility = View.VISIBLE
        }

        // setNativeAd comes after all asset views are registered, so the ad is bound to a fully
        // wired view; the view is only then made visible.
        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE
    }


    /**
     * Same mapping as populateBannerNative plus a MediaView for the main creative. The ad must
     * carry media content: nativeAd.mediaContent!! throws otherwise. The template must also
     * contain adMedia as an AdMob MediaView.
     */
    private fun populateMediaNative(nativeAd: com.google.android.gms.ads.nativead.NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.adHeadline)
        adView.bodyView = adView.findViewById(R.id.adBody)
        adView.callToActionView = adView.findViewById(R.id.adCallToAction)
        adView.iconView = adView.findViewById(R.id.adAppIcon)
        adView.mediaView =
            adView.findViewById<View>(R.id.adMedia) as com.google.android.gms.ads.nativead.MediaView

        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.headlineView as TextView).isSelected = true

        (adView.findViewById<View>(R.id.adMedia) as com.google.android.gms.ads.nativead.MediaView)
            .setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                // When the MediaView adds an ImageView child for an image creative, the image is
                // set to FIT_XY. It then stretches to fill the media area regardless of its aspect
                // ratio.
                override fun onChildViewAdded(parent: View, child: View) {
                    if (child is ImageView) {
                        child.scaleType = ImageView.ScaleType.FIT_XY

                    }
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })

        // The hierarchy listener is installed before the content is set, so children added while
        // the media is attached still get the scale type above.
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent!!)


        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }


        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
            adView.findViewById<CardView>(R.id.adIconCard).visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE

        // Attach lifecycle callbacks when the media has video content
        val mediaContent = nativeAd.mediaContent!!
        // The video controller belongs to the media content set above.
        val vc = mediaContent.videoController
        // The callback is attached only when the media has video.
        if (vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
        }
    }


    /**
     * Entry point for showing a native ad in an activity. activity must be non-null (activity!!).
     * nativeLayout must be non-null whenever the AdMob unit is configured. isMedia chooses a
     * template with media, isMedium the smaller variant.
     */
    fun adNativeAd(
        activity: Activity?,
        isMedia: Boolean,
        nativeLayout: CardView?,
        isMedium: Boolean = false
    ) {


        // Evicts the cached AdMob ad once now >= loadTime + nativeReloadTime, so the branch below
        // requests a new one. The timestamp itself is kept and is overwritten on the next
        // successful load.
        if (NativeUtil.nativeAdMobLoadTime!!.containsKey(activity!!.javaClass.name) && System.currentTimeMillis() >= (NativeUtil.nativeAdMobLoadTime!![activity.javaClass.name]!! + nativeReloadTime)
        ) {
            NativeUtil.nativeAdMobHashMap!!.remove(activity.javaClass.name)
        }

        // Same age check for the cached Facebook ad, using its own timestamp map.
        if (NativeUtil.nativeFbLoadTime!!.containsKey(activity.javaClass.name) && System.currentTimeMillis() >= (NativeUtil.nativeFbLoadTime!![activity.javaClass.name]!! + nativeReloadTime)
        ) {
            NativeUtil.nativeFbHashMap!!.remove(activity.javaClass.name)
        }

        Log.d(
            logTag,
            "exit nativeAdMobHashMap" + NativeUtil.nativeAdMobHashMap!!.size
        )
        Log.d(
            logTag,
            "exit nativeFbHashMap" + NativeUtil.nativeFbHashMap!!.size
        )



        // Only one of these two is initialized, depending on isMedia. Every later use sits inside
        // a branch on the same flag, so the uninitialized one is never read.
        lateinit var defaultAdviewBanner: NativeAdView
        lateinit var defaultAdviewMedia: NativeAdView

        if (isMedia) {
            // Inflated with no parent; the view is attached to nativeLayout later, either right
            // away for a cached ad or inside reloadAd's load callback.
            defaultAdviewMedia = (if (isMedium)
                activity.layoutInflater.inflate(R.layout.native_ad_admob_layout_small_with_media, null)
            else
                activity.layoutInflater.inflate(R.layout.native_ad_admob_layout_large_normal, null)
                    ) as NativeAdView
        } else {
            defaultAdviewBanner = (if (isMedium)
                activity.layoutInflater.inflate(R.layout.native_ad_admob_layout_banner_small, null)
            else
                activity.layoutInflater.inflate(R.layout.native_ad_admob_layout_banner_normal, null)
                    ) as NativeAdView

        }

        // The AdMob path runs only when the admob_native string is neither empty nor the literal
        // "null"; otherwise the Facebook-only branch below is taken.
        if (!activity.getString(R.string.admob_native).equals("") && !activity.getString(R.string.admob_native).equals("null")) {
            nativeLayout!!.visibility = View.VISIBLE
            // Cache hit: the stored ad is rendered into the fresh template with no network
            // request.
            if (NativeUtil.nativeAdMobHashMap!!.containsKey(activity.javaClass.name)) {
                val mNativeAd =
                    NativeUtil.nativeAdMobHashMap!![activity.javaClass.name]

                Log.d(logTag, "Previous ad is loaded")
                if (isMedia) {
                    populateMediaNative(mNativeAd!!, defaultAdviewMedia)
                    nativeLayout.addView(defaultAdviewMedia)
                } else {
                    populateBannerNative(mNativeAd!!, defaultAdviewBanner)
                    nativeLayout.addView(defaultAdviewBanner)
                }

            } else {
                // Cache miss: a new AdMob request is made. If it fails, reloadAd's listener falls
                // back to Facebook.
                Log.d(logTag, "Previous ad is reloaded")
                if (!activity.getString(R.string.admob_native).equals("") && !activity.getString(R.string.admob_native).equals("null")) {
                    if (isMedia)
                        reloadAd(activity, nativeLayout, isMedia, defaultAdviewMedia, isMedium)
                    else
                        reloadAd(activity, nativeLayout, isMedia, defaultAdviewBanner, isMedium)

                } else {
                    if (!activity.getString(R.string.fb_native).equals("") && !activity.getString(R.string.fb_native).equals("null")
                    ) {
                        val mNativeAd = NativeUtil.nativeFbHashMap!![activity.javaClass.name]
                        if (NativeUtil.nativeFbHashMap!!.containsKey(activity.javaClass.name)
                        ) {
                            if (isMedia) {
                                inflateAdMedia(mNativeAd!!, activity, isMedium)
                            } else {
                                inflateAdBanner(mNativeAd!!, activity, isMedium)
                            }

                        } else {
                            if (!activity.getString(R.string.fb_native).equals("") && !activity.getString(
                                    R.string.fb_native
                                ).equals("null")
                            )
                                loadFBNative(activity, isMedia, isMedium)
                        }


                    }
                }
            }
        } else {
            // Facebook-only path. nativeLayout is made visible through a safe call, so null is
            // tolerated here, but the Facebook ad is drawn into fbNativeAdContainer rather than
            // nativeLayout.
            if (!activity.getString(R.string.fb_native).equals("") && !activity.getString(R.string.fb_native).equals("null")
            ) {
                nativeLayout?.visibility = View.VISIBLE

                // Reuses a Facebook ad cached for this activity class; otherwise loadFBNative
                // requests a new one and renders it on load.
                if (NativeUtil.nativeFbHashMap!!.containsKey(activity.javaClass.name)) {

                    val mNativeAd = NativeUtil.nativeFbHashMap!![activity.javaClass.name]

                    if (isMedia) {
                        inflateAdMedia(mNativeAd!!, activity, isMedium)
                    } else {
                        inflateAdBanner(mNativeAd!!, activity, isMedium)
                    }

                } else {
                    if (!activity.getString(R.string.fb_native)
                            .equals("") && !activity.getString(R.string.fb_native).equals("null")
                    )
                        loadFBNative(activity, isMedia, isMedium)
                }
            }
        }

    }


    /**
     * Requests a Facebook native ad for the fb_native placement and renders it once loaded, using
     * the same isMedia and isMedium choices as the inflate helpers. Exceptions raised while
     * creating or starting the request are caught and only logged.
     */
    fun loadFBNative(activity: Activity?, isMedia: Boolean, isMedium: Boolean) {
        try {
            if (!activity!!.getString(R.string.fb_native)
                    .equals("") && !activity.getString(R.string.fb_native).equals("null")
            ) {
                val nativeAd =
                    NativeAd(activity, activity.getString(R.string.fb_native))


                val nativeAdListener: NativeAdListener = object : NativeAdListener {
                    override fun onMediaDownloaded(ad: Ad) {
                        Log.e(logTag, "FB Native ad finished downloading all assets.")
                    }

                    override fun onError(ad: Ad, adError: AdError) {
                        Log.e(logTag, "FB Native ad failed to load: " + adError.errorMessage)
                        // A failed load drops any ad cached for this activity, so the next call
                        // tries again instead of reusing a stale entry.
                        if (NativeUtil.nativeFbHashMap!!.containsKey(activity!!.javaClass.name)) {
                            NativeUtil.nativeFbHashMap!!.remove(activity.javaClass.name)
                        }
                    }

                    override fun onAdLoaded(ad: Ad) {
                        Log.d(logTag, "FB Native ad is loaded and ready to be displayed!")
                        // Callbacks for any ad object other than the one requested here are
                        // ignored.
                        if (nativeAd !== ad) {
                            return
                        }
                        // The load time and the ad are stored before rendering, so adNativeAd
                        // calls within the next 5 minutes reuse this ad.
                        NativeUtil.nativeFbLoadTime!![activity!!.javaClass.name] =
                            System.currentTimeMillis()
                        NativeUtil.nativeFbHashMap!![activity!!.javaClass.name] = nativeAd

                        if (isMedia) {
                            inflateAdMedia(nativeAd, activity, isMedium)
                        } else {
                            inflateAdBanner(nativeAd, activity, isMedium)
                        }

                    }

                    override fun onAdClicked(ad: Ad) {
                        Log.d(logTag, "FB Native ad clicked!")
                        // A clicked ad is evicted, so the next adNativeAd call for this activity
                        // loads a new ad instead of showing the clicked one again.
                        if (NativeUtil.nativeFbHashMap!!.containsKey(activity!!.javaClass.name)) {
                            NativeUtil.nativeFbHashMap!!.remove(activity.javaClass.name)
                        }
                    }

                    override fun onLoggingImpression(ad: Ad) {
                        Log.d(logTag, "FB Native ad impression logged!")
                    }
                }

//                 Initiate a request to load an ad.
                nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build()
                )
            }
        } catch (e: Exception) {
            Log.d(logTag, "CrashLog: " + e.message)
        }
    }

    /**
     * Forwards all arguments unchanged to adNativeAd, with the same default for isMedium.
     */
    fun loadNativeJava(activity: Activity?, isMedia: Boolean, nativeLayout: CardView?,
                       isMedium: Boolean = false) {
        adNativeAd(activity, isMedia, nativeLayout, isMedium)
    }

    /**
     * Requests a new AdMob native ad and shows it in nativeLayout. defaultAdview must be the
     * template matching isMedia: populateMediaNative needs the media template. The listener falls
     * back to Facebook on failure and evicts the cached ad on click.
     */
    private fun reloadAd(
        activity: Activity?,
        nativeLayout: CardView,
        isMedia: Boolean,
        defaultAdview: NativeAdView,
        isMedium: Boolean
    ) {

        val adUnit = activity!!.getString(R.string.admob_native)
        // Create the ad loader builder for the AdMob native unit
        val loaderBuilder = AdLoader.Builder(activity, adUnit)
        nativeLayout.visibility = View.VISIBLE

        // Cache the loaded ad for this activity and show it
        loaderBuilder.forNativeAd { mNativeAd ->
                NativeUtil.nativeAdMobLoadTime!![activity.javaClass.name] =
                    System.currentTimeMillis()
                NativeUtil.nativeAdMobHashMap!![activity.javaClass.name] = mNativeAd
                Log.d(logTag, "native_ad")
                if (isMedia) {
                    populateMediaNative(mNativeAd, defaultAdview)
                } else {
                    populateBannerNative(mNativeAd, defaultAdview)
                }
                nativeLayout.addView(defaultAdview)
            }

        // Video creatives start with sound, because startMuted is set to false.
        val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
        loaderBuilder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())

        val adListener = object : AdListener() {
            // Clearing the cached ad on click means the next adNativeAd call requests a fresh one.
            override fun onAdClicked() {
                super.onAdClicked()
                if (NativeUtil.nativeAdMobHashMap!!
                        .containsKey(activity.javaClass.name)
                ) {
                    NativeUtil.nativeAdMobHashMap!!
                        .remove(activity.javaClass.name)
                }
            }

            // Failure clears the cached AdMob ad. Then, if fb_native is configured, a cached
            // Facebook ad is shown, or a new Facebook load is started; if fb_native is not
            // configured, nothing is shown.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(logTag, "Admob Native Failed to Load.")
                if (NativeUtil.nativeAdMobHashMap!!
                        .containsKey(activity.javaClass.name)
                ) {
                    NativeUtil.nativeAdMobHashMap!!
                        .remove(activity.javaClass.name)
                }
                if (!activity.getString(R.string.fb_native)
                        .equals("") && !activity.getString(R.string.fb_native).equals("null")
                ) {
                    Log.d(logTag, "Fb Simple load on Failed.   1")
                    if (NativeUtil.nativeFbHashMap!!
                            .containsKey(activity.javaClass.name)
                    ) {
                        val fbAd =
                            NativeUtil.nativeFbHashMap!![activity.javaClass.name]!!
                        if (isMedia) {
                            Log.d(logTag, "Fb Simple load on Failed.   isMedia")
                            inflateAdMedia(fbAd, activity, isMedium)

                        } else {

                            inflateAdBanner(fbAd, activity, isMedium)

                            Log.d(logTag, "Fb Simple load on Failed.   else")
                        }
                    } else {
                        Log.d(logTag, "Fb Simple load on Failed.   Reload")
                        if (!activity.getString(R.string.fb_native)
                                .equals("") && !activity.getString(R.string.fb_native)
                                .equals("null")
                        ) {
                            loadFBNative(activity, isMedia, isMedium)
                        }
                    }
                }
            }

            // Only makes the container visible; showing the ad is handled in the callback passed
            // to forNativeAd.
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.d(logTag, "Admob Native Loaded..")
                nativeLayout.visibility = View.VISIBLE
            }
        }
        // The listener must be set before build, since the loader takes its configuration from the
        // builder at that point.
        loaderBuilder.withAdListener(adListener)

        val adLoader = loaderBuilder.build()

        // A plain request with no extra targeting or extras.
        val adRequest = AdRequest.Builder().build()

        // Load the ad
        adLoader.loadAd(adRequest)
    }


}
