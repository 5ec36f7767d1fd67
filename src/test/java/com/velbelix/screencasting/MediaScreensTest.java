/*
 * Robolectric tests for the photo and video screens. Each test seeds the media store through add,
 * where modification times set the expected order, and builds the activity. It then drives the
 * activity with taps on laid-out list children, three-event swipes and multi-pointer pinches.
 * Results are read from the activities' public fields and from the shadow's next started Intent.
 * setUp first clears the ad classes' static state so that it does not carry over between tests.
 */
package com.velbelix.screencasting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAds();
    }

    static void add(Uri uri, String name, long modified) {
        ContentValues v = new ContentValues();
        // A reference comparison, not equals: only the IMAGES constant itself selects the PNG type
        // and Pictures/ folder, and any other Uri, even an equal one built separately, gets the
        // video type and Movies/ folder.
        boolean image = uri == IMAGES;
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.MIME_TYPE, image ? "image/png" : "video/mp4");
        v.put(MediaStore.MediaColumns.RELATIVE_PATH, image ? "Pictures/" : "Movies/");
        // The lists are expected to sort by this value, newest first: a at 100, b at 300 and c at
        // 200 should list b, c, a.
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, v);
    }

    static String names(List<String> paths) {
        StringBuilder out = new StringBuilder();
        // Keeps the one character after the last slash, so "/x/b.png" gives 'b' and a path with no
        // slash gives its first character; file names need distinct first letters, an empty list
        // gives "" and an empty path throws.
        for (String p : paths) out.append(p.charAt(p.lastIndexOf('/') + 1));
        return out.toString();
    }

    static void tap(RecyclerView list, int index) {
        // An exact 1000 by 2000 measure and layout gives the RecyclerView attached children;
        // getChildAt counts attached views, which match adapter positions only because a fresh
        // list starts at its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(index).performClick();
    }

    static void swipe(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // DOWN, MOVE and UP 10 ms apart share one down time, and x moves by half of dx each
            // step: dx = -400 gives x at 500, 300 and 100, a leftward swipe.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 500 + dx * i / 2, 500, 0));
        }
    }

    static MotionEvent pinch(int action, int count, float spread) {
        PointerProperties[] p = new PointerProperties[count];
        PointerCoords[] c = new PointerCoords[count];
        for (int i = 0; i < count; i++) {
            p[i] = new PointerProperties();
            p[i].id = i;
            p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            c[i] = new PointerCoords();
            // Pointer 0 sits spread pixels left of 500 and every other pointer spread pixels
            // right, so spread 100 puts two pointers at 400 and 600, 200 apart.
            c[i].x = 500 + (i == 0 ? -spread : spread);
            c[i].y = 500;
        }
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, count, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Job 9: "Photos" grid of every image, newest modified first; a tap opens that image. */
    @Test
    public void imageListShowsGridAndOpensTappedImage() {
        add(IMAGES, "a.png", 100);
        add(IMAGES, "b.png", 300);
        add(IMAGES, "c.png", 200);
        ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        assertEquals("Photos", activity.toolbar.getTitle().toString());
        assertNotNull(activity.toolbar.getNavigationIcon().getColorFilter());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        // Inserted a, b, c at 100, 300, 200; newest first is b, c, a, and child 1 is c.
        assertEquals("bca", names(activity.imagePaths));
        tap(list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.imagePaths.get(1), next.getStringExtra("image_path"));
        assertEquals(1, next.getIntExtra("image_position", -1));
    }

    /** Job 9: Back with an interstitial ready closes only once the ad closes; Up closes too. */
    @Test
    public void imageListBackAndUpClose() {
        ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd.INSTANCE.loadAd(activity);
        TestSupport.idle(1000);
        activity.onBackPressed();
        // Back must defer finishing while the interstitial flow runs; the activity is finishing
        // only after two more seconds of looper time.
        assertFalse(activity.isFinishing());
        TestSupport.idle(2000);
        assertTrue(activity.isFinishing());
        ImageListActivity other = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        assertTrue(other.onSupportNavigateUp());
        assertTrue(other.isFinishing());
    }

    /** Job 10: swipes step through the images, bounded at both ends; a pinch scales the view. */
    @Test
    public void fullImageSwipesAreBoundedAndPinchScales() {
        for (int i = 0; i < 3; i++) add(IMAGES, i + ".png", i);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullImageActivity.class)
                .putExtra("image_path", "/x/1.png").putExtra("image_position", 1);
        FullImageActivity activity = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
        // Starting at index 1 of three: two left swipes reach 2 and stay there, then three right
        // swipes give 1, 0 and stay at 0.
        int[] expected = {2, 2, 1, 0, 0};
        float[] moves = {-400, -400, 400, 400, 400};
        for (int i = 0; i < moves.length; i++) {
            swipe(activity.imageView, moves[i]);
            assertEquals(expected[i], activity.currentIndex);
        }
        activity.onTouchEvent(pinch(MotionEvent.ACTION_DOWN, 1, 100));
        // The pointer-index bits mark index 1 as the pointer that went down, so this event must
        // carry both pointers.
        activity.onTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        activity.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 2, 200));
        activity.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 2, 300));
        // Across the pointer-down and two moves the pointers go from 200 to 400 to 600 pixels
        // apart, and the view is expected to end at scale 1.5.
        assertEquals(1.5f, activity.imageView.getScaleX(), 0.01f);
    }

    /** Job 11: the Vidoes-titled list opens the tapped video; Up closes it. */
    @Test
    public void videoListOpensTappedVideo() {
        add(VIDEOS, "a.mp4", 100);
        add(VIDEOS, "b.mp4", 200);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        assertEquals(activity.getString(R.string.Vidoes), activity.toolbar.getTitle().toString());
        // b at 200 is newer than a at 100, so the list reads "ba" and child 1 is a.
        assertEquals("ba", names(activity.videoPaths));
        tap(activity.findViewById(R.id.recycler_view), 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.videoPaths.get(1), next.getStringExtra("clicked_video_path"));
        assertEquals(1, next.getIntExtra("clicked_video_position", -1));
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }

    /** Job 12: a touch shows the controller; swipes step through the videos within bounds. */
    @Test
    public void fullVideoTouchShowsControllerAndSwipesStep() {
        add(VIDEOS, "a.mp4", 100);
        add(VIDEOS, "b.mp4", 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullVideoActivity.class)
                .putExtra("clicked_video_path", "/x/b.mp4").putExtra("clicked_video_position", 0);
        FullVideoActivity activity = Robolectric.buildActivity(FullVideoActivity.class, intent).setup().get();
        // The first touch, a rightward swipe, must show the controller while the index stays at
        // the lower bound 0.
        assertFalse(activity.mediaController.isShowing());
        swipe(activity.videoView, 400);
        assertTrue(activity.mediaController.isShowing());
        assertEquals(0, activity.currentIndex);
        swipe(activity.videoView, -400);
        assertEquals(1, activity.currentIndex);
        // With two videos, index 1 is the upper bound, so another left swipe keeps it.
        swipe(activity.videoView, -400);
        assertEquals(1, activity.currentIndex);
    }
}
