/*
 * Keeps the detail screen's chrome and pull-to-refresh in step with its app bar. onStateChanged
 * reacts to the expanded, collapsed and intermediate states by swapping the back and share icons
 * and toggling the bottom bar. onOffsetChanged writes the expanded flag back into the activity and
 * recomputes whether refresh is allowed from that flag and the activity's pageScrolling.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.view.AppBarOffsetListener;

class AppBarStateListener extends AppBarOffsetListener {

    final NewHouseDetailActivity activity;
    private boolean offsetDirty = false;


    AppBarStateListener(NewHouseDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Only the two end states change icons: white ones over the expanded header, dark or coloured
     * ones on the collapsed toolbar. The bottom bar is visible only when collapsed, and the
     * intermediate state keeps the icons from the last end state.
     */
    @Override public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
        switch (state) {
            case EXPANDED:
                activity.toolbar.setNavigationIcon(R.drawable.navbar_icon_back);
                activity.collapseIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_share_white));

                activity.bottomBar.setVisibility(View.GONE);
                break;
            case COLLAPSED:
                activity.toolbar.setNavigationIcon(R.drawable.navigation_back_colored);
                activity.collapseIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_share_black));

                activity.bottomBar.setVisibility(View.VISIBLE);
                break;
            case INTERMEDIATE:
                activity.bottomBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        super.onOffsetChanged(appBarLayout, verticalOffset); // 交由父类处理展开/收起状态

        // 偏移 >= 0 视为完全展开
        boolean expanded = verticalOffset >= 0;
        // appBarExpanded is also read by the banner's page callback, which applies the same rule
        // when a drag starts or ends, so both places must combine the two flags the same way.
        activity.appBarExpanded = expanded;// 展开状态

        // 页面滑动时不允许刷新，收起状态刷新控件要被禁用
        activity.refreshLayout.setEnabled(!activity.pageScrolling && expanded);
    }
}
