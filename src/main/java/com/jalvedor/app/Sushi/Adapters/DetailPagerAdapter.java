/*
 * Serves a three-page pager: page 0 is a SummaryFragment, page 1 a DetailInfoFragment and page 2
 * an AskCustomServiceFragment. getItem builds a new fragment each time FragmentPagerAdapter asks
 * for one.
 */
package com.jalvedor.app.Sushi.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvedor.app.Sushi.UI.Fragments.AskCustomServiceFragment;
import com.jalvedor.app.Sushi.UI.Fragments.DetailInfoFragment;
import com.jalvedor.app.Sushi.UI.Fragments.SummaryFragment;
import com.jalvedor.app.Sushi.Utils.BaseFragment;

public class DetailPagerAdapter extends FragmentPagerAdapter {
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int i) {
        // Any index outside 0..2 yields null; getCount keeps the pager from requesting such an
        // index.
        BaseFragment fragment = null;
        if(i == 0){
            fragment = new SummaryFragment();
        }
        else if(i == 1){
            fragment = new DetailInfoFragment();
        }
        else if(i == 2){
            fragment = new AskCustomServiceFragment();
        }
        return fragment;
    }

    protected DetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
