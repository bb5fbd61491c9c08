/*
 * Shows an inquiry history screen as four ListFragment tabs in a ViewPager linked to a TabLayout.
 * Each tab gets a Bundle whose "key" selects the record kind and whose "mansionrecommend" is
 * "inquiry_record". The fragment dresses the host's action bar with a custom title view, back
 * arrow and gradient, and restores the title when it is shown again. Picking the sort item opens a
 * popup menu and forwards the chosen id to the current page's applySortOption. The action-bar
 * calls cast the host to InquiryRecordsActivity, so another host type throws ClassCastException.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.InquiryRecordsActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class InquiryRecordsFragment extends BaseFragment {

    private static final String TAG = "InquiryRecordsFragment";
    private FragmentPagerItemAdapter pagerAdapter;
    private View rootView;
    private ViewPager viewPager;

    public InquiryRecordsFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this the framework does not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);

        if (getActivity() != null) {
            getActivity().setTitle(getResources().getString(R.string.inquiry_title));
            getActivity().setTitleColor(getResources().getColor(R.color.white));

            // Shows the support action bar without its animation; skipped when the activity has no
            // support bar.
            if (((InquiryRecordsActivity) getActivity()).getSupportActionBar() != null) {
                ((InquiryRecordsActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
                ((InquiryRecordsActivity) getActivity()).getSupportActionBar().show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_bar_list, menu);

        // The sort item inflated from action_bar_list is hidden here, though onOptionsItemSelected
        // still handles its id.
        MenuItem shareItem = menu.findItem(R.id.action_sort_options);
        shareItem.setVisible(false);

        if (getActivity() != null && ((InquiryRecordsActivity) getActivity()).getSupportActionBar() != null) {
            ((InquiryRecordsActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((InquiryRecordsActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);

            // Inflated with a null parent, so the custom title view takes no layout params from a
            // container; its text is set before the bar receives it.
            View actionBarView = LayoutInflater.from(getContext()).inflate(R.layout.action_bar_title_view, null);
            TextView barTitle = actionBarView.findViewById(com.google.android.material.R.id.action_bar_title);
            barTitle.setText(getResources().getString(R.string.inquiry_title));
            ((InquiryRecordsActivity) getActivity()).getSupportActionBar().setCustomView(actionBarView);
            ((InquiryRecordsActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
            ((InquiryRecordsActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(getActivity().getDrawable(R.drawable.bac_gradient_12));
            ((InquiryRecordsActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.pg_icon_back_white);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d(TAG, "create fragment: InquiryRecordsFragment");
        // The first inflated view is kept and returned on later calls, so the pager, adapter and
        // four tab bundles are built once per fragment instance.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_dg_sale, container, false);

        // Only the private-room bundle also carries an "action" entry, equal to its key.
        Bundle privateRoomContent = new Bundle();
        privateRoomContent.putString("mansionrecommend", "inquiry_record");
        privateRoomContent.putString("key", "HISTORY_ROOM");
        privateRoomContent.putString("action", "HISTORY_ROOM");

        Bundle houseContent = new Bundle();
        houseContent.putString("mansionrecommend", "inquiry_record");
        houseContent.putString("key", "HISTORY_HOUSE");

        Bundle buildLandContent = new Bundle();
        buildLandContent.putString("key", "HISTORY_BUILDING_LAND");
        buildLandContent.putString("mansionrecommend", "inquiry_record");

        Bundle landContent = new Bundle();
        landContent.putString("key", "HISTORY_LAND");
        landContent.putString("mansionrecommend", "inquiry_record");

        // The order of the add calls fixes each page index: 0 private room, 1 apartment, 2
        // building land, 3 land. The sort handler's switch relies on these positions.
        FragmentPagerItems.Creator fragmentPagerItemsAdapter = FragmentPagerItems.with(getContext());

        fragmentPagerItemsAdapter.add(R.string.their_private_room, ListFragment.class, privateRoomContent);
        fragmentPagerItemsAdapter.add(R.string.their_apartment, ListFragment.class, houseContent);
        fragmentPagerItemsAdapter.add(R.string.their_buildland, ListFragment.class, buildLandContent);
        fragmentPagerItemsAdapter.add(R.string.their_land, ListFragment.class, landContent);

        // Pages live in the activity's fragment manager, not this fragment's child manager.
        pagerAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), fragmentPagerItemsAdapter.create());

        viewPager = (ViewPager) rootView.findViewById(R.id.voz_viewpager);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With four pages a limit of 3 keeps every page alive whichever tab is current, so
        // pagerAdapter.getPage can reach any of them when a sort is applied.
        viewPager.setOffscreenPageLimit(3);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        Log.e(TAG, "onHiddenChanged: " + hidden);

        // Each time the fragment becomes visible again it reapplies the inquiry title and shows
        // the bar without animation.
        if (!hidden) {
            if (getActivity() != null && ((InquiryRecordsActivity) getActivity()).getSupportActionBar() != null) {
                ((InquiryRecordsActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
                ((InquiryRecordsActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.inquiry_title));
                ((InquiryRecordsActivity) getActivity()).getSupportActionBar().show();
            }
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // The up arrow finishes the whole host activity rather than popping a fragment.
                getActivity().finish();
                break;

            case R.id.action_sort_options:

                final PopupMenu popup = new PopupMenu(getContext(), getActivity().findViewById(R.id.action_sort_options));

                // The private-room tab gets its own popup menu resource; the other three share
                // action_bar_popup.
                if (viewPager != null && viewPager.getCurrentItem() == 0) {

                    popup.getMenuInflater().inflate(R.menu.action_bar_popup_room, popup.getMenu());
                } else {

                    popup.getMenuInflater().inflate(R.menu.action_bar_popup, popup.getMenu());
                }

                popup.show();

                // Setting the listener after show is harmless, because a menu click can only
                // arrive later on the main thread.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        Log.d(TAG, "itemId: " + viewPager.getCurrentItem());

                        // The page is read when an option is clicked, not when the popup opened.
                        // Only page 0 passes true, matching the room menu it was given; pages 1 to
                        // 3 pass false.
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

                            case 3:
                                ((ListFragment) pagerAdapter.getPage(3)).applySortOption(item.getItemId(), false);
                                break;
                        }

                        return true;
                    }
                });

                break;
        }
        // Returns true for every item id, including ids not handled above, so none pass on to
        // other handlers.
        return true;
    }

}
