/*
 * Shows a titled two-tab pager of featured homes (apartments, villas) with a "more" button that
 * opens the full list for the visible tab. The constructor inflates the layout and finds the tab
 * strip, pager and button; setData must then be called to build the pages, because the click
 * handler does nothing until an adapter exists. The tab index chosen in setData is the same index
 * the click handler switches on, so both must keep the same order. It also owns the static
 * pageArgs helper that the hot view reuses.
 */
package com.jalvedor.app.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.HomePageHouseEntity;
import com.jalvedor.app.Sushi.UI.Activity.ListAcitivity;
import com.jalvedor.app.Sushi.UI.Fragments.HomePageFeatureFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomePageFeatureView extends LinearLayout implements View.OnClickListener {
    private SmartTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Stays null until setData runs, and onClick checks it to know whether pages exist yet.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    private TextView moreButton;
    /**
     * The constructor's context, kept so pages are built with it and the list screen is started
     * from it.
     */
    private Context context;

    public HomePageFeatureView(Context context) {
        this(context,null);
    }

    public HomePageFeatureView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_recommend_feature,this);
        tabLayout = findViewById(R.id.recommend_HomePage_feature_tabLayout);
        viewPager = findViewById(R.id.feature_viewPager);
        moreButton = findViewById(R.id.more_button);
        moreButton.setOnClickListener(this);
    }

    /**
     * One HomePageFeatureFragment page per list, in the order the more button reads them:
     * apartments, villas. Each page gets its list under "hotData" and its index as "roomType".
     */
    public void setData(FragmentManager fragmentManager, ArrayList<HomePageHouseEntity> mansion, ArrayList<HomePageHouseEntity> house) {
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add(R.string.text_apt, HomePageFeatureFragment.class, pageArgs(mansion, 0))
                .add(R.string.text_villa, HomePageFeatureFragment.class, pageArgs(house, 1))
                .create();
        // The adapter creates each fragment from its class and arguments through the given
        // FragmentManager.
        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, pages);
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter because the tab strip builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

    // HomePageHotView builds its pages with it too.
    static Bundle pageArgs(ArrayList<HomePageHouseEntity> houses, int roomType) {
        // Every page gets a new Bundle, so pages never share arguments.
        Bundle args = new Bundle();
        args.putParcelableArrayList("hotData", houses);
        args.putInt("roomType", roomType);
        return args;
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.more_button){
            // Guards against taps made before setData has built the pages.
            if (pagerAdapter != null && viewPager != null) {
                // The event is logged before the switch, so it is counted even when the position
                // matches no case.
                MobclickAgent.onEvent(getContext(), "home_page", "home_page_more_selectedHous");
                int position = viewPager.getCurrentItem();
                // The position is the tab index from setData: 0 opens apartments and 1 opens
                // villas, each with the living filter.
                switch (position){
                    case 0:{
                        Intent intent =new Intent(context, ListAcitivity.class);
                        intent.putExtra("mansionrecommend","EXTRA_TYPE_APT");
                        intent.putExtra("EXTRA_TYPE_HOT_FILTER","EXTRA_TYPE_LIVING");
                        context.startActivity(intent);
                        break;
                    }
                    case 1:{
                        Intent intent =new Intent(context, ListAcitivity.class);
                        intent.putExtra("mansionrecommend","EXTRA_TYPE_VILLAS");
                        intent.putExtra("EXTRA_TYPE_HOT_FILTER","EXTRA_TYPE_LIVING");
                        context.startActivity(intent);
                        break;
                    }
                    default: break;
                }
            }
        }
    }
    }
