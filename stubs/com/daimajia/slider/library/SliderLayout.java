// Stand-in for the daimajia slider's SliderLayout (library not usable here): a pager of slides that cycles on its own, with a dot indicator.
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Animations.CustomAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;

public class SliderLayout extends FrameLayout {
    private final ArrayList<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPagerEx pager;
    private final SliderAdapter adapter = new SliderAdapter();
    private final PagerIndicator presetIndicator;
    private PagerIndicator indicator;
    private CustomAnimation customAnimation;
    private final Handler cycleHandler = new Handler(Looper.getMainLooper());
    private boolean cycling = true;
    private long duration = 4000;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(next, next != 0);
            }
            scheduleCycle();
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPagerEx(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (customAnimation != null) {
                    View page = pager.findViewWithTag(sliders.get(position));
                    if (page != null) {
                        customAnimation.animate(page);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the pager holds the cycle; it restarts its wait once the pager settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    cycleHandler.removeCallbacks(cycleTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleCycle();
                }
            }
        });
        presetIndicator = new PagerIndicator(context, null);
        setPresetIndicator(PresetIndicators.Center_Bottom);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
    }

    public void removeAllSliders() {
        sliders.clear();
        adapter.notifyDataSetChanged();
    }

    public void startAutoCycle() {
        cycling = true;
        scheduleCycle();
    }

    /** False keeps the slides from being swiped; taps still reach them. */
    public void setDragEnabled(boolean enabled) {
        pager.setDragEnabled(enabled);
    }

    public void stopAutoCycle() {
        cycling = false;
        cycleHandler.removeCallbacks(cycleTask);
    }

    /** Time each slide stays before the next one, in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
        scheduleCycle();
    }

    /** Default is the plain horizontal slide, with no page transformer. */
    public void setPresetTransformer(Transformer transformer) {
        // The argument is not read: any page transformer set earlier is cleared and only Default
        // exists in this enum, whereas the library applies the chosen transformer from its wider
        // set.
        pager.setPageTransformer(false, null);
    }

    public void setCustomAnimation(CustomAnimation animation) {
        customAnimation = animation;
    }

    /** Shows the slider's own indicator at the given place, in place of any custom one. */
    public void setPresetIndicator(PresetIndicators presetIndicators) {
        if (indicator != null && indicator != presetIndicator) {
            indicator.setViewPager(null);
        }
        if (presetIndicator.getParent() == null) {
            int margin = (int) (4 * getResources().getDisplayMetrics().density);
            // The requested position is not read: the indicator always goes at the bottom centre,
            // whereas the library's PresetIndicators also place it at other corners and the top.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = margin;
            addView(presetIndicator, params);
        }
        indicator = presetIndicator;
        indicator.setViewPager(pager);
    }

    /** Lets an indicator placed elsewhere in the layout follow this slider; the slider's own indicator goes away. */
    public void setCustomIndicator(PagerIndicator indicator) {
        if (this.indicator != null) {
            this.indicator.setViewPager(null);
        }
        removeView(presetIndicator);
        this.indicator = indicator;
        indicator.setViewPager(pager);
    }

    public PagerIndicator getPagerIndicator() {
        return indicator;
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicator.setVisibility(visibility == PagerIndicator.IndicatorVisibility.Invisible ? View.INVISIBLE : View.VISIBLE);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        cycleHandler.removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    private void scheduleCycle() {
        cycleHandler.removeCallbacks(cycleTask);
        if (cycling && isAttachedToWindow()) {
            cycleHandler.postDelayed(cycleTask, duration);
        }
    }

    private class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseSliderView slider = sliders.get(position);
            View page = slider.getView();
            page.setTag(slider);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt whenever slides are added or removed.
            return POSITION_NONE;
        }
    }

    public enum Transformer {
        Default
    }

    public enum PresetIndicators {
        Center_Bottom
    }
}
