/*
 * Gallery screen showing device images in a two-column grid. onCreate sets up the toolbar with a
 * white-tinted up arrow and loads MediaStore image paths, newest modified first, into imagePaths.
 * It hands that list to ImageAdapter, with an ImageOpenListener bound to this activity as the item
 * listener. Both back and toolbar up show the interstitial ad, and the activity finishes only in
 * the ad callback.
 */
package com.velbelix.screencasting;

import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ImageListActivity extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * ImageOpenListener reads this list through the activity, so it must stay the list given to
     * the adapter for positions to match.
     */
    public List<String> imagePaths;


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only when actionAfterAd runs.
        AdmobInterstitialAd
                .INSTANCE
                .showAd(ImageListActivity.this, new AdmobInterstitialAd.AdShowListener() {

                    @Override
                    public void actionAfterAd() {
                        ImageListActivity.this.finish();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        setTitle(getString(R.string.Photos));
        toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        imagePaths = new ArrayList<>();

        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Uses the same query and order as FullImageActivity, so a grid position indexes the same
        // image there.
        Cursor cursor = getContentResolver().query(imageUri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        while (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex != -1) {
                String imagePath = cursor.getString(columnIndex);
                imagePaths.add(imagePath);
            }
        }
        cursor.close();

        ImageAdapter imageAdapter = new ImageAdapter(imagePaths);
        imageAdapter.listener = new ImageOpenListener(ImageListActivity.this);
        recyclerView.setAdapter(imageAdapter);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so the ad is shown there too; returning true
        // marks the event as handled.
        onBackPressed();
        return true;

    }
}
