// Stand-in for the daimajia slider's pager (library not usable here): the androidx ViewPager a SliderLayout pages its slides in.
package com.daimajia.slider.library.Tricks;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {
    private boolean dragEnabled = true;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragEnabled && super.onTouchEvent(event);
    }

    /** Page callbacks of a SliderLayout: scrolled, selected and scroll state changes of its pager. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
