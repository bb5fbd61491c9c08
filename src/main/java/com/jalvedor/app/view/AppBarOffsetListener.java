/*
 * Turns the app bar's continuous vertical offset into three coarse states. It calls onStateChanged
 * only when the new state differs from the last one seen, so subclasses get one callback per
 * transition instead of one per scroll frame.
 */
package com.jalvedor.app.view;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public enum OffsetState{EXPANDED,COLLAPSED,INTERMEDIATE}
    /**
     * Starts as INTERMEDIATE, so the first partial offset fires nothing, while a first full expand
     * or collapse does fire.
     */
    private OffsetState currentState = OffsetState.INTERMEDIATE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0){
            if (currentState!=OffsetState.EXPANDED){
                onStateChanged(appBarLayout, OffsetState.EXPANDED);
            }
            currentState = OffsetState.EXPANDED;
        } else if (Math.abs(i)>=appBarLayout.getTotalScrollRange()){

            if (currentState!=OffsetState.COLLAPSED){
                onStateChanged(appBarLayout, OffsetState.COLLAPSED);
            }
            currentState = OffsetState.COLLAPSED;
        } else {
            if (currentState!=OffsetState.INTERMEDIATE) {
                onStateChanged(appBarLayout,OffsetState.INTERMEDIATE);
            }
            currentState = OffsetState.INTERMEDIATE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, OffsetState offset);
}
