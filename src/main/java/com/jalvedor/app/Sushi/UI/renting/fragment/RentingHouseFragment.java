/*
 * Hosts the renting list as a child fragment inside the all_frame container of its own layout and
 * passes it a fixed pair of string arguments. ButterKnife binds the container field before the
 * child transaction runs.
 */
package com.jalvedor.app.Sushi.UI.renting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Utils.BaseFragment;

public class RentingHouseFragment extends BaseFragment {
    @BindView(R.id.all_frame)
    FrameLayout frameLayout;
    private RentingListFragment listFragment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_by_home, null);
        ButterKnife.bind(this, view);
        // A new list fragment with its arguments is built each time the view is created. It is
        // added only when all_frame does not already hold a list; otherwise it is dropped and the
        // existing one, with its original arguments, is used instead.
        listFragment = new RentingListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("mansionrecommend", "condition_mansion");
        bundle.putString("EXTRA_TYPE_MORE", "");
        listFragment.setArguments(bundle);
        // The child fragment manager resolves all_frame inside this view and keeps the list
        // across view recreation, so it is added only once.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.all_frame);
        if (existing instanceof RentingListFragment) {
            listFragment = (RentingListFragment) existing;
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.all_frame, listFragment).commit();
        }
        return view;
    }
}
