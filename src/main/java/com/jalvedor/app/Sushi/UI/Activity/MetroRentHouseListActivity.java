/*
 * Hosts the rental list fragment and three filter popups: district, line/station and price. Each
 * popup's result is passed straight to the matching apply method on the fragment. The public
 * on*Selected and apply* methods open a popup, and the back handler first steps a popup back a
 * level or closes it before leaving the screen.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.MetroRentListReq;
import com.jalvedor.app.Sushi.UI.Fragments.RentV2ListFragment;
import com.jalvedor.app.view.AreaCityPopup;
import com.jalvedor.app.view.LineStationPopup;
import com.jalvedor.app.view.RentFilterPopup;

/**
 * 出租房源列表
 */
public class MetroRentHouseListActivity extends BaseActivity {
    /**
     * All three popups are created in onCreate; onBackPressed calls them without null checks.
     */
    private AreaCityPopup districtFilter;
    private LineStationPopup layoutFilter;
    private RentFilterPopup priceFilter;

    private RentV2ListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_list_act);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.loupan_filter_all));


        districtFilter = new AreaCityPopup(this);
        layoutFilter = new LineStationPopup(this);
        priceFilter = new RentFilterPopup(this);

        // Calling replace rather than add means that on recreation the restored fragment is
        // swapped for this new one, so filters go to the fragment actually on screen.
        listFragment = new RentV2ListFragment();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentLayout, listFragment)
                .commit();

        // Each popup listener hands its selection unchanged to the fragment; nothing is kept in
        // this activity.
        districtFilter.setListener(new AreaCityPopup.AreaSelectListener() {
            @Override
            public void onAreaSelected(String type,String cityName, String cityCode,String districtName,String districtCode) {
                if (listFragment != null) {
                    listFragment.applyDistrictFilter(type, cityName, cityCode, districtName, districtCode);
                }
            }
        });

        layoutFilter.setListener(new LineStationPopup.SearchCallback() {
            @Override
            public void onSearch(String type, String lineNames, String lineCodes, String stationNames, String stationCodes) {
                if (listFragment != null) {
                    listFragment.applyLayoutFilter(type, lineNames, lineCodes, stationNames, stationCodes);
                }
            }
        });

        priceFilter.setListener(new RentFilterPopup.FilterConfirmListener() {
            @Override
            public void onFilterConfirmed(boolean isClear, String label, MetroRentListReq req) {
                if (listFragment != null) {
                    listFragment.applyPriceFilter(isClear, label, req);
                }
            }
        });
    }

    /**
     * Shows the popup and then switches it to the level named by type.
     */
    public void applyDistrictFilter(String type) {
        if (districtFilter != null) {
            districtFilter.show();
            districtFilter.switchLevel(type);
        }
    }

    public void applyLayoutFilter(String mode,String cityCode) {
        if (layoutFilter != null) {

            // The current city is read before it is overwritten, so the popup is reset only when
            // the city actually changes. cityCode must not be null, since equals is called on it.
            String currentCity = layoutFilter.getCityCode();
            layoutFilter.setCityCode(cityCode);
            layoutFilter.show();

            // For example, with the same city code the popup keeps its previous line and station
            // choices, while a different code clears them.
            if (!cityCode.equals(currentCity)) {
                layoutFilter.reset(); // 城市不同，重置
            }

            // The mode is switched after any reset, so a reset cannot undo it.
            layoutFilter.switchMode(mode);
        }
    }

    public void applyPriceFilter() {
        if (priceFilter != null) {
            priceFilter.show();
        }
    }


    /**
     * These entry points open a popup only when a list fragment exists to receive the result.
     */
    public void onDistrictSelected(String type) {
        if (listFragment != null) {
            applyDistrictFilter(type);
        }
    }

    public void onLayoutSelected(String mode, String cityCode) {
        if (listFragment != null) {
            applyLayoutFilter(mode, cityCode);
        }
    }

    public void onPriceSelected() {
        if (listFragment != null) {
            applyPriceFilter();
        }
    }

    @Override
    public void onBackPressed() {
        boolean popupShowing = districtFilter.isShowing() || layoutFilter.isShowing() || priceFilter.isShowing();

        // With no popup open, the activity finishes at once and plays the slide-out transition.
        if (listFragment == null || !popupShowing) {
            // 没有 Fragment 或者没有弹窗显示时，直接关闭 Activity
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return;
        }

        // 有 Fragment 且弹窗正在显示时
        if (districtFilter.isShowing()) {
            // At level 2 the first back press returns the district popup to its top level, and a
            // second one dismisses it.
            if (districtFilter.getLevel() == 2) {
                districtFilter.resetToTopLevel();
            } else {
                districtFilter.dismiss();
            }
        } else if (layoutFilter.isShowing()) {
            // Mode 2 steps back to line mode first; any other mode dismisses the popup.
            if (layoutFilter.getMode() == 2) {
                layoutFilter.showLineMode();
            } else {
                layoutFilter.dismiss();
            }
        } else if (priceFilter.isShowing()) {
            priceFilter.dismiss();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home arrow takes the same path as the back key, so it also unwinds open
            // popups before closing.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
