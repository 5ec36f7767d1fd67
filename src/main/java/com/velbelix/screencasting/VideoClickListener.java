/*
 * Attaches the video list screen to its adapter as the item listener.
 */
package com.velbelix.screencasting;

public class VideoClickListener implements VideoAdapter.VideoItemListener {

    public final VideoListActivity activity;

    public VideoClickListener(VideoListActivity activity) {
        this.activity = activity;
    }
}
