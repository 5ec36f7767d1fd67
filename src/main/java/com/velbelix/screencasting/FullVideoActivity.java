/*
 * Full-screen video player. onCreate attaches a MediaController and collects every video path from
 * MediaStore, newest modified first. It then plays the clicked path from the intent, with
 * currentIndex set to the clicked position. Swipes move to the next or previous path in the list
 * and restart playback, stopping at either end. Every touch on the video shows the controller
 * before the event goes on to the swipe detector.
 */
package com.velbelix.screencasting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import gestures.SwipeListener;

import java.util.ArrayList;
import java.util.List;

public class FullVideoActivity extends AppCompatActivity {
    public VideoView videoView;
    public List<String> videoPaths;
    public int currentIndex;
    public MediaController mediaController;

    @SuppressLint({"MissingInflatedId", "ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video);
        final Animation slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        final Animation slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        videoView = findViewById(R.id.video_view);

        mediaController = new MediaController(this);
        // Anchoring to the video view places the controller over the player.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The controller drives the view from the start, so a touch before the video opens can show it.
        mediaController.setMediaPlayer(videoView);

        videoPaths = new ArrayList<>();
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The clicked position from the intent is taken as an index into this newest-modified
        // ordering.
        Cursor cursor = getContentResolver().query(videoUri, null, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");

        while (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            // Rows without a DATA column are skipped.
            if (columnIndex != -1) {
                String videoPath = cursor.getString(columnIndex);
                videoPaths.add(videoPath);
            }
        }
        cursor.close();

        Intent intent = getIntent();
        String videoPath = intent.getStringExtra("clicked_video_path");
        // Defaults to 0 when the extra is absent.
        currentIndex = intent.getIntExtra("clicked_video_position", 0);
        videoView.requestFocus();

        // Playback starts with the passed path, which need not be videoPaths at currentIndex.
        videoView.setVideoPath(videoPath);
        videoView.start();

        videoView.setOnTouchListener(new SwipeListener(this) {
            @Override
            public void onSwipeLeft() {
                videoView.startAnimation(slideOutLeft);

                // At the last item the animation plays but no new video loads.
                if (currentIndex < videoPaths.size() - 1) {
                    int nextIndex = ++currentIndex;
                    // setVideoPath replaces the current source, and start begins the new one.
                    videoView.setVideoPath(videoPaths.get(nextIndex));
                    videoView.start();
                }
            }

            @Override
            public void onSwipeRight() {
                videoView.startAnimation(slideOutRight);
                if (currentIndex > 0) {
                    int previousIndex = --currentIndex;
                    videoView.setVideoPath(videoPaths.get(previousIndex));
                    videoView.start();
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mediaController.show();
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
