package com.jalvedor.app.Sushi.UI.Fragments;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvedor.app.view.AppBarOffsetListener;

/**
 * Attached after layout. It reads the fragment's items, appBar and refreshLayout directly, so
 * those must be set before it is added.
 */
class AppBarStateListener extends AppBarOffsetListener {
    private boolean isScrolling = false;
    final RentV2ListFragment fragment;

    AppBarStateListener(RentV2ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, OffsetState offsetState) {
        if (offsetState == OffsetState.COLLAPSED) {

            // Keep the app bar expanded while the list is empty
            if (this.fragment.items.size() <= 0) {
                this.fragment.appBar.setExpanded(true);
            }

            return;
        }
    }

    // Pull-to-refresh is only allowed while the app bar is fully expanded
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        super.onOffsetChanged(appBarLayout, i);
        // An offset of 0 means fully expanded; scrolling up gives negative values.
        if (i >= 0) {
            this.fragment.refreshLayout.setEnabled(true);
        } else {
            this.fragment.refreshLayout.setEnabled(false);
        }
    }
}
