/*
 * Shows a horizontal list of home-page listings taken from the fragment arguments, and opens a
 * detail screen when one is tapped. onAttach reads the list and a room type before onCreateView
 * builds the list view, so the adapter and the click handler both see the argument values. A tap's
 * position indexes the same list the adapter shows. Room type 0 opens MansionDetailActivity, and
 * any other value opens HouseDetailActivity.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Adapters.HomePageFeatureAdapter;
import com.jalvedor.app.Sushi.Models.HomePageHouseEntity;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.UI.Activity.HouseDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HomePageFeatureFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private HomePageFeatureAdapter adapter;

    /**
     * Starts as an empty list so the adapter gets a list even when no arguments bundle is set.
     * onAttach replaces it with the "hotData" list.
     */
    private List<HomePageHouseEntity> houses = new ArrayList<>();
    /**
     * 0 sends taps to MansionDetailActivity; any other value sends them to HouseDetailActivity and
     * is also passed along as ROOM_TYPE.
     */
    private int roomType = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read in onAttach, which runs before onCreateView, so houses and roomType
        // are set before the adapter and listener use them.
        Bundle data = getArguments();
        if (data != null) {
            houses = data.getParcelableArrayList("hotData");
            roomType = data.getInt("roomType", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_page_feature_fragment_layout, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal, not reversed, so items run left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 0;
                outRect.bottom = 0;
                // Every item, the first included, gets a 43 px gap on its left. The other sides
                // get no extra space.
                outRect.left = 43;
                outRect.right = 0;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });


        // The adapter is given this same houses list, so the position reported by onFeatureClick
        // indexes the data the user tapped.
        adapter = new HomePageFeatureAdapter(getActivity(), houses);
        adapter.setFeatureClickListener(new HomePageFeatureAdapter.FeatureClickListener() {
            @Override
            public void onFeatureClick(int position) {
                if (roomType == 0) {
                    Intent intent = new Intent(getActivity(), MansionDetailActivity.class);
                    intent.putExtra("room_id", houses.get(position).getRoomId());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                    intent.putExtra("room_id", houses.get(position).getRoomId());
                    // The room type goes as a String, for example 2 becomes "2".
                    intent.putExtra("ROOM_TYPE", roomType + "");
                    getActivity().startActivity(intent);
                }
            }
        });
        // With nested scrolling off, the horizontal list does not pass its scrolls on to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
