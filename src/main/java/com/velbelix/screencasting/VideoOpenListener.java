package com.velbelix.screencasting;

import android.content.Intent;

import com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd;

/**
 * Runs once the interstitial ad is done. It opens FullVideoActivity with the path and index read
 * from owner.this$0.videoPaths at that moment.
 */
public class VideoOpenListener implements AdmobInterstitialAd.AdShowListener {
    public final VideoListActivity$VideoListHost owner;
    public final int position;

    public VideoOpenListener(VideoListActivity$VideoListHost owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void actionAfterAd() {
        Intent pIntent = new Intent(owner.this$0, FullVideoActivity.class);
        pIntent.putExtra("clicked_video_path", owner.this$0.videoPaths.get(position));
        pIntent.putExtra("clicked_video_position", position);
        owner.this$0.startActivity(pIntent);
    }
}
