/*
 * Hosts an EstateListV2Fragment in list_container and copies the province, the four Parcelable
 * filters and the estate-type extras from the launching intent into the fragment's arguments. On
 * recreation it reuses the fragment the fragment manager restored instead of adding a second one.
 * Back presses go to the fragment first.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.EstateListV2Fragment;

public class EstateListActivity extends BaseActivity {

    private EstateListV2Fragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_list);

        // Hide the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        listFragment = new EstateListV2Fragment();

        // Forward any arguments passed to this activity
        if (getIntent() != null) {
            String province = getIntent().getStringExtra("PROVINCE");
            String provinceName = getIntent().getStringExtra("PROVINCE_NAME");

            Bundle args = new Bundle();
            // The province name is forwarded only together with a non-empty province code; the
            // filter and estate-type extras are forwarded even when absent.
            if (!TextUtils.isEmpty(province)) {
                args.putString("PROVINCE", province);
                args.putString("PROVINCE_NAME", provinceName);
            }

            // Forward Parcelable filter objects
            args.putParcelable("WHY_FILTER",
                    getIntent().getParcelableExtra("WHY_FILTER"));
            args.putParcelable("PRICE_FILTER",
                    getIntent().getParcelableExtra("PRICE_FILTER"));
            args.putParcelable("ROOM_TYPE_FILTER",
                    getIntent().getParcelableExtra("ROOM_TYPE_FILTER"));
            args.putParcelable("ROOM_SIZE_FILTER",
                    getIntent().getParcelableExtra("ROOM_SIZE_FILTER"));

            // Forward estate type params
            args.putString("ESTATE_TYPE",
                    getIntent().getStringExtra("ESTATE_TYPE"));
            args.putString("ESTATE_TYPE_LABEL",
                    getIntent().getStringExtra("ESTATE_TYPE_LABEL"));

            listFragment.setArguments(args);
        }

        // After a configuration change the manager has already re-added the old fragment, so the
        // new instance built above is dropped and the restored one is kept for back handling.
        EstateListV2Fragment restored = savedInstanceState == null ? null
                : (EstateListV2Fragment) getSupportFragmentManager().findFragmentById(R.id.list_container);
        if (restored != null) {
            listFragment = restored;
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.list_container, listFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity's default back runs only when the fragment does not consume the press.
        if (listFragment == null || !listFragment.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isActionBarVisible() {
        return false;
    }
}
