/*
 * Shows three tabs of favorites in a ViewPager linked to a TabLayout. Each tab is a
 * MyFavoriteHouseFragment that receives a different estate_type argument. A sort action in the
 * toolbar opens a popup menu and passes the chosen item id, through the pager adapter, to the
 * fragment on the current page.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.MyFavoriteHouseFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MyFavoriteActivity extends BaseActivity {
    private TabLayout tabLayout = null;
    private ViewPager viewPager = null;
    /**
     * Kept as a field because the sort popup looks up the current page's fragment through it.
     */
    FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);

        setTitle(getResources().getString(R.string.my_favorite));
        overridePendingTransition(R.anim.upward_in, R.anim.upward_out);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // Each tab gets its own bundle; the estate_type string is the only thing that tells the
        // three fragment instances apart.
        Bundle seckillArgs = new Bundle();
        seckillArgs.putString("estate_type", "5");

        Bundle preorderArgs = new Bundle();
        preorderArgs.putString("estate_type", "6");

        Bundle subscribeArgs = new Bundle();
        subscribeArgs.putString("estate_type", "9");


        FragmentPagerItems.Creator builder = FragmentPagerItems.with(this);
        builder.add(R.string.not_started, MyFavoriteHouseFragment.class, seckillArgs);
        builder.add(R.string.best_deals, MyFavoriteHouseFragment.class, preorderArgs);
        builder.add(R.string.rental, MyFavoriteHouseFragment.class, subscribeArgs);

        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), builder.create());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 3 (2 would already be enough) keeps every page's fragment
        // alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // The tab titles come from the adapter, which holds the string resources given to the
        // builder.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_filter, menu);
        // The sort item is forced visible here; the other items in the filter menu keep the
        // visibility set in XML.
        menu.findItem(R.id.action_sort).setVisible(true);

        // The custom title view, background and back icon are applied when the options menu is
        // built, not in onCreate.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            LayoutInflater inflator = LayoutInflater.from(this);
            View v = inflator.inflate(R.layout.action_bar_title, null);
            TextView titleTxtView = (TextView) v.findViewById(com.google.android.material.R.id.action_bar_title);
            titleTxtView.setText(getResources().getString(R.string.my_favorite));
            getSupportActionBar().setCustomView(v);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.account_background));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_white_alert_back);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_sort:
                // The popup is anchored to the sort item's view, looked up by id, which exists
                // once the item is shown in the bar.
                PopupMenu popup = new PopupMenu(this, findViewById(R.id.action_sort));
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_sort, popup.getMenu());
                popup.show(); //showing popup menu

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if(pagerAdapter == null) return true;

                        // The cast holds because all three pages are MyFavoriteHouseFragment, and
                        // the sort reaches only the tab currently shown.
                        MyFavoriteHouseFragment fragment = (MyFavoriteHouseFragment)pagerAdapter.getPage(viewPager.getCurrentItem());
                        fragment.applySort(item.getItemId());
                        return true;
                    }
                });
                break;
        }
        // Every item, handled or not, returns true, so the superclass handler is never reached.
        return true;
    }
}
