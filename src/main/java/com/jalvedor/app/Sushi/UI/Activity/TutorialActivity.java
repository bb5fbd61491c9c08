/*
 * Five-page image tutorial shown in a ViewPager, with buttons that lead to the main screen or to
 * login. SectionsPagerAdapter creates a PlaceholderFragment for each page, numbered 1 to 5, and
 * each one picks a Chinese or English image based on the locale. The start button is visible only
 * on the last page. Start and finish mark the slider done, set the tutorial as read and open
 * MainActivity, while login marks the slider done and opens LoginActivity. The activity finishes
 * whenever it is paused, so it does not stay behind the screen it opens.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.R;

import app.util.AppUtils;
import app.util.LocaleUtil;
import app.util.PrefsStore;

public class TutorialActivity extends BaseActivity {
    /**
     * Read from the "hideActionBar" extra, which defaults to true when the extra or the intent is
     * missing.
     */
    private boolean hideActionBar = true;
    private SectionsPagerAdapter sectionsAdapter;
    private Button finishButton;
    private Button loginButton;
    private Button startButton;
    private ViewPager viewPager;

    @Override
    public boolean allowsSwipeBack() {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalvedor.app.Sushi.R.layout.activity_tutorial);
        Intent intent = getIntent();
        if (intent != null) {
            this.hideActionBar = intent.getBooleanExtra("hideActionBar", true);
        }
        // Uses the framework FragmentManager because the legacy adapter and PlaceholderFragment
        // are built on android.app.Fragment.
        this.sectionsAdapter = new SectionsPagerAdapter(getFragmentManager());
        // R.id.container resolves against the material library's R imported above, not against the
        // app's R.
        this.viewPager = (ViewPager) findViewById(R.id.container);
        this.viewPager.setAdapter(this.sectionsAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The start button is only shown on the last page
            public void onPageSelected(int position) {
                // getCount returns 5, so index 4 is the final page.
                if (position != 4) {
                    startButton.setVisibility(View.INVISIBLE);
                } else {
                    startButton.setVisibility(View.VISIBLE);
                }
            }
        });
        this.startButton = (Button) findViewById(com.jalvedor.app.Sushi.R.id.jumpTutorial);
        this.finishButton = (Button) findViewById(com.jalvedor.app.Sushi.R.id.jumpTutorial2);
        // Start and finish run the same steps; neither calls finish, because onPause closes this
        // activity once MainActivity covers it.
        this.startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.markSystemDone(TutorialActivity.this, "TUTORIAL_DONE_SLIDER");
                PrefsStore.setTutorialRead(true);
                Intent i = new Intent(TutorialActivity.this, MainActivity.class);
                TutorialActivity.this.startActivity(i);
            }
        });
        this.finishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppUtils.markSystemDone(TutorialActivity.this, "TUTORIAL_DONE_SLIDER");
                PrefsStore.setTutorialRead(true);
                Intent i = new Intent(TutorialActivity.this, MainActivity.class);
                TutorialActivity.this.startActivity(i);
            }
        });
        this.loginButton = (Button) findViewById(com.jalvedor.app.Sushi.R.id.register);
        // Login marks the slider done but leaves the tutorial-read flag unset.
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.markSystemDone(TutorialActivity.this, "TUTORIAL_DONE_SLIDER");
                Intent intent = new Intent(TutorialActivity.this, LoginActivity.class);
                TutorialActivity.this.startActivity(intent);
            }
        });
        // When the action bar is kept, it shows the tutorial title instead.
        if (this.hideActionBar) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } else {
            setTitle(getString(com.jalvedor.app.Sushi.R.string.tutorial_title));
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item id other than 16908332 goes to the superclass; that id closes the screen.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    public void onPause() {
        super.onPause();
        // Finishing on every pause keeps the tutorial out of the back stack, so pressing back on
        // the next screen does not return here. It also closes if the app only goes to the
        // background.
        finish();
    }

    public static class PlaceholderFragment extends Fragment {
        /**
         * The 1-based page number is stored in the arguments bundle, which survives fragment
         * recreation, rather than in a field.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(com.jalvedor.app.Sushi.R.layout.fragment_tutorial, container, false);
            ImageView mainImageView = (ImageView) rootView.findViewById(com.jalvedor.app.Sushi.R.id.tutorialImage);
            // Each case picks the _cn image when LocaleUtil reports a Chinese locale and the _en
            // image otherwise; a number outside 1 to 5 leaves the image unset.
            switch (getArguments().getInt("section_number")) {
                case 1:
                    if (LocaleUtil.isChineseLocale()) {
                        mainImageView.setImageResource(com.jalvedor.app.Sushi.R.drawable.tutorial_page1_cn);
                        break;
                    }
                    mainImageView.setImageResource(com.jalvedor.app.Sushi.R.drawable.tutorial_page1_en);
                    break;
                case 2:
                    if (LocaleUtil.isChineseLocale()) {
                        mainImageView.setImageResource(com.jalvedor.app.Sushi.R.drawable.tutorial_page2_cn);
                        break;
                    }
                    mainImageView.setImageResource(com.jalvedor.app.Sushi.R.drawable.tutorial_page2_en);
                    break;
                case 3:
                    if (LocaleUtil.isChineseLocale()) {
                        mainImageView.setImageResource(com.jalvedor.app.Sushi.R.drawable.tutorial_page3_cn);
                        break;
                    }
                    mainImageView.setImageResource(com.jalvedor.app.Sushi.R.drawable.tutorial_page3_en);
                    break;
                case 4:
                    if (LocaleUtil.isChineseLocale()) {
                        mainImageView.setImageResource(com.jalvedor.app.Sushi.R.drawable.tutorial_page4_cn);
                        break;
                    }
                    mainImageView.setImageResource(com.jalvedor.app.Sushi.R.drawable.tutorial_page4_en);
                    break;
                case 5:
                    if (LocaleUtil.isChineseLocale()) {
                        mainImageView.setImageResource(com.jalvedor.app.Sushi.R.drawable.tutorial_page5_cn);
                        break;
                    }
                    mainImageView.setImageResource(com.jalvedor.app.Sushi.R.drawable.tutorial_page5_en);
                    break;
            }
            return rootView;
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            // Pager positions are 0-based, so position 0 becomes section 1 and position 4 becomes
            // section 5.
            return PlaceholderFragment.newInstance(position + 1);
        }

        public int getCount() {
            return 5;
        }

        public CharSequence getPageTitle(int position) {
            // Every page gets a null title.
            return null;
        }
    }
}
