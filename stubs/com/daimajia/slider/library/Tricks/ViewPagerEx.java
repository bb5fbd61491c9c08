// Stand-in for the daimajia slider's pager (library not usable here): the androidx ViewPager a SliderLayout pages its slides in.
package com.daimajia.slider.library.Tricks;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(Context context) {
        super(context);
    }

    /** Page callbacks of a SliderLayout: scrolled, selected and scroll state changes of its pager. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
