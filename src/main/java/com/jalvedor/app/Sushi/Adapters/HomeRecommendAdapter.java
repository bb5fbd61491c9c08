/*
 * Shows the home page's recommendation sections as rows, each with a title, a horizontal nested
 * list of rooms and a "More" button. onBindViewHolder gives every row its own LinearLayoutManager
 * and HomeRecommendMansionAdapter, fed with that section's rooms. Room taps log a Umeng event
 * chosen by section position and room index, then open MansionDetailActivity with the room's id.
 * Both the click handlers and the nested adapters use the context passed to the constructor, so it
 * must be able to start activities, and the "More" handler needs it to be a MainActivity.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.TopShowRoomList;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import com.zhy.autolayout.utils.AutoUtils;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.HomeRecommendHolder> {
    private Context context;
    /**
     * One row per entry; each entry supplies the row title and the room list for its nested
     * adapter.
     */
    private List<TopShowRoomList> sections;

    public HomeRecommendAdapter(List<TopShowRoomList> sections, Context context) {
        this.sections = sections;
        this.context = context;
    }

    @NonNull
    @Override
    public HomeRecommendHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_home_recommend_session, null);
        return new HomeRecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeRecommendHolder homeRecommendHolder, final int position) {
        homeRecommendHolder.title.setText( sections.get(position).getDisplay());
        // A new layout manager and a new nested adapter are built on every bind, so a recycled row
        // never keeps another section's rooms.
        homeRecommendHolder.roomList.setLayoutManager( new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        HomeRecommendMansionAdapter recommendMansionAdapter = new HomeRecommendMansionAdapter(sections.get(position).getRooms(), context);
        // The listener captures position as it was at bind time, and that value picks both the
        // analytics event and the room list used for navigation.
        recommendMansionAdapter.setOnItemClickListener(new HomeRecommendMansionAdapter.MansionItemClickListener() {
            @Override
            public void onItemClick(int itemPos) {
                // itemPos 0 to 7 maps to event suffixes 1 to 8, and section 0, 1 or 2 maps to Hot,
                // HighIncome or Advanced. For example, section 1 and itemPos 2 log
                // "home_page_HighIncome3". Any other combination logs nothing, but the detail
                // screen still opens.
                switch (itemPos){
                    case 0:
                        if(position == 0){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Hot1");
                        }else if(position == 1){
                            MobclickAgent.onEvent(context, "home_page", "home_page_HighIncome1");
                        }else if(position == 2){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Advanced1");
                        }
                        break;
                    case 1:
                        if(position == 0){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Hot2");
                        }else if(position == 1){
                            MobclickAgent.onEvent(context, "home_page", "home_page_HighIncome2");
                        }else if(position == 2){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Advanced2");
                        }
                        break;
                    case 2:
                        if(position == 0){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Hot3");
                        }else if(position == 1){
                            MobclickAgent.onEvent(context, "home_page", "home_page_HighIncome3");
                        }else if(position == 2){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Advanced3");
                        }
                        break;
                    case 3:
                        if(position == 0){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Hot4");
                        }else if(position == 1){
                            MobclickAgent.onEvent(context, "home_page", "home_page_HighIncome4");
                        }else if(position == 2){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Advanced4");
                        }
                        break;
                    case 4:
                        if(position == 0){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Hot5");
                        }else if(position == 1){
                            MobclickAgent.onEvent(context, "home_page", "home_page_HighIncome5");
                        }else if(position == 2){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Advanced5");
                        }
                        break;
                    case 5:
                        if(position == 0){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Hot6");
                        }else if(position == 1){
                            MobclickAgent.onEvent(context, "home_page", "home_page_HighIncome6");
                        }else if(position == 2){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Advanced6");
                        }
                        break;
                    case 6:
                        if(position == 0){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Hot7");
                        }else if(position == 1){
                            MobclickAgent.onEvent(context, "home_page", "home_page_HighIncome7");
                        }else if(position == 2){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Advanced7");
                        }
                        break;
                    case 7:
                        if(position == 0){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Hot8");
                        }else if(position == 1){
                            MobclickAgent.onEvent(context, "home_page", "home_page_HighIncome8");
                        }else if(position == 2){
                            MobclickAgent.onEvent(context, "home_page", "home_page_Advanced8");
                        }
                        break;
                }
                // Navigation runs after the switch for every tapped room, whether or not an event
                // was logged.
                Intent intent = new Intent(context, MansionDetailActivity.class);
                // itemPos indexes the same getRooms() list that was handed to the nested adapter,
                // so a tap resolves to the room shown at that slot.
                intent.putExtra("room_id", sections.get(position).getRooms().get(itemPos).getRoomId());
                context.startActivity(intent);
            }
        });
        // The click listener is set before the adapter is attached, so the first tap already has a
        // handler.
        homeRecommendHolder.roomList.setAdapter(recommendMansionAdapter);
        homeRecommendHolder.moreButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The section position picks the "More" event in the same order: 0 Hot, 1
                // HighIncome, 2 Advanced. After logging, the handler clicks MainActivity's
                // hotTab, so any other context type makes the cast fail.
                if(position == 0){
                    MobclickAgent.onEvent(context,"home_page", "home_page_HotMore");
                }else if(position == 1){
                    MobclickAgent.onEvent(context,"home_page", "home_page_HighIncomeMore");
                }else if(position == 2){
                    MobclickAgent.onEvent(context,"home_page", "home_page_AdvancedMore");
                }
                ((MainActivity) context).hotTab.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the number of sections, one row each.
        return this.sections.size();
    }

    /**
     * Caches the row's views once per inflated row so that binds don't repeat the lookups.
     */
    class HomeRecommendHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        TextView moreButton;
        RecyclerView roomList;

        public HomeRecommendHolder(@NonNull View itemView) {
            super(itemView);
            // Applies AutoLayout scaling to the inflated row before its children are looked up.
            AutoUtils.autoSize(itemView);
            title = (TextView)itemView.findViewById(R.id.road_descript);
            subtitle = (TextView)itemView.findViewById(R.id.text_msg);
            roomList = (RecyclerView)itemView.findViewById(R.id.list_topic);
            moreButton = (TextView)itemView.findViewById(R.id.text_msg);
        }
    }
}
