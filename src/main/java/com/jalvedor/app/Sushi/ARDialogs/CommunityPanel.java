/*
 * Shows the communities from one AR scan as a swipeable card deck, with previous and next buttons
 * and a button that opens the room list for all of them. setData must run before any interaction:
 * it resets the buttons, sorts the list, totals the rooms and installs a fresh adapter. Swipes
 * reach showCard through the deck callbacks, which moves currentIndex past the swiped card and
 * asks the activity to highlight that community. The previous button steps currentIndex back, and
 * the same index decides which community a card click opens.
 */
package com.jalvedor.app.Sushi.ARDialogs;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daprlabs.cardstack.SwipeDeck;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.ARchitect.ARCamActivity;
import com.jalvedor.app.Sushi.Models.Community;
import com.jalvedor.app.Sushi.UI.Activity.CommunityListActivity;

import callbacks.CardClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CommunityPanel extends LinearLayout implements CardClickListener {
    /**
     * Static so that the static openRoomList can log with it.
     */
    private static String logTag = "CommunityPanel";

    @BindView(R.id.cardStack) SwipeDeck cardStack;
    @BindView(R.id.btn_prev) ImageButton btnPrev;
    @BindView(R.id.btn_next) ImageButton btnNext;
    @BindView(R.id.scan_title) TextView scanTitle;
    @BindView(R.id.check_all_room) Button checkAllRoom;
    ARCamActivity activity;

    /**
     * Mansion ids of every community from the last setData, in the caller's order, since they are
     * collected before sorting.
     */
    List<String> mansionIds = new ArrayList<>();

    /**
     * Index in the sorted list of the card now on top; after the last card is swiped it equals the
     * list size.
     */
    int currentIndex = 0;
    List<Community> communities;
    int totalRoomCount = 0;


    public CommunityPanel(ARCamActivity context) {
        super(context);
        this.activity = context;
        final View panel = LayoutInflater.from(context).inflate(R.layout.community_list_layout, this);
        ButterKnife.bind(panel);
        cardStack.setHardwareAccelerationEnabled(Boolean.TRUE);
        btnPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three communities: after the last swipe currentIndex is 3, so this
                // click makes it 2, and the guard below passes and reselects community 2.
                cardStack.setSelection(--currentIndex);
                if(currentIndex < communities.size()) {
                    activity.selectCommunity(communities.get(currentIndex));
                }
                if (currentIndex == 0) {
                    btnPrev.setVisibility(INVISIBLE);
                }
                else {
                    btnPrev.setVisibility(VISIBLE);
                }
                btnNext.setVisibility(VISIBLE);
                // Stepping back means the last card is no longer past, so the all-rooms button
                // hides until the last card is swiped again.
                checkAllRoom.setVisibility(INVISIBLE);
            }
        });
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // alternate the swipe direction of the top card
                if (currentIndex % 2 == 0) {
                    cardStack.swipeTopCardLeft(300);
                } else {
                    cardStack.swipeTopCardRight(300);
                }
            }
        });
        btnPrev.setVisibility(INVISIBLE);
        btnNext.setVisibility(VISIBLE);
        checkAllRoom.setVisibility(INVISIBLE);
        checkAllRoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoomList(getContext(), mansionIds, "扫到的" + totalRoomCount + "房源");
            }
        });
    }

    /**
     * Worked case with three communities: swiping position 0 sets currentIndex to 1 and selects
     * community 1. Swiping position 2 hides next, shows the all-rooms button and leaves
     * currentIndex at 3, with no selection.
     */
    private void showCard(int position) {
        if (position == communities.size() - 1) {
            btnNext.setVisibility(INVISIBLE);
            checkAllRoom.setVisibility(VISIBLE);
        }
        else {
            btnNext.setVisibility(VISIBLE);
        }
        btnPrev.setVisibility(VISIBLE);
        currentIndex = position + 1;
        if(currentIndex < communities.size()) {
            activity.selectCommunity(communities.get(currentIndex));
        }
    }

    /**
     * Opens the rooms of all the given communities, under listName.
     */
    public static void openRoomList(Context context, List<String> communityIds, String listName) {
        Log.e(logTag, "openRoomListForCommunityIds: " + communityIds);
        Intent intent = new Intent(context, CommunityListActivity.class);
        intent.putExtra("EXTRA_COMMUNITY_IDS", communityIds.toArray(new String[0]));
        intent.putExtra("EXTRA_LIST_NAME", listName);
        context.startActivity(intent);
    }

    @Override
    public void onCardClick(Community card) {

        // The clicked card only supplies the room-count check; the ids and list name come from the
        // community at currentIndex.
        int roomCount = card.getRoomCount();
        if (roomCount == 0){
            Toast toast=  Toast.makeText(this.getContext(),R.string.no_room_message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP,0,0);
            toast.show();
            return;
        }
        List<String> communityIds = new ArrayList<>();
        communityIds.add(communities.get(currentIndex).getMansionId());
        openRoomList(getContext(), communityIds, communities.get(currentIndex).getName());
    }


    public void setData(Community[] commus){
        mansionIds.clear();
        currentIndex = 0;
        btnPrev.setVisibility(INVISIBLE);
        btnNext.setVisibility(VISIBLE);
        checkAllRoom.setVisibility(INVISIBLE);
        // Arrays.asList is backed by commus, so the sort below also reorders the caller's array.
        communities = Arrays.asList(commus);

        scanTitle.setText("扫到" + communities.size() + "栋公寓：");
        totalRoomCount = 0;

        for (Community c : communities) {
            mansionIds.add(c.getMansionId());
            totalRoomCount += c.getRoomCount();
        }

        // Sorts by Community's natural order; card positions and currentIndex refer to this sorted
        // order.
        Collections.sort(communities);
        if (totalRoomCount > 0) {
            checkAllRoom.setEnabled(true);
            checkAllRoom.setBackground(getResources().getDrawable(R.drawable.check_rooms_button_bg));
            checkAllRoom.setText("查看扫到的" +totalRoomCount + "房源");
        } else {
            checkAllRoom.setEnabled(false);
            checkAllRoom.setBackground(getResources().getDrawable(R.drawable.check_rooms_button_bg_disabled));
            checkAllRoom.setText("本次未扫到房源");
        }

        // Each call replaces the adapter, with this panel as the card click listener.
        final CommunityCardAdapter adapter = new CommunityCardAdapter(communities, getContext(), this);
        cardStack.setAdapter(adapter);
        cardStack.setEventCallback(new SwipeDeck.SwipeEventCallback() {
            @Override
            public void cardActionDown() {
                Log.i("CommunityPanel", "cardActionDown");
            }

            @Override
            public void cardActionUp() {
                Log.i("CommunityPanel", "cardActionUp");
            }

            @Override
            public void cardsDepleted() {
                Log.i("CommunityPanel", "no more cards");
            }

            @Override
            public void cardSwipedLeft(int position) {
                Log.i("CommunityPanel", "card was swiped left, position in adapter: " + position);
                showCard(position);
            }

            @Override
            public void cardSwipedRight(int position) {
                Log.i("CommunityPanel", "card was swiped right, position in adapter: " + position);
                showCard(position);
            }
        });

        // An empty array leaves nothing selected, and the title shows zero.
        if (communities.size() > 0) {
            activity.selectCommunity(communities.get(0));
        }
    }



}
