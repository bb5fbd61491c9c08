/*
 * Hosts a ReuseListFragment created with the "from_map" key and passes every room action the list
 * reports to AppUtils.onMansionAction. The up arrow in the action bar closes the screen.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.ReuseListFragment;

import app.util.AppUtils;

/**
 * List of the rooms found by the last map search (AppUtils.mapData), opened from the map's list
 * item.
 */
public class MapListActivity extends BaseActivity implements ReuseListFragment.OnMansionSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_list);
        setTitle(R.string.map_list_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on first creation. After a configuration change the fragment manager restores the
        // existing list, and adding another one would stack a second list on top.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("key", "from_map");
            ReuseListFragment listFragment = new ReuseListFragment();
            listFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.map_list_container, listFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMansionSelected(Mansion mansion, String action) {
        // AppUtils decides what each action string does, and this activity is passed as its
        // context.
        AppUtils.onMansionAction(mansion, action, this);
    }
}
