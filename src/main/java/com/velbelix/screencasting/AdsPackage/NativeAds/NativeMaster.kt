package com.velbelix.screencasting.AdsPackage.NativeAds

import android.app.Activity
import android.os.RemoteException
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
import com.google.android.gms.ads.nativead.NativeAdView
import com.velbelix.screencasting.R
import i4.c_2
import i4.e_2
import i4.r_2
import i4.s_2
import java.util.Objects
import n4.a2_2
import n4.a3_2
import n4.b2_2
import n4.c0_2
import n4.c3_2
import n4.h_2
import n4.j3_2
import n4.l2_2
import n4.l_2
import n4.m_2
import n4.o2_2
import n4.p2_2
import n4.z1_2
import n5.c80
import n5.fr
import n5.gs
import n5.i20
import n5.k20
import n5.m80
import n5.rz
import n5.wp
import u4.b_2

object NativeMaster {

    private val logTag = "Ads_"

    /**
     * 5 * 60 * 1000 = 300,000 ms. Cached AdMob and FB ads older than this are evicted in
     * adNativeAd.
     */
    val nativeReloadTime = 5 * 60 * 1000L//5 min


    private fun inflateAdBanner(
        nativeAds: NativeAd,
        activity: Activity?,
        isMedium: Boolean
    ) {

        // A cached NativeAd can be shown again in a newly inflated layout, so it is released from
        // any earlier view before being registered to this one.
        nativeAds.unregisterView()
        // Throws NullPointerException if activity is null or its layout has no
        // fbNativeAdContainer.
        val nativeLayout = activity!!.findViewById<NativeAdLayout>(R.id.fbNativeAdContainer)!!
        nativeLayout.visibility = View.VISIBLE
        val inflater = LayoutInflater.from(activity)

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
        val adOptionsView = com.facebook.ads.AdOptionsView(activity, nativeAds, nativeLayout)
        // Cleared first so the container never holds more than one options view.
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
        // there is no call to action.
        nativeAdCallToAction.visibility =
            if (nativeAds.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAds.adCallToAction
        nativeAdSocialContext.text = nativeAds.sponsoredTranslation

        // Only the title and call-to-action take clicks; other parts of the layout are not
        // registered as clickable.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        nativeAds.registerViewForInteraction(
            adViewBannerFb,
            nativeAdMedia,
            clickableViews
        )
    }


    private fun inflateAdMedia(
        nativeAds: NativeAd,
        activity: Activity?,
        isMedium: Boolean
    ) {
        nativeAds.unregisterView()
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
            adViewMediaFb.findViewById<android.widget.Button>(R.id.nativeAdCallToAction)

        nativeAdTitle.text = nativeAds.advertiserName
        nativeAdBody.text = nativeAds.adBodyText
        nativeAdCallToAction.visibility =
            if (nativeAds.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAds.adCallToAction
        nativeAdSocialContext.text = nativeAds.sponsoredTranslation

        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Unlike the banner variant, this also registers the icon MediaView.
        nativeAds.registerViewForInteraction(
            adViewMediaFb,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
    }

    private fun populateBannerNative(nativeAd: b_2, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.adHeadline)
        adView.bodyView = adView.findViewById(R.id.adBody)
        adView.callToActionView = adView.findViewById(R.id.adCallToAction)
        adView.iconView = adView.findViewById(R.id.adAppIcon)

        (adView.headlineView as TextView).text = nativeAd.c()
        (adView.headlineView as TextView).isSelected = true

        // A missing body hides the view but keeps its space, while a missing icon below collapses
        // both the card and the icon with GONE.
        if (nativeAd.a() == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.a()
        }

        if (nativeAd.b() == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.b()
        }

        if (nativeAd.d() == null) {
            adView.findViewById<CardView>(R.id.adIconCard).visibility = View.GONE
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable((nativeAd.d()!! as i20).b)
            adView.findViewById<CardView>(R.id.adIconCard).visibility = View.VISIBLE
            adView.iconView!!.visibility = View.VISIBLE
        }

        // Called after all asset views are assigned, so the ad is bound to the views set above.
        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE
    }


    private fun populateMediaNative(nativeAd: b_2, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.adHeadline)
        adView.bodyView = adView.findViewById(R.id.adBody)
        adView.callToActionView = adView.findViewById(R.id.adCallToAction)
        adView.iconView = adView.findViewById(R.id.adAppIcon)
        adView.mediaView =
            adView.findViewById<View>(R.id.adMedia) as com.google.android.gms.ads.nativead.MediaView

        (adView.headlineView as TextView).text = nativeAd.c()
        (adView.headlineView as TextView).isSelected = true

        (adView.findViewById<View>(R.id.adMedia) as com.google.android.gms.ads.nativead.MediaView)
            .setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                // Registered before setMediaContent so the ImageView child that the media view
                // adds is already caught and stretched to FIT_XY.
                override fun onChildViewAdded(parent: View, child: View) {
                    if (child is ImageView) {
                        child.scaleType = ImageView.ScaleType.FIT_XY

                    }
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })

