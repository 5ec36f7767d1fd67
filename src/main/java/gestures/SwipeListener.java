/*
 * Turns touches on a view into left and right swipe callbacks. onTouch feeds every event to a
 * GestureDetector, whose listener claims the down event and then judges the fling. Subclasses
 * implement onSwipeLeft and onSwipeRight.
 */
package gestures;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a horizontal fling into onSwipeLeft or onSwipeRight.
 */
public abstract class SwipeListener implements View.OnTouchListener {
    /**
     * Both thresholds are raw pixel and pixels-per-second values, not scaled by screen density.
     */
    public static final int SWIPE_DISTANCE_THRESHOLD = 100;
    public static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public final GestureDetector gestureDetector;

    public SwipeListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down is what lets the rest of the gesture reach onFling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector did not see the gesture's down event, so no
                // distance can be measured.
                if (e1 == null) {
                    return false;
                }
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // The move must be mostly horizontal, longer than 100 px and faster than 100 px/s.
                // For example, diffX -150, diffY 40 and velocityX -800 call onSwipeLeft, while
                // diffX 120 with diffY 130 counts as vertical and is ignored.
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD
                        && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
