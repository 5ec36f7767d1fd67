/*
 * Lists every video in shared external storage as a two-column grid, most recently modified first.
 * onCreate queries MediaStore once, keeps each row's file path, and hands the list to
 * VideoAdapter. It then sets a VideoClickListener bound to this activity on the adapter. Back and
 * the toolbar up arrow both show an interstitial before closing.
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

public class VideoListActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public List<String> videoPaths;

    @Override
    public void onBackPressed() {
        AdmobInterstitialAd.INSTANCE.showAd(this, new AdmobInterstitialAd.AdShowListener() {
            @Override
            public void actionAfterAd() {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setTitle(getString(R.string.Vidoes));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        videoPaths = new ArrayList<>();

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns every column, including the DATA column read below; a null
        // selection and null args match every video.
        String[] projection = null;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";

        Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        while (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            // If the cursor has no DATA column, no path is added and the list stays empty.
            if (columnIndex != -1) {
                String videoPath = cursor.getString(columnIndex);
                videoPaths.add(videoPath);
            }


        }
        cursor.close();

        VideoAdapter videoAdapter = new VideoAdapter(videoPaths);
        recyclerView.setAdapter(videoAdapter);
        // Two columns per row; setHasFixedSize tells RecyclerView that item changes will not
        // resize the view itself.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);

        // The listener is set after the adapter is attached, through the adapter's public field.
        videoAdapter.listener = new VideoClickListener(this);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
