// Stand-in for the daimajia slider's DescriptionAnimation, under the name the app gives it (library not usable here): slides the description bar of the newly shown slide up into view.
package com.daimajia.slider.library.Animations;

import android.view.View;

public class CustomAnimation {

    /** Called by SliderLayout with the page that has just been selected. */
    public void animate(View page) {
        View description = page.findViewWithTag("description");
        if (description == null) {
            return;
        }
        description.animate().cancel();
        description.setTranslationY(description.getHeight());
        description.setAlpha(0f);
        description.animate().translationY(0).alpha(1f).setDuration(400).start();
    }
}
