// Stand-in for the daimajia slider's PagerIndicator (library not usable here): a row of dots, one per slide, the current one drawn in the selected colour.
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerIndicator extends LinearLayout {
    private int selectedColor = Color.WHITE;
    private int unselectedColor = 0x88FFFFFF;
    private final int dotSize;
    private final int dotMargin;
    private ViewPager pager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            redraw();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            redraw();
        }
    };

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        dotSize = (int) (7 * density);
        dotMargin = (int) (4 * density);
        int padding = (int) (6 * density);
        setPadding(padding, padding, padding, padding);
    }

    public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        redraw();
    }

    /** Follows the given pager (or none): one dot per page, redrawn when the page or the page count changes. */
    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
            if (pager.getAdapter() != null) {
                pager.getAdapter().unregisterDataSetObserver(dataObserver);
            }
        }
        pager = viewPager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            if (pager.getAdapter() != null) {
                pager.getAdapter().registerDataSetObserver(dataObserver);
            }
        }
        redraw();
    }

    private void redraw() {
        int count = (pager == null || pager.getAdapter() == null) ? 0 : pager.getAdapter().getCount();
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            addView(new View(getContext()), params);
        }
        int current = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? selectedColor : unselectedColor);
            getChildAt(i).setBackground(dot);
        }
    }

    /**
     * This stub's enum has only Invisible, so SliderLayout shows the indicator for any other
     * value; the library's enum also has Visible.
     */
    public enum IndicatorVisibility {
        Invisible
    }
}
