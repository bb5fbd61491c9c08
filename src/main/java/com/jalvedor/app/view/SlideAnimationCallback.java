/*
 * Start and end hooks for the slide animations run by SlideAnimationHelper.
 */
package com.jalvedor.app.view;

public interface SlideAnimationCallback {
    void onStart();
    void onEnd();
}
