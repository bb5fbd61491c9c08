/*
 * Shows one list screen of communities. The title comes from the intent's EXTRA_LIST_NAME, and a
 * ListFragment is filled with the intent's community IDs.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.jalvedor.app.Sushi.UI.Fragments.ListFragment;
import com.jalvedor.app.Sushi.R;

public class CommunityListActivity extends BaseActivity {
    private FrameLayout container;
    private ListFragment listFragment;


    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);
        container = (FrameLayout) findViewById(R.id.container);
        setTitle(getIntent().getStringExtra("EXTRA_LIST_NAME"));
        // After recreation, the fragment manager has already restored the fragment, so it is
        // looked up instead of added. Adding it again would stack a second list.
        if (savedInstanceState != null) {
            listFragment = (ListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return;
        }
        listFragment = new ListFragment();
        Bundle bundle = new Bundle();
        // Under "mansionrecommend" the fragment gets the mode "ar_list". It also gets the intent's
        // ID array, which is null if the caller left it out.
        bundle.putString("mansionrecommend", "ar_list");
        bundle.putStringArray("EXTRA_COMMUNITY_IDS", getIntent().getStringArrayExtra("EXTRA_COMMUNITY_IDS"));
        listFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commit();
    }
}
