/*
 * Full-screen image viewer. onCreate collects every image path from MediaStore, newest modified
 * first, shows the path passed in the intent and sets currentIndex to the passed position. Left
 * and right swipes animate the image out and load the next or previous path from that list,
 * stopping at either end. Pinch gestures on the activity scale the view through ScaleListener,
 * which multiplies into the shared scale field.
 */
package com.velbelix.screencasting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import gestures.SwipeListener;

import java.util.ArrayList;
import java.util.List;

public class FullImageActivity extends AppCompatActivity {
    public ImageView imageView;
    public ScaleGestureDetector scaleDetector;
    /**
     * Running product of every pinch factor, with no bounds: 1.0 then 1.2 then 0.5 gives 0.6.
     */
    public float scale = 1.0f;
    public int currentIndex;
    public List<String> imagePaths;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image_view);
        final Animation slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        final Animation slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);

        imagePaths = new ArrayList<>();
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Newest-modified order matches the query in ImageListActivity, so the position passed in
        // the intent indexes the same image here.
        Cursor cursor = getContentResolver().query(imageUri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        while (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Rows without a DATA column are skipped.
            if (columnIndex != -1) {
                String imagePath = cursor.getString(columnIndex);
                imagePaths.add(imagePath);
            }
        }
        cursor.close();
        imageView = findViewById(R.id.full_image_view);
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("image_path");
        // Defaults to 0 when the extra is absent.
        currentIndex = intent.getIntExtra("image_position", 0);
        // The first image comes from the passed path, not from imagePaths at currentIndex.
        Glide.with(this).load(imagePath).into(imageView);
        imageView.setOnTouchListener(new SwipeListener(this) {
            @Override
            public void onSwipeLeft() {
                imageView.startAnimation(slideOutLeft);

                // At the last item (index 4 of 5) the animation still plays but the index and
                // image stay unchanged.
                if (currentIndex < imagePaths.size() - 1) {
                    int nextIndex = ++currentIndex;
                    Glide.with(FullImageActivity.this).load(imagePaths.get(nextIndex)).into(imageView);
                }
            }

            @Override
            public void onSwipeRight() {
                imageView.startAnimation(slideOutRight);
                if (currentIndex > 0) {
                    int previousIndex = --currentIndex;
                    Glide.with(FullImageActivity.this).load(imagePaths.get(previousIndex)).into(imageView);
                }
            }
        });
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the activity receiving the rest of a gesture, so multi-touch
        // pinches reach the detector.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
