/*
 * Shows a list of image URLs in a ViewPager, one full-size ImageView per page loaded with Glide. A
 * position label is kept in step by a page-change listener. A missing URL list becomes empty and
 * an out-of-range start index falls back to 0, so the pager and label only ever see valid
 * positions. The close button and a tap on any photo both finish the activity.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

/**
 * Full-screen photo viewer: pages through the "IMG_URLS" list starting at "START_INDEX"; a tap on
 * a photo closes it.
 */
public class PreviewImagesActivity extends BaseActivity {
    private ViewPager imagePager;
    private TextView indexText;
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_images);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        imageUrls = getIntent().getStringArrayListExtra("IMG_URLS");
        // An empty list lets getCount and showIndex work with no null checks.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        int startIndex = getIntent().getIntExtra("START_INDEX", 0);
        // For example, START_INDEX 5 with 3 URLs opens at the first photo. With no URLs the index
        // is 0 and the label stays empty.
        if (startIndex < 0 || startIndex >= imageUrls.size()) {
            startIndex = 0;
        }

        imagePager = findViewById(R.id.preview_pager);
        indexText = findViewById(R.id.preview_index);
        findViewById(R.id.preview_close).setOnClickListener(v -> finish());

        imagePager.setAdapter(new ImagePagerAdapter());
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps without a scroll animation. The label is then set directly instead of waiting for
        // the page-change listener.
        imagePager.setCurrentItem(startIndex, false);
        showIndex(startIndex);
    }

    // "3/10" for the third of ten photos; empty when there is nothing to show.
    private void showIndex(int position) {
        indexText.setText(imageUrls.isEmpty() ? "" : (position + 1) + "/" + imageUrls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            // The loading drawable shows while the image loads and stays if loading fails.
            Glide.with(PreviewImagesActivity.this).load(imageUrls.get(position))
                    .placeholder(R.drawable.loading).error(R.drawable.loading).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes exactly the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
