/*
 * Shows viewing history as three swipeable tabs, each a ListFragment configured through its
 * arguments bundle, linked to a TabLayout inside a ViewPager. The fragment also sets up the host
 * HistoryTabActivity's action bar with a custom title view and a back arrow, and adds a sort item
 * to the options menu. Tapping the sort item opens a popup whose menu depends on the current tab.
 * The chosen item id is then passed to that tab's ListFragment.applySortOption. Page analytics are
 * started and ended by MobclickAgent around view creation, view destruction and hidden changes.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.HistoryTabActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.umeng.analytics.MobclickAgent;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Every action-bar access casts getActivity() to HistoryTabActivity, so the fragment must be
 * hosted by that activity.
 */
public class HistoryTabFragment extends BaseFragment {
    private static final String TAG = "HistoryTabFragment";
    /**
     * Holds the three tab pages; the sort popup reaches a page through it by index, so it is
     * usable only after onCreateView has run.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Cached so that a later onCreateView returns the same view tree instead of inflating and
     * wiring the tabs again.
     */
    private View rootView;
    private ViewPager viewPager;

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
        // getSupportActionBar() can return null; the animation is switched off so show() takes
        // effect at once.
        if (getActivity() != null && ((HistoryTabActivity) getActivity()).getSupportActionBar() != null) {
            ((HistoryTabActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
            ((HistoryTabActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.saved_favorites, menu);
        // The sort item is forced visible whatever its default state in the menu resource.
        menu.findItem(R.id.dosort).setVisible(true);
        if (getActivity() != null && ((HistoryTabActivity) getActivity()).getSupportActionBar() != null) {
            ((HistoryTabActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((HistoryTabActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
            ((HistoryTabActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The custom view only appears because setDisplayShowCustomEnabled(true) was called
            // above; it is inflated with a null parent.
            View customView = LayoutInflater.from(getContext()).inflate(R.layout.custom_actionbar, null);
            ((TextView) customView.findViewById(R.id.action_bar_title)).setText(getResources().getString(R.string.look_history));
            ((HistoryTabActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24);
            ((HistoryTabActivity) getActivity()).getSupportActionBar().setCustomView(customView);
            ((HistoryTabActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(getActivity().getDrawable(R.drawable.shape_rectangle_primary));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "create fragment: HistoryTabFragment");
        // On a repeat call the cached view is returned, so the adapter setup and onPageStart below
        // run only on the first creation.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_tab_history, container, false);
        // Every tab gets "mansionrecommend" = "look_history" and its own "key"; only the room tab
        // also gets an "action" entry.
        Bundle roomArgs = new Bundle();
        roomArgs.putString("mansionrecommend", "look_history");
        roomArgs.putString("key", "HISTORY_ROOM");
        roomArgs.putString("action", "HISTORY_ROOM");
        Bundle houseArgs = new Bundle();
        houseArgs.putString("mansionrecommend", "look_history");
        houseArgs.putString("key", "HISTORY_HOUSE");
        Bundle landArgs = new Bundle();
        landArgs.putString("key", "HISTORY_BUILDING_LAND");
        landArgs.putString("mansionrecommend", "look_history");
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        // The order in which tabs are added fixes the page indices (0 room, 1 house, 2 land); the
        // sort code depends on these indices.
        creator.add(R.string.their_private_room, ListFragment.class, roomArgs);
        creator.add(R.string.history_tab_house, ListFragment.class, houseArgs);
        creator.add(R.string.their_buildland, ListFragment.class, landArgs);
        // The adapter uses the activity's fragment manager, not the child fragment manager.
        pagerAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), creator.create());
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) rootView.findViewById(R.id.pagertab)).setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // A limit of 3 with three pages keeps every page instantiated while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        MobclickAgent.onPageStart("History_page");
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the page session started in onCreateView or onHiddenChanged.
        MobclickAgent.onPageEnd("History_page");
    }

    @Override // androidx.fragment.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        Log.e(TAG, "onHiddenChanged: " + hidden);
        // Showing the fragment again shows the action bar and restarts the page session; hiding it
        // ends the session.
        if (!hidden) {
            if (getActivity() != null && ((HistoryTabActivity) getActivity()).getSupportActionBar() != null) {
                ((HistoryTabActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
                ((HistoryTabActivity) getActivity()).getSupportActionBar().show();
            }
            MobclickAgent.onPageStart("History_page");
        } else {
            MobclickAgent.onPageEnd("History_page");
        }
        super.onHiddenChanged(hidden);
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The back arrow closes the whole activity.
            getActivity().finish();
        } else if (itemId == R.id.dosort) {
            // The popup is anchored to the sort item's view, which is looked up in the activity's
            // view tree.
            PopupMenu popupMenu = new PopupMenu(getContext(), getActivity().findViewById(R.id.dosort));
            // The first tab (rooms) gets the rooms filter menu; any other tab, or a pager that is
            // still null, gets the general menu. For example, tab 2 gives popup_menu_filter.
            if (viewPager == null || viewPager.getCurrentItem() != 0) {
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu_filter, popupMenu.getMenu());
            } else {
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu_rooms_filter, popupMenu.getMenu());
            }
            // Setting the listener after show() still works, because items can only be clicked
            // later.
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
                public boolean onMenuItemClick(MenuItem item) {
                    Log.d(HistoryTabFragment.TAG, "itemId: " + HistoryTabFragment.this.viewPager.getCurrentItem());
                    // The tab is read when an item is clicked, not when the popup opened, so a
                    // swipe in between sends the sort to the new tab.
                    int currentItem = HistoryTabFragment.this.viewPager.getCurrentItem();
                    // The second argument is true only for page 0, which matches the
                    // rooms-specific menu inflated above.
                    if (currentItem == 0) {
                        ((ListFragment) HistoryTabFragment.this.pagerAdapter.getPage(0)).applySortOption(item.getItemId(), true);
                    } else if (currentItem == 1) {
                        ((ListFragment) HistoryTabFragment.this.pagerAdapter.getPage(1)).applySortOption(item.getItemId(), false);
                    } else if (currentItem == 2) {
                        ((ListFragment) HistoryTabFragment.this.pagerAdapter.getPage(2)).applySortOption(item.getItemId(), false);
                    }
                    return true;
                }
            });
        }
        // Reports every menu item as handled, including ids not matched above.
        return true;
    }
}
