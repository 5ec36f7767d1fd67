package com.velbelix.screencasting;

import android.content.Intent;

import com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd;

/**
 * Handles image item events from ImageAdapter for the given ImageListActivity. Made for a
 * position, it runs once the interstitial ad is done. It opens FullImageActivity with the path and
 * index read from owner.activity.imagePaths at that moment.
 */
public class ImageOpenListener implements ImageAdapter.ImageItemListener, AdmobInterstitialAd.AdShowListener {

    public final ImageListActivity activity;
    public final ImageOpenListener owner;
    public final int position;

    public ImageOpenListener(ImageListActivity activity) {
        this.activity = activity;
        this.owner = this;
        this.position = -1;
    }

    public ImageOpenListener(ImageOpenListener owner, int position) {
        this.activity = owner.activity;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void actionAfterAd() {
        Intent intent = new Intent(owner.activity, FullImageActivity.class);
        intent.putExtra("image_path", owner.activity.imagePaths.get(position));
        intent.putExtra("image_position", position);
        owner.activity.startActivity(intent);
    }
}
