/*
 * Hosts a single FavoriteFragmentNew inside the container of the shared activity_global_estate
 * layout, with an Up arrow in the action bar.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.FavoriteFragmentNew;

public class MyFavoriteActivityNew extends BaseActivity {
    private FavoriteFragmentNew favoriteFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_estate);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and favoriteFragment stays null.
        if (savedInstanceState == null) {
            favoriteFragment = new FavoriteFragmentNew();
            getSupportFragmentManager().beginTransaction()
                    .add(com.google.android.material.R.id.container, favoriteFragment).commit();
        }
    }
}
