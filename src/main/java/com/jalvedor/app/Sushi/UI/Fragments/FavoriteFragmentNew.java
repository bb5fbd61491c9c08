/*
 * Hosts the favourites screen: a tab strip over three saved-item lists for apartments, lands, and
 * land with buildings, plus an options menu. Each list is a ListFragment configured by its
 * argument bundle. The host activity must be MyFavoriteActivityNew, whose action bar is shown when
 * the activity is created and again whenever this fragment becomes visible. The pager is built
 * once, and later onCreateView calls return the same root view. The overflow item opens a sort
 * popup, and each choice is sent to the page that is current at the moment it is clicked.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.MyFavoriteActivityNew;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class FavoriteFragmentNew extends BaseFragment {
    private static final String TAG = "FavoriteFragmentNew";
    private View rootView;

    private ViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set for onCreateOptionsMenu to be called. It comes before the null-activity
        // check, so it applies even when the rest is skipped.
        setHasOptionsMenu(true);
        if (null == this.getActivity()) {
            return;
        }

        this.getActivity().setTitle(getResources().getString(R.string.favorites));
        this.getActivity().setTitleColor(getResources().getColor(R.color.colorAccentDark));

        // The cast requires the host to be MyFavoriteActivityNew; any other activity throws
        // ClassCastException here.
        if (((MyFavoriteActivityNew) this.getActivity()).getSupportActionBar() != null) {
            ((MyFavoriteActivityNew) this.getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
            ((MyFavoriteActivityNew) this.getActivity()).getSupportActionBar().show();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(TAG, "onHiddenChanged: " + hidden);
        // Acts only when the fragment becomes visible: the action bar is shown without animation
        // and its title is reset. Hiding the fragment changes nothing here.
        if (!hidden && this.getActivity() != null && ((MyFavoriteActivityNew) this.getActivity()).getSupportActionBar() != null) {
            ((MyFavoriteActivityNew) this.getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
            ((MyFavoriteActivityNew) this.getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.favorites));
            ((MyFavoriteActivityNew) this.getActivity()).getSupportActionBar().show();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_favorite_new, menu);
        MenuItem menuItemFilter = menu.findItem(R.id.menu_more);
        // The overflow item is always shown, whichever tab is current.
        menuItemFilter.setVisible(true);
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "create fragment: FavoriteFragmentNew");
        // Reusing the cached view keeps the pager and its pages from being built twice. The
        // inflater and container passed on those later calls go unused.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_favorites_new, container, false);
        // All three bundles share mansionrecommend set to EXTRA_TYPE_FAV and differ in key. Only
        // the apartment bundle also sets action.
        Bundle bundleAp = new Bundle();
        bundleAp.putString("mansionrecommend", "EXTRA_TYPE_FAV");
        bundleAp.putString("key", "EXTRA_TYPE_FAV_APT");
        bundleAp.putString("action", "EXTRA_TYPE_FAV_APT");

        Bundle bundlelands = new Bundle();
        bundlelands.putString("mansionrecommend", "EXTRA_TYPE_FAV");
        bundlelands.putString("key", "EXTRA_TYPE_FAV_VILLAS");

        Bundle bundleLandBuilding = new Bundle();
        bundleLandBuilding.putString("key", "EXTRA_TYPE_FAV_BUILDING_LAND");
        bundleLandBuilding.putString("mansionrecommend", "EXTRA_TYPE_FAV");

        FragmentPagerItems.Creator adapter = FragmentPagerItems.with(this.getContext());
        adapter.add(R.string.apt, ListFragment.class, bundleAp);
        adapter.add(R.string.lands_ver2, ListFragment.class, bundlelands);
        adapter.add(R.string.land_building, ListFragment.class, bundleLandBuilding);

        // The adapter uses the activity's fragment manager, not this fragment's child manager. The
        // sort handler fetches the pages back by position through getPage.
        pagerAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), adapter.create());
        viewPager = (ViewPager) rootView.findViewById(R.id.favorite_viewpager);
        viewPager.setAdapter(pagerAdapter);
        SmartTabLayout tabLayout = (SmartTabLayout) rootView.findViewById(R.id.favorite_tabs);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // A limit of 3 covers all three pages, so each stays attached when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including items not handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.getActivity().finish();
                break;
            case R.id.menu_more: {
                // The popup is anchored to the menu item's view in the activity. Page 0 gets the
                // area sort menu, and pages 1 and 2 get the type sort menu.
                PopupMenu popup = new PopupMenu(this.getContext(), this.getActivity().findViewById(R.id.menu_more));
                if (viewPager != null && viewPager.getCurrentItem() == 0) {
                    popup.getMenuInflater().inflate(R.menu.menu_area_sort, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.menu_type_sort, popup.getMenu());
                }
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Log.d(TAG, "itemId: " + viewPager.getCurrentItem());
                        // The current page is read again at click time. The boolean passed to
                        // applySortOption is true only for page 0, which matches the area menu
                        // chosen above.
                        switch (viewPager.getCurrentItem()) {
                            case 0:
                                ((ListFragment) pagerAdapter.getPage(0)).applySortOption(item.getItemId(), true);
                                break;
                            case 1:
                                ((ListFragment) pagerAdapter.getPage(1)).applySortOption(item.getItemId(), false);
                                break;
                            case 2:
                                ((ListFragment) pagerAdapter.getPage(2)).applySortOption(item.getItemId(), false);
                                break;
                        }
                        return true;
                    }
                });
                break;
            }
        }
        return true;
    }
}
