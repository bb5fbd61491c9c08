/*
 * Static helpers that wrap ExpandCollapseAnimation with a duration and pass its start and end
 * events to an optional SlideAnimationCallback.
 */
package com.jalvedor.app.view;

import android.view.View;
import android.view.animation.Animation;

public abstract class SlideAnimationHelper {

    /**
     * Uses direction 1, which starts the view open and ends with it collapsed and GONE. The
     * constructor already makes the view VISIBLE and sets the start margin before the animation
     * runs.
     */
    public static void slideIn(View view, int duration, SlideAnimationCallback callback) {
        Animation animation = new ExpandCollapseAnimation(view, 1);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Uses direction 0: the view starts hidden at minus its measured height and ends fully open. A
     * null callback is allowed.
     */
    public static void slideOut(View view, int duration, SlideAnimationCallback callback) {
        Animation animation = new ExpandCollapseAnimation(view, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }
}
