/*
 * Hosts a booking list split into two tabs, upcoming and history, inside a ViewPager2. Each page
 * is a BookingListFragment built from its position, and each tab label comes from tabTitles
 * through a TabLayoutMediator. The "isPush" intent extra sets how the screen exits. When it is
 * true, both back and the close button go through returnToMain, which opens MainActivity if
 * nothing lies beneath this screen and then finishes.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.BookingListFragment;

public class BookingListActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private ImageView backButton;
    /**
     * The index matches the pager position: 0 is upcoming and 1 is history.
     */
    private String[] tabTitles;
    private Boolean fromPush;


    private void bindTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles[position]);
    }

    private void returnToMain() {
        // When this activity is the root of its task, for example when it is opened from a
        // notification, finishing alone would leave the app, so the main screen is started first.
        if (isTaskRoot()) {
            Intent main_intent = new Intent(this, MainActivity.class);
            startActivity(main_intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        if (fromPush) {
            returnToMain();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_list);

        //hide the action bar for custom layout
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // This must be filled before the mediator is attached, since bindTabTitle reads it for
        // each tab.
        tabTitles = new String[]{getString(R.string.booking_list_tab_upcoming), getString(R.string.booking_list_tab_history)};

        fromPush = getIntent().getBooleanExtra("isPush", false);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.closeBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromPush) {
                    returnToMain();
                }
                else {
                    // When not opened from a push, the close button simply finishes, while back
                    // falls through to the default handling.
                    finish();
                }
            }
        });

        viewPager.setAdapter(new BookingPagerAdapter(BookingListActivity.this));
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // Swiping is turned off, so pages change only by tapping the tabs.
        viewPager.setUserInputEnabled(false);

        // The mediator creates one tab per adapter item and labels it through bindTabTitle.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> bindTabTitle(tab, position)).attach();
    }

    private static class BookingPagerAdapter extends FragmentStateAdapter {

        BookingPagerAdapter(@NonNull FragmentActivity fa) {
            super(fa);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return BookingListFragment.newInstance(position);
        }

        @Override
        public int getItemCount() {
            // This must equal the length of tabTitles, or bindTabTitle would index past the array.
            return 2;
        }
    }
}
