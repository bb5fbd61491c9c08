/*
 * Shows a tabbed screen of video lists: four pages, each a VideoListFragment told which category
 * to load through a "category" argument. onCreate builds the pages and ties the tab strip to the
 * pager. onCreateOptionsMenu swaps the action bar title for a custom view with a fixed title and
 * back icon. The Up button closes the screen with a slide-out animation.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.VideoListFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class VideoListActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // getSupportActionBar() can return null when the theme has no action bar, so each use is
        // guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tabLayout = findViewById(R.id.videoTabLayout);
        // init tab fragments
        Bundle videoList = new Bundle();
        videoList.putString("category", "");
        Bundle videoListRegion = new Bundle();
        videoListRegion.putString("category", "region");
        Bundle videoListChecking = new Bundle();
        videoListChecking.putString("category", "checking");
        Bundle videoListClassroom = new Bundle();
        videoListClassroom.putString("category", "classroom");

        // Tab titles come from string resources, and the order of the add calls fixes the page
        // order, so page 0 is the empty-category list.
        FragmentPagerItems.Creator builder = FragmentPagerItems.with(this);
        builder.add(getString(R.string.title_lastest), VideoListFragment.class, videoList);
        builder.add(getString(R.string.title_region), VideoListFragment.class, videoListRegion);
        builder.add(getString(R.string.title_income), VideoListFragment.class, videoListChecking);
        builder.add(getString(R.string.title_classroom), VideoListFragment.class, videoListClassroom);

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), builder.create());

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 3 keeps three pages on each side of the current one, so all four fragments
        // stay alive and are not rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the tab
        // selection and the swiped page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            // The inflated layout must contain a TextView with the Material action_bar_title id,
            // or the lookup below returns null and setText throws.
            View mCustomView = LayoutInflater.from(this).inflate(R.layout.layout_simple_custom_actionbat, null);
            TextView actionbarTitle = mCustomView.findViewById(com.google.android.material.R.id.action_bar_title);
            actionbarTitle.setText(getString(R.string.text_toolbar_title_share_center2));

            getSupportActionBar().setCustomView(mCustomView);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.gradient_app_title));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
