/*
 * Hosts the rental list fragment and adds a sort menu to the action bar. onCreate adds a
 * RentingListFragment with fixed arguments unless the fragment manager already holds one in
 * fragment_container. The sort item opens a popup of order options whose chosen item id goes to
 * applySort on that fragment, and the home item finishes the activity.
 */
package com.jalvedor.app.Sushi.UI.renting.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.BaseActivity;
import com.jalvedor.app.Sushi.UI.renting.fragment.RentingListFragment;

/**
 * 租房列表
 */
public class RentHouseListActivity extends BaseActivity {
    /**
     * Either the fragment restored by the fragment manager or the one added in onCreate; the sort
     * menu calls into it.
     */
    private RentingListFragment rentingListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_house_list);
        setTitle(getString(R.string.house_list));

        rentingListFragment = (RentingListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After recreation the manager restores the fragment with its arguments, so adding another
        // would stack two lists in the container.
        if (rentingListFragment != null) {
            return;
        }
        rentingListFragment = new RentingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mansionrecommend", "condition_mansion");
        bundle.putString("EXTRA_TYPE_MORE", "");
        rentingListFragment.setArguments(bundle);
        // The field is already assigned, so the sort menu can reach the fragment even before the
        // commit has run.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, rentingListFragment).commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.best_list, menu);
        menu.findItem(R.id.menu_sort).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_sort:
                // Guard for a missing fragment; the event is still reported as handled.
                if (rentingListFragment == null) {
                    return true;
                }
                // Anchored to the menu_sort item's view; the listener is set after show, before
                // any click can arrive.
                PopupMenu sortPopMenu = new PopupMenu(RentHouseListActivity.this, findViewById(R.id.menu_sort));
                sortPopMenu.getMenuInflater().inflate(R.menu.order_menu, sortPopMenu.getMenu());
                sortPopMenu.show();
                sortPopMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        rentingListFragment.applySort(item.getItemId());
                        return true;
                    }
                });
                break;
            case android.R.id.home:
                //返回键
                finish();
                break;
        }
        // Every item, handled or not, is reported as handled, so the superclass never sees it.
        return true;
    }


}
