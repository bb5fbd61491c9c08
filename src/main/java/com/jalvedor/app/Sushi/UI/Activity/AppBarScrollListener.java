/*
 * Lets the list screen offer pull-to-refresh only when its app bar is fully expanded: each offset
 * report enables or disables the activity's refresh control.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import com.google.android.material.appbar.AppBarLayout;

class AppBarScrollListener implements AppBarLayout.OnOffsetChangedListener {

    final NewHouseListActivity activity;
    private boolean expandedFlag;
    private boolean collapsedFlag;


    AppBarScrollListener(NewHouseListActivity activity) {
        this.activity = activity;

        this.expandedFlag = false;
        this.collapsedFlag = false;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses, so any
        // offset of -1 or lower, e.g. -120, turns refresh off.
        if (verticalOffset >= 0) {
            activity.refreshLayout.setEnabled(true);
        } else {
            activity.refreshLayout.setEnabled(false);
        }

    }
}
