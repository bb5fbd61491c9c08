/*
 * Loads one house's detail for the "room_id" extra and, only after it arrives, builds five tabs
 * over a ViewPager. The request goes through ApiRequests.fetchVisitorRoomDetail with the app's
 * language. A usable result is stored in the public houseDetail field, sets the screen title and
 * triggers setupTabs(). The subscription is kept so that onDestroy can unsubscribe, which stops a
 * late reply from reaching a destroyed activity.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.jalvedor.app.Sushi.Models.HouseDetail.BaseModel;
import com.jalvedor.app.Sushi.Models.HouseDetail.Result;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.VistorRequestRoomDetail;
import com.jalvedor.app.Sushi.UI.Fragments.AdvisoryFragment;
import com.jalvedor.app.Sushi.UI.Fragments.AgentFragment;
import com.jalvedor.app.Sushi.UI.Fragments.InverstmentAnalysisFragment;
import com.jalvedor.app.Sushi.UI.Fragments.NewSummaryFragment;
import com.jalvedor.app.Sushi.UI.Fragments.SurroundInfoFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import app.util.ApiRequests;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * House detail screen: loads the estate detail for "room_id", then shows its tabs.
 */
public class HouseDetailActivity extends BaseActivity {

    public ViewPager viewPager;
    private SmartTabLayout tabLayout;
    public String houseId;
    /**
     * Null until the detail arrives. The tab fragments read it when their views are built, so the
     * tabs are created only after it is set.
     */
    public Result houseDetail;
    private Subscription detailSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tab fragments are not restored from saved state; they are built again once the detail reloads.
        super.onCreate(null);
        setContentView(R.layout.activity_house_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.title_activity_house_detail);

        viewPager = (ViewPager) findViewById(R.id.house_viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.house_tab_layout);

        houseId = getIntent().getStringExtra("room_id");
        // Only a null id is rejected; an empty string still goes on to the request.
        if (houseId == null) {
            showMessage(getString(R.string.error_missing_room));
            finish();
            return;
        }
        loadHouseDetail();
    }

    private void loadHouseDetail() {
        showLoading();
        // The subscription is kept in a field so onDestroy can unsubscribe from it.
        detailSubscription = ApiRequests.fetchVisitorRoomDetail(this, new VistorRequestRoomDetail(NeoXApplication.getLanguage(), houseId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showMessage(getString(R.string.error_failed_request));
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        dismissLoading();
                        // With no result, a message is shown and no tabs are built; the screen
                        // stays open with an empty pager.
                        if (baseModel == null || baseModel.getResult() == null) {
                            showMessage(getString(R.string.error_failed_request));
                            return;
                        }
                        // Assigned before setupTabs() runs, so the tab fragments find it when they
                        // build their views.
                        houseDetail = baseModel.getResult();
                        setTitle(houseDetail.getRoom_name());
                        setupTabs();
                    }
                });
    }

    private void setupTabs() {
        // Every tab gets the launch extras, "room_id" and "ROOM_TYPE".
        Bundle args = getIntent().getExtras();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.label_info, NewSummaryFragment.class, args)
                .add(R.string.label_reports, InverstmentAnalysisFragment.class, args)
                .add(R.string.label_surround, SurroundInfoFragment.class, args)
                .add(R.string.label_agent, AgentFragment.class, args)
                .add(R.string.label_advisory, AdvisoryFragment.class, args)
                .create());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early because "room_id" was missing.
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this activity rather than navigating to a declared parent.
        finish();
        return true;
    }
}
