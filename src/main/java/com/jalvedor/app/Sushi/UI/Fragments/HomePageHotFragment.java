/*
 * Builds a horizontal list of "hot" listings from the fragment arguments and opens the matching
 * detail screen on tap. onAttach pulls the listing list and room type from the arguments, and
 * onCreateView then hands both to HomePageHotAdapter. The click callback uses the tapped position
 * to fetch the room id from that same list. A room type of 0 goes to MansionDetailActivity, and
 * other types go to HouseDetailActivity with the type attached.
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

import com.jalvedor.app.Sushi.Adapters.HomePageHotAdapter;
import com.jalvedor.app.Sushi.Models.HomePageHouseEntity;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.UI.Activity.HouseDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HomePageHotFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private HomePageHotAdapter adapter;

    /**
     * An empty default lets the adapter be built even without an arguments bundle. A bundle's
     * "hotData" list replaces it in onAttach.
     */
    private List<HomePageHouseEntity> houses = new ArrayList<>();
    /**
     * Passed to the adapter as well as used for navigation. 0 selects the mansion detail screen,
     * and anything else selects the house detail screen.
     */
    private int roomType = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs in onAttach so both fields are ready before onCreateView creates the adapter.
        Bundle data = getArguments();
        if (data != null) {
            houses = data.getParcelableArrayList("hotData");
            roomType = data.getInt("roomType",0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_page_hot_fragment_layout, null);
        recyclerView = rootView.findViewById(R.id.recycler_view_hot);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Items are laid out left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 0;
                outRect.bottom = 0;
                // Adds 43 px of space to the left of each item, the first one included, and no
                // space on the other sides.
                outRect.left = 43;
                outRect.right = 0;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });


        // Shares the houses list with the click handler below, so a reported position maps to the
        // same listing.
        adapter = new HomePageHotAdapter(getActivity(), houses,roomType);
        adapter.setHotItemClickListener(new HomePageHotAdapter.HotItemClickListener(){
            @Override
            public void onHotItemClick(int position) {
                if(roomType==0) {
                    Intent intent = new Intent(getActivity(), MansionDetailActivity.class);
                    intent.putExtra("room_id", houses.get(position).getRoomId());
                    getActivity().startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                    intent.putExtra("room_id", houses.get(position).getRoomId());
                    // ROOM_TYPE is sent as text, for example roomType 1 is sent as "1".
                    intent.putExtra("ROOM_TYPE", roomType + "");
                    getActivity().startActivity(intent);

                }
            }
        });
        // Keeps this horizontal list from passing its scrolls to a nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

}
