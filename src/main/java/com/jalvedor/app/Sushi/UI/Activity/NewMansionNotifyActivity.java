/*
 * Shows a screen titled from the intent's "word" extra and places a ListFragment in
 * R.id.fl_container, passing it the "mansionrecommend" argument set to "EXTRA_TYPE_NEW_MANSION".
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.ListFragment;

public class NewMansionNotifyActivity extends BaseActivity {

    private ListFragment listFragment;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mansion_notify);
        setTitle(getIntent().getStringExtra("word"));
        container = (FrameLayout) findViewById(R.id.container);
        listFragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mansionrecommend", "EXTRA_TYPE_NEW_MANSION");
        listFragment.setArguments(bundle);
        // replace removes any fragment already in fl_container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, listFragment).commit();
    }

}
