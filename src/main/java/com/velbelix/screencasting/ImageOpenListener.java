package com.velbelix.screencasting;

/**
 * Handles image item events from ImageAdapter for the given ImageListActivity.
 */
public class ImageOpenListener implements ImageAdapter.ImageItemListener {

    public final ImageListActivity activity;

    public ImageOpenListener(ImageListActivity activity) {
        this.activity = activity;
    }

}
