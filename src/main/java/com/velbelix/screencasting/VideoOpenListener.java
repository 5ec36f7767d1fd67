package com.velbelix.screencasting;

import android.content.Intent;

import com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd;

/**
 * Runs once the interstitial ad is done. It opens FullVideoActivity with the path and index read
 * from owner.activity.videoPaths at that moment.
 */
public class VideoOpenListener implements AdmobInterstitialAd.AdShowListener {
    public final VideoClickListener owner;
    public final int position;

    public VideoOpenListener(VideoClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void actionAfterAd() {
        Intent intent = new Intent(owner.activity, FullVideoActivity.class);
        intent.putExtra("clicked_video_path", owner.activity.videoPaths.get(position));
        intent.putExtra("clicked_video_position", position);
        owner.activity.startActivity(intent);
    }
}
