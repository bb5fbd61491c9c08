/*
 * Hosts SaleListFragment under a custom header. It hides the action bar, sets the title, and makes
 * the back icon close the screen.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.SaleListFragment;

public class SaleListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The title view is looked up in this activity's layout using a Material library id.
        TextView title = findViewById(com.google.android.material.R.id.action_bar_title);
        ImageView back = findViewById(R.id.left_icon);

        title.setText(R.string.sell_explore_title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SaleListFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
