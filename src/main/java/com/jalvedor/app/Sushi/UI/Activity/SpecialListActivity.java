/*
 * Shows two tabs, region and house type, each a SpecialListFragment that is given its category
 * through a "category" argument. onCreate builds the pager items, binds them to a ViewPager and
 * links the TabLayout to it. onCreateOptionsMenu swaps the action bar title for a custom view with
 * its own background and back icon, and the home item closes the screen with an exit animation.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.R;
import com.google.android.material.tabs.TabLayout;
import com.jalvedor.app.Sushi.UI.Fragments.SpecialListFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SpecialListActivity extends BaseActivity {
    private FragmentPagerItemAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalvedor.app.Sushi.R.layout.activity_video_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tabLayout = (TabLayout) findViewById(com.jalvedor.app.Sushi.R.id.videoTabLayout);
        // Both tabs use the same fragment class and differ only in the "category" value, "region"
        // or "house".
        Bundle regionBundle = new Bundle();
        regionBundle.putString("category", "region");
        Bundle houseTypeBundle = new Bundle();
        houseTypeBundle.putString("category", "house");
        FragmentPagerItems.Creator builder = FragmentPagerItems.with(this);
        builder.add(getString(com.jalvedor.app.Sushi.R.string.special_tab_region), SpecialListFragment.class, regionBundle);
        builder.add(getString(com.jalvedor.app.Sushi.R.string.special_tab_house), SpecialListFragment.class, houseTypeBundle);
        // Tabs appear in the order they were added, so region comes first and is the page selected
        // below.
        this.pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), builder.create());
        this.viewPager = (ViewPager) findViewById(com.jalvedor.app.Sushi.R.id.viewPager);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(0);
        // A limit of 2 is at least the page count, so both pages stay created while switching
        // between them.
        this.viewPager.setOffscreenPageLimit(2);
        // Links the tabs to the pager, so selecting a tab switches the page and swiping updates
        // the selected tab.
        tabLayout.setupWithViewPager(this.viewPager);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            View v = LayoutInflater.from(this).inflate(com.jalvedor.app.Sushi.R.layout.custom_action_bar, null);
            ((TextView) v.findViewById(R.id.action_bar_title)).setText(com.jalvedor.app.Sushi.R.string.special_list_title);
            getSupportActionBar().setCustomView(v);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setBackgroundDrawable(getDrawable(com.jalvedor.app.Sushi.R.drawable.special_list_action_bar_bg));
            getSupportActionBar().setHomeAsUpIndicator(com.jalvedor.app.Sushi.R.drawable.special_list_back);
        }
        // Returns true without adding any menu items; the method only styles the action bar.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item id other than 16908332 goes to the superclass; that id closes the screen with
        // the exit animation.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        overridePendingTransition(com.jalvedor.app.Sushi.R.anim.exit_left_in, com.jalvedor.app.Sushi.R.anim.exit_right_out);
        return true;
    }
}
