/*
 * Cycles through a list of HTML strings in a TextSwitcher, one line every stillTime ms, sliding
 * each new line up over the old one. startScroll shows the first line and posts scrollTask on the
 * main-thread handler; scrollTask advances index, shows the next line and reposts itself, and
 * stopScroll removes it. startScroll and showStill both stop a running cycle first, so at most one
 * task is queued.
 */
package com.jalvedor.app.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * News ticker: shows one HTML line at a time and scrolls the next one in from below.
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> list = new ArrayList<>();
    private int index = 0;
    private int stillTime = 3000;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps after the last line: with 3 lines index runs 0, 1, 2, 0.
            index = (index + 1) % list.size();
            setText(Html.fromHtml(list.get(index)));
            // stillTime is read on each run, so setTextStillTime takes effect from the next line
            // without a restart.
            handler.postDelayed(this, stillTime);
        }
    };

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory must be set before any text so the switcher can build its two TextViews
        // through makeView.
        setFactory(this);
        setAnimTime(300);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setTextSize(14);
        return textView;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
        index = 0;
    }

    public void setTextStillTime(int time) {
        stillTime = time;
    }

    /**
     * Incoming lines slide up from below while the outgoing line leaves through the top.
     */
    public void setAnimTime(int time) {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(time);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(time);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Shows the first line without scrolling. */
    public void showStill() {
        stopScroll();
        if (list.size() > 0) {
            setCurrentText(Html.fromHtml(list.get(0)));
        }
    }

    public void startScroll() {
        stopScroll();
        if (list.size() == 0) {
            return;
        }
        index = 0;
        setCurrentText(Html.fromHtml(list.get(0)));
        handler.postDelayed(scrollTask, stillTime);
    }

    public void stopScroll() {
        handler.removeCallbacks(scrollTask);
    }
}
