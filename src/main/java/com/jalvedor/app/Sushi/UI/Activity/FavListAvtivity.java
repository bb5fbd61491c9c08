/*
 * Shows the favourites screen as three swipeable tabs. Each tab is a ListFragment in mode
 * EXTRA_TYPE_FAV, and a "key" argument picks the category: EXTRA_TYPE_FAV_APT,
 * EXTRA_TYPE_FAV_VILLAS or EXTRA_TYPE_FAV_BUILDING_LAND. The options menu shows a sort action that
 * opens a popup, and the home button closes the screen.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.jalvedor.app.Sushi.UI.Fragments.ListFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.jalvedor.app.Sushi.R;

public class FavListAvtivity extends BaseActivity {
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Must run after setContentView, since it looks up the pager and tab views by id.
     */
    private void init() {
        setTitle("我的收藏");
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout)findViewById(R.id.tab_layout);
        // Items are added in order, and that order sets the left-to-right tab order and the page
        // indexes 0, 1 and 2.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        Bundle bundle0 = new Bundle();
        bundle0.putString("mansionrecommend","EXTRA_TYPE_FAV");
        bundle0.putString("key","EXTRA_TYPE_FAV_APT");
        creator.add("公寓",ListFragment.class,bundle0);

        Bundle bundle1 = new Bundle();
        bundle1.putString("mansionrecommend","EXTRA_TYPE_FAV");
        bundle1.putString("key","EXTRA_TYPE_FAV_VILLAS");
        creator.add("别墅",ListFragment.class,bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("mansionrecommend","EXTRA_TYPE_FAV");
        bundle2.putString("key","EXTRA_TYPE_FAV_BUILDING_LAND");
        creator.add("大型物件",ListFragment.class,bundle2);
        // The adapter creates each ListFragment from its class and bundle when that page is
        // needed.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        pagerAdapter = adapter;
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tab layout builds its tabs from the pager's adapter
        // and page titles.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favlist);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme provides none, so the up button is set only when
        // one exists.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // The shared main menu is reused, and its sort item is shown for this screen.
        menu.findItem(R.id.action_sort).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up/home arrow just closes this activity.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_sort && pagerAdapter != null) {
            // The popup is anchored to the sort action's view in the toolbar.
            PopupMenu popup = new PopupMenu(this, findViewById(R.id.action_sort));
            popup.getMenuInflater().inflate(R.menu.action_sort, popup.getMenu());
            popup.show();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return true;
                }
            });
        }
        // Returns true for every item, so the system treats every selection as handled.
        return true;
    }
}
