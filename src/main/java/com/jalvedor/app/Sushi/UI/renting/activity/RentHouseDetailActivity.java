/*
 * Shows one rental room's details in three tabs (summary, nearby, agent) with buttons to call or
 * to start a consultation. onCreate initializes the map SDK, sets the layout and action bar, then
 * init reads "roomId" and "roomName" from the intent and starts loadRoomDetail. The request runs
 * on an io thread and delivers to the main thread, where onNext stores the result in detailResult
 * and only then builds the tab adapter, so the tabs exist only once data has arrived. Consulting
 * waits until detailResult is set, and onDestroy cancels the request subscription.
 */
package com.jalvedor.app.Sushi.UI.renting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.SDKInitializer;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.BaseActivity;
import com.jalvedor.app.Sushi.UI.Activity.ConsultV2Activity;
import com.jalvedor.app.Sushi.UI.renting.fragment.RentAgentFragment;
import com.jalvedor.app.Sushi.UI.renting.fragment.RentHouseSurroundFragment;
import com.jalvedor.app.Sushi.UI.renting.fragment.RentingHouseSummaryFragment;
import com.jalvedor.app.Sushi.UI.renting.model.RentBaseModel;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseDetailResult;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseRequestRoomDetail;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.umeng.analytics.MobclickAgent;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import helper.GuideHelper;

import rx.Subscriber;
import rx.Subscription;

import util.RentApi;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 租房详情页
 */
@Deprecated
public class RentHouseDetailActivity extends BaseActivity implements View.OnClickListener {
    private String tag = RentHouseDetailActivity.class.getSimpleName();
    private LinearLayout leftLayout, rightLayout;
    private LinearLayout  callLayout, consultLayout;
    private SmartTabLayout tabLayout;
    public ViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Taken from the intent's "roomId" extra in init; used both for the request and for the
     * consult screen.
     */
    public String roomId;
    private String roomName;
    private View contentView;
    private ImageView infoImage;
    /**
     * Null until the first onNext; onClick treats null as loading not yet finished.
     */
    public RentHouseDetailResult detailResult = null;
    private boolean guideShown = false;
    /**
     * Kept so onDestroy can unsubscribe and keep a late response from reaching a destroyed
     * activity.
     */
    private Subscription roomDetailSubscription;

    private void init() {
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager_mansion_detail);
        roomId = getIntent().getStringExtra("roomId");
        roomName = getIntent().getStringExtra("roomName");

        // Without a room id no request is made, the pager never gets an adapter and roomName gets
        // the room_default string.
        if (roomId!=null) {
            loadRoomDetail(roomId);
        }else {
            roomName = getString(R.string.room_default);
        }

        leftLayout = (LinearLayout) findViewById(R.id.map_left_layout);
        leftLayout.setOnClickListener(this);

        rightLayout = (LinearLayout) findViewById(R.id.map_right_layout);
        rightLayout.setOnClickListener(this);

        infoImage = (ImageView) findViewById(R.id.info_img);

        callLayout = (LinearLayout) findViewById(R.id.call_layout);
        callLayout.setOnClickListener(this);

        consultLayout = (LinearLayout) findViewById(R.id.consult_layout);
        consultLayout.setOnClickListener(this);

        // Shows the guide overlay when GuideHelper asks for it; the listener returns false,
        // leaving the touch unconsumed so the view's own handling still runs.
        if(GuideHelper.shouldShowGuide(this)){
            findViewById(R.id.btn_buy_guide).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_buy_guide).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only a lifted finger hides the overlay and calls setGuideShown with false.
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        findViewById(R.id.btn_buy_guide).setVisibility(View.GONE);
                        GuideHelper.setGuideShown(RentHouseDetailActivity.this, false);
                    }
                    return false;
                }
            });
        }
    }


    private void loadRoomDetail(String roomId) {
        // Carries the app's current language and the room id; the other constructor arguments are
        // fixed here.
        RentHouseRequestRoomDetail requestRoomDetail = new RentHouseRequestRoomDetail(NeoXApplication.getLanguage(), roomId, "", true, "");
        // subscribeOn moves the network call to an io thread and observeOn brings every callback
        // back to the main thread, where views and the fragment manager may be touched.
        roomDetailSubscription = RentApi.requestRoomDetail(this, requestRoomDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RentBaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure detailResult stays null, so no tabs are built and the consult
                        // button keeps showing the loading hint.
                        showMessage(e.toString());
                        dismissLoading();
                    }

                    @Override
                    public void onNext(RentBaseModel rentBaseModel) {
                        // Each onNext replaces the result and rebuilds the adapter.
                        detailResult = rentBaseModel.getResult();
                        setupViewPager();
                    }
                });

    }

    private void setupViewPager() {
        // Dismissed here rather than in onCompleted, so the indicator clears as soon as data
        // arrives.
        dismissLoading();

        // Tabs are added in order summary, nearby, agent; the adapter creates the tab fragments
        // from their classes, with titles from string resources.
        pagerAdapter = new FragmentPagerItemAdapter(
            getSupportFragmentManager(), FragmentPagerItems.with(this)
            .add(getString(R.string.room_detail), RentingHouseSummaryFragment.class) //详情
            .add(getString(R.string.rentHouse_nearby), RentHouseSurroundFragment.class) //周边
            .add(getString(R.string.tab_title_agent),RentAgentFragment.class) //经济人
            .create());

        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tab strip is built from the pages just added.
        tabLayout.setViewPager(viewPager);

    }

    /**
     * Shows the action bar with the back arrow; the manifest names the rent list as parent.
     */
    private void setupLayout() {
        // getSupportActionBar returns null when the theme has no action bar; the show and
        // back-arrow setup are then skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void dialPhone() {
        // Logged as UserDidCall here; onClick logs UserWillCall just before calling this.
        MobclickAgent.onEvent(this, "rent_page", "rent_page_UserDidCall");
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission; the user places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_layout:
                MobclickAgent.onEvent(this, "rent_page", "rent_page_UserWillCall");
                dialPhone();
                break;
            case R.id.consult_layout:
                // detailResult is still null while loading, without a roomId or after an error, so
                // consult waits for it.
                if(null == detailResult){
                    showMessage(getString(R.string.room_detail_loading_hint));
                    break;
                }
                MobclickAgent.onEvent(this, "rent_page", "rent_page_immediately");
                Intent intent = new Intent(RentHouseDetailActivity.this, ConsultV2Activity.class);
                // Passes the same roomId the detail was loaded with, plus isRent set to true.
                intent.putExtra("roomId", roomId);
                intent.putExtra("isRent",true);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized before the layout is inflated, so any Baidu map view created from it finds
        // the SDK ready.
        SDKInitializer.initialize(getApplicationContext());
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_rent_house_detail, null);

        setContentView(contentView);
        setupLayout();
        setTitle(getString(R.string.ball_rentingHouse));

        // Runs after setContentView because it looks up views with findViewById.
        init();
    }

    @Override
    protected void onDestroy() {
        // Null when init made no request; unsubscribing keeps onNext from touching this activity
        // after destruction.
        if (roomDetailSubscription != null) {
            roomDetailSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.saleroom_detail, menu);
        // The saleroom_detail menu is reused with its share item hidden; the click listener
        // returns false, leaving any click to onOptionsItemSelected.
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_share).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the home arrow included, goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
