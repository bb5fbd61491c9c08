/*
 * Builds a three-tab pager of listing pages for buying, new houses and renting, with tab titles
 * from string resources and a tab strip bound to the pager. The buy page receives this fragment's
 * arguments, or a default bundle when none were given. Three filter popups are created alongside
 * the pager. Each popup's listener forwards its selection to the rent page, but only while the
 * rent tab is the one showing.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.MetroRentListReq;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.rent.MyPageAdapter;
import com.jalvedor.app.view.AreaCityPopup;
import com.jalvedor.app.view.LineStationPopup;
import com.jalvedor.app.view.RentFilterPopup;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class EstateListFragment extends BaseFragment {

    private ViewPager viewPager;
    private MyPageAdapter pagerAdapter;
    private SmartTabLayout tabLayout;

    /**
     * Kept as a field so the popup listeners below can call the rent page directly. It is the same
     * instance that is placed third in the pager.
     */
    private RentV2ListFragment rentListFragment;

    private AreaCityPopup conditionFilter;
    private LineStationPopup areaFilter;
    private RentFilterPopup metroFilter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_estate_list, null);

        conditionFilter = new AreaCityPopup(getContext());
        areaFilter = new LineStationPopup(getContext());
        metroFilter = new RentFilterPopup(getContext());

        // Without arguments the buy page falls back to these two keys, so it still gets a
        // recommend type and a list type.
        Bundle getBundle = getArguments();
        if (null == getBundle) {
            getBundle = new Bundle();
            getBundle.putString("mansionrecommend", "condition_mansion");
            getBundle.putString("EXTRA_TYPE_MORE", "EXTRA_TYPE_APT");
        }

        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // Page order here must match the title order below and the index 2 checks in the
        // listeners: 0 is buy, 1 is new house and 2 is rent.
        List<Fragment> pagerList = new ArrayList<>();

        ListFragment saleFragment = new ListFragment();
        saleFragment.setArguments(getBundle);

        pagerList.add(saleFragment);
        pagerList.add(new NewHouseListFragment());
        rentListFragment = new RentV2ListFragment();
        pagerList.add(rentListFragment);

        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.buy));
        titleList.add(getString(R.string.new_house));
        titleList.add(getString(R.string.rent));
        pagerAdapter = new MyPageAdapter(getChildFragmentManager(), pagerList, titleList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (SmartTabLayout) v.findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With only three pages, a limit of 3 keeps every page attached once created, so
        // rentListFragment stays live while another tab is showing.
        viewPager.setOffscreenPageLimit(3);

        conditionFilter.setListener(new AreaCityPopup.AreaSelectListener() {
            @Override
            public void onAreaSelected(String type, String cityName, String cityCode, String districtName, String districtCode) {
                // A selection made while tab 0 or 1 is current is dropped, not kept for later. The
                // district choice reaches the rent page through applyDistrictFilter.
                if (viewPager != null && viewPager.getCurrentItem() == 2) {
                    // the tab is rent
                    rentListFragment.applyDistrictFilter(type, cityName, cityCode, districtName, districtCode);
                }
            }
        });

        areaFilter.setListener(new LineStationPopup.SearchCallback() {
            @Override
            public void onSearch(String type, String lineNames, String lineCodes, String stationNames, String stationCodes) {
                // As with the area popup, this forwards the line and station choice only when page
                // 2 is current, here through applyLayoutFilter.
                if (viewPager != null && viewPager.getCurrentItem() == 2) {
                    // the tab is rent
                    rentListFragment.applyLayoutFilter(type, lineNames, lineCodes, stationNames, stationCodes);
                }
            }
        });

        metroFilter.setListener(new RentFilterPopup.FilterConfirmListener() {
            @Override
            public void onFilterConfirmed(boolean isClear, String label, MetroRentListReq req) {
                // The isClear flag, label and request object go unchanged to applyPriceFilter,
                // again only while the rent tab is current.
                if (viewPager != null && viewPager.getCurrentItem() == 2) {
                    // the tab is rent
                    rentListFragment.applyPriceFilter(isClear, label, req);
                }
            }
        });

        return v;
    }

}