        // Throws NullPointerException if the ad has no media content, so only ads with media may
        // reach this method.
        adView.mediaView!!.setMediaContent(nativeAd.e()!!)


        if (nativeAd.a() == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.a()
        }

        if (nativeAd.b() == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.b()
        }


        if (nativeAd.d() == null) {
            adView.iconView!!.visibility = View.GONE
            adView.findViewById<CardView>(R.id.adIconCard).visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable((nativeAd.d()!! as i20).b)
            adView.iconView!!.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE

        // Refresh the video controller and attach lifecycle callbacks when the media has video content
        val mediaContent = nativeAd.e()!! as l2_2
        // A RemoteException here is only logged, and the rest of the method still runs.
        try {
            if (mediaContent.a.e() != null) {
                mediaContent.b.b(mediaContent.a.e())
            }
        } catch (e: RemoteException) {
            m80.e("Exception occurred while getting video controller", e)
        }
        val vc = mediaContent.b
        // vc.b is read under the lock on vc.a; the callback is attached only when it is non-null.
        val hasVideoContent = synchronized(vc.a) { vc.b != null }
        if (hasVideoContent) {
            vc.a(object : r_2.a_2() {})
        }
    }


    fun adNativeAd(
        activity: Activity?,
        isMedia: Boolean,
        nativeLayout: CardView?,
        isMedium: Boolean = false
    ) {


        // Evicts a cached ad once it is at least nativeReloadTime old, so the branches below load
        // a fresh one. For example, an ad loaded at 1,000,000 ms is dropped at any call from
        // 1,300,000 ms on. The load-time entry itself is kept and is overwritten on the next load.
        if (NativeUtil.nativeAdMobLoadTime!!.containsKey(activity!!.javaClass.name) && System.currentTimeMillis() >= (NativeUtil.nativeAdMobLoadTime!![activity.javaClass.name]!! + nativeReloadTime)
        ) {
            NativeUtil.nativeAdMobHashMap!!.remove(activity.javaClass.name)
        }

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



        // Only the holder matching isMedia is initialized. Every later use picks the same one by
        // isMedia, so the other is never read; reading it would throw
        // UninitializedPropertyAccessException.
        lateinit var defaultAdviewBanner: NativeAdView
        lateinit var defaultAdviewMedia: NativeAdView

        if (isMedia) {
            // Inflated with a null root, so the layout's root params are not applied. The view is
            // attached to nativeLayout only once an ad is populated.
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

        // A unit id counts as unset when the string resource is empty or the literal text "null".
        // FB is used only when the AdMob unit is unset here, or after an AdMob load fails.
        if (!activity.getString(R.string.admob_native).equals("") && !activity.getString(R.string.admob_native).equals("null")) {
            nativeLayout!!.visibility = View.VISIBLE
            // Cache keys are the activity class name, so every instance of the same Activity class
            // shares one cached ad. A hit is shown without a network request.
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
            // FB-only path, taken when the AdMob unit id is unset.
            if (!activity.getString(R.string.fb_native).equals("") && !activity.getString(R.string.fb_native).equals("null")
            ) {
                nativeLayout?.visibility = View.VISIBLE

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
     * Any exception while setting up or starting the load is caught and only logged.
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

                    // A failed load drops the cached ad for this activity class, so the next call
                    // tries again.
                    override fun onError(ad: Ad, adError: AdError) {
                        Log.e(logTag, "FB Native ad failed to load: " + adError.errorMessage)
                        if (NativeUtil.nativeFbHashMap!!.containsKey(activity!!.javaClass.name)) {
                            NativeUtil.nativeFbHashMap!!.remove(activity.javaClass.name)
                        }
                    }

                    override fun onAdLoaded(ad: Ad) {
                        Log.d(logTag, "FB Native ad is loaded and ready to be displayed!")
                        // Ignores callbacks for any ad other than the one created in this call.
                        if (nativeAd !== ad) {
                            return
                        }
                        // The load time is stored with the ad so the five-minute eviction in
                        // adNativeAd applies to it.
                        NativeUtil.nativeFbLoadTime!![activity!!.javaClass.name] =
                            System.currentTimeMillis()
                        NativeUtil.nativeFbHashMap!![activity!!.javaClass.name] = nativeAd

                        if (isMedia) {
                            inflateAdMedia(nativeAd, activity, isMedium)
                        } else {
                            inflateAdBanner(nativeAd, activity, isMedium)
                        }

                    }

                    // A clicked ad is dropped from the cache, so the next screen of this class
                    // loads a new one instead of showing it again.
                    override fun onAdClicked(ad: Ad) {
                        Log.d(logTag, "FB Native ad clicked!")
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
            Log.d("Ads_", "CrashLog: " + e.message)
        }
    }

    /**
     * Forwards its arguments unchanged to adNativeAd.
     */
    fun loadNativeJava(activity: Activity?, isMedia: Boolean, nativeLayout: CardView?,
                       isMedium: Boolean = false) {
        adNativeAd(activity, isMedia, nativeLayout, isMedium)
    }

    private fun reloadAd(
        activity: Activity?,
        nativeLayout: CardView,
        isMedia: Boolean,
        defaultAdview: NativeAdView,
        isMedium: Boolean
    ) {

        // Throws NullPointerException if activity is null.
        val adUnit = activity!!.getString(R.string.admob_native)
        // Create the ad loader builder for the AdMob native unit
        val clientApi = l_2.f.b
        val adapterCreator = rz()
        // Throws NullPointerException here, before any loader is built, if clientApi is null.
        Objects.requireNonNull(clientApi)
        val loaderBuilder = h_2(clientApi, activity, adUnit, adapterCreator).d(activity, false) as c0_2
        nativeLayout.visibility = View.VISIBLE

        // Cache the loaded ad for this activity and show it
        try {
            loaderBuilder.S2(k20 { mNativeAd: b_2 ->
                NativeUtil.nativeAdMobLoadTime!![activity.javaClass.name] =
                    System.currentTimeMillis()
                NativeUtil.nativeAdMobHashMap!![activity.javaClass.name] = mNativeAd
                Log.d(logTag, "native_ad")
                if (isMedia) {
                    populateMediaNative(mNativeAd, defaultAdview)
                } else {
                    populateBannerNative(mNativeAd, defaultAdview)
                }
                // The same inflated view is added on each delivery; it comes from the adNativeAd
                // call that started this load.
                nativeLayout.addView(defaultAdview)
            })
        } catch (e: RemoteException) {
            m80.h("Failed to add google native ad listener", e)
        }

        val videoOptionsBuilder = s_2.a_2()
        videoOptionsBuilder.a = false
        val videoOptions = s_2(videoOptionsBuilder)
        try {
            loaderBuilder.o3(gs(4, false, -1, false, 1, a3_2(videoOptions), false, 0))
        } catch (e: RemoteException) {
            m80.h("Failed to specify native ad options", e)
        }

        // Clicks and failures drop the cached AdMob ad for this activity class, so the next call
        // requests a new one.
        val adListener = object : c_2() {
            override fun onAdClicked() {
                super.onAdClicked()
                if (NativeUtil.nativeAdMobHashMap!!
                        .containsKey(activity.javaClass.name)
                ) {
                    NativeUtil.nativeAdMobHashMap!!
                        .remove(activity.javaClass.name)
                };
            }

            // On AdMob failure, falls back to FB: shows a cached FB ad if present, otherwise
            // starts an FB load.
            override fun onAdFailedToLoad(loadAdError: i4.m_2) {
                Log.d(logTag, "Admob Native Failed to Load.");
                if (NativeUtil.nativeAdMobHashMap!!
                        .containsKey(activity.javaClass.name)
                ) {
                    NativeUtil.nativeAdMobHashMap!!
                        .remove(activity.javaClass.name)
                }
                ;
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
            // to S2.
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.d(logTag, "Admob Native Loaded..");
                nativeLayout.visibility = View.VISIBLE
            }
        }
        try {
            loaderBuilder.e3(c3_2(adListener))
        } catch (e: RemoteException) {
            m80.h("Failed to set AdListener.", e)
        }

        // If building fails, a loader is still created from o2_2(p2_2()), so adLoader is never
        // null and the code below always runs.
        val adLoader = try {
            e_2(activity, loaderBuilder.b(), j3_2.a)
        } catch (e: RemoteException) {
            m80.e("Failed to build AdLoader.", e)
            e_2(activity, o2_2(p2_2()), j3_2.a)
        }

        val requestBuilder = z1_2()
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
        val adRequest = a2_2(requestBuilder)

        // Load the ad, on a background executor when the SDK flags request it
        wp.c(adLoader.b)
        if (fr.a.e() as Boolean) {
            val flag = wp.S7
            if (m_2.d.c.a(flag) as Boolean) {
                // The request runs on c80.a and the method returns at once, so the synchronous
                // load below is skipped.
                c80.a.execute(b2_2(adLoader, adRequest, 1))
                return
            }
        }
        try {
            // A failure here is only logged; this catch does not call onAdFailedToLoad, so no FB
            // fallback starts from it.
            adLoader.c.D3(adLoader.a.a(adLoader.b, adRequest))
        } catch (e: RemoteException) {
            m80.e("Failed to load ad.", e)
        }
    }


}
