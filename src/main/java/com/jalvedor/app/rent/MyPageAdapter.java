/*
 * Serves a list of fragments as ViewPager pages, with titles from a parallel list. Page i takes
 * the fragment and the title at index i, and the page count comes from the fragments alone, so the
 * title list needs at least as many entries.
 */
package com.jalvedor.app.rent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyPageAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager = null;
    private List fragments = null;
    private List pageTitles = null;

    public MyPageAdapter(FragmentManager fm, List pages, List titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = pages;
        this.pageTitles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Casts on each call, so every element of the page list must be a Fragment.
        return (Fragment) fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each title element must be a CharSequence.
        return (CharSequence) pageTitles.get(position);
    }
}
