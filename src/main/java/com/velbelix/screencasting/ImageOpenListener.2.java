package com.velbelix.screencasting;

import android.content.Intent;

import com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd;

/**
 * Runs once the interstitial ad is done. It opens FullImageActivity with the path and index read
 * from owner.this$0.imagePaths at that moment.
 */
public class ImageOpenListener implements AdmobInterstitialAd.AdShowListener {
    public final ImageListActivity$ImageListHost owner;
    public final int position;

    public ImageOpenListener(ImageListActivity$ImageListHost owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void actionAfterAd() {
        Intent intent = new Intent(owner.this$0, FullImageActivity.class);
        intent.putExtra("image_path", owner.this$0.imagePaths.get(position));
        intent.putExtra("image_position", position);
        owner.this$0.startActivity(intent);
    }
}
