/*
 * A ViewPager that ignores all user touches, so pages change only when code sets them, and whose
 * page animations last a fixed 350 ms. Both constructors replace ViewPager's private scroller with
 * a SlowScroller through reflection. If the field lookup fails, the error is printed and the
 * default scroller stays in place.
 */
package fc.info.appdata;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
        this.initScroller();
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScroller();
    }

    // replaces the pager's private scroller to get a fixed scroll duration
    private void initScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new SlowScroller(this.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Because both touch handlers return false, swipes never reach the pager and dragging never
     * moves the page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public class SlowScroller extends Scroller {
        public SlowScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The caller's duration is ignored and 350 is passed in its place.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
