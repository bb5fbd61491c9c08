package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.ListFragment;

/**
 * Estate list of one type in one area: hosts ListFragment in its area-and-condition mode.
 */
public class ListAcitivity extends BaseActivity {

    /**
     * Whether the list shows a preset filter from the caller; ListFragment clears it when the
     * user picks another type.
     */
    private boolean filtered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        filtered = !TextUtils.isEmpty(getIntent().getStringExtra("EXTRA_TYPE_HOT_FILTER"));
        if (savedInstanceState != null) {
            return;
        }
        // Callers pass the estate type as "mansionrecommend"; ListFragment reads it as
        // EXTRA_TYPE_MORE, and its own mode key is condition_mansion.
        String type = getIntent().getStringExtra("mansionrecommend");
        Bundle args = new Bundle();
        args.putString("mansionrecommend", "condition_mansion");
        args.putString("EXTRA_TYPE_MORE", TextUtils.isEmpty(type) ? "EXTRA_TYPE_APT" : type);
        args.putString("EXTRA_TYPE_HOT_FILTER", getIntent().getStringExtra("EXTRA_TYPE_HOT_FILTER"));
        args.putString("EXTRA_HOT_CITY_ID", getIntent().getStringExtra("EXTRA_HOT_CITY_ID"));
        args.putString("EXTRA_HOT_CITY_NAME", getIntent().getStringExtra("EXTRA_HOT_CITY_NAME"));
        ListFragment listFragment = new ListFragment();
        listFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
