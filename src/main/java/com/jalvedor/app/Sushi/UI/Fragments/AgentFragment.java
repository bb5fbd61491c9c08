/*
 * Shows the agent of a property on the hosting detail screen: it inflates a layout, records an
 * analytics event, then reads the agent from whichever detail activity hosts it. It fills an
 * image, a logo, the title, license, business hours, description and a level badge. The data is
 * read from a public field of the activity when the view is created, so the activity must already
 * hold it; nothing here updates the views later. Two activity types are handled by parallel
 * branches that differ only in where the agent comes from and which getters supply the image and
 * the title.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.Agent;
import com.jalvedor.app.Sushi.Models.HouseDetail.Result;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.HouseDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.umeng.analytics.MobclickAgent;

import app.util.LocaleUtil;

public class AgentFragment extends com.jalvedor.app.Sushi.Utils.BaseFragment
{
    /**
     * Tag for the log lines written while choosing which host activity to read from.
     */
    private String logTag = "AgentFragment";
    private ImageView agentImage;
    private ImageView agentLogo;
    private TextView titleText;
    private TextView licenseText;
    private TextView businessHourText;
    private TextView descText;
    private ImageView levelIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the root's layout_ attributes in the XML are not resolved
        // against the container.
        View rootView = inflater.inflate(
                R.layout.fragment_agent, null);
        MobclickAgent.onEvent(getActivity(), "Details_page","Details_page_Agency");
        populateViews(rootView);
        return rootView;
    }

    /**
     * Binds every view before any check, so the fields are set even when no data is available; the
     * early returns below then leave the layout's default content in place.
     */
    private void populateViews(View rootView)
    {
        agentImage = rootView.findViewById(R.id.image);
        agentLogo = rootView.findViewById(R.id.logo);
        titleText = rootView.findViewById(R.id.title);
        licenseText = rootView.findViewById(R.id.licenser);
        businessHourText = rootView.findViewById(R.id.business_hour);
        descText = rootView.findViewById(R.id.desc);
        levelIcon = rootView.findViewById(R.id.level);

        // Without an attached activity there is no host to read the agent from.
        if(getActivity()==null)
        {
            return;
        }
        if(getActivity() instanceof HouseDetailActivity)
        {
            Log.e(logTag, "init: 此界面为一户建");

             // For a house the agent comes from the activity's houseDetail result; a missing
             // result or agent leaves all views at their defaults.
             Result roomDetail = ((HouseDetailActivity) getActivity()).houseDetail;
            if(roomDetail == null || roomDetail.getAgent()==null)
            {
                return;
            }
            // Glide is started only for a non-empty URL. Its placeholder and error image are both
            // the resource from LocaleUtil.getLogoResource(), so a failed load still shows that
            // image, while an empty URL keeps the layout's own drawable.
            if(roomDetail.getAgent().getImgUrl() !=null && roomDetail.getAgent().getImgUrl().length()!=0)
            {
                Glide.with(getActivity())
                        .load(roomDetail.getAgent().getImgUrl())
                        .placeholder(LocaleUtil.getLogoResource())
                        .error(LocaleUtil.getLogoResource())
                        .into(agentImage);
            }

            if(roomDetail.getAgent().getLogo() !=null && roomDetail.getAgent().getLogo().length()!=0)
            {
                Glide.with(getActivity())
                        .load(roomDetail.getAgent().getLogo())
                        .placeholder(LocaleUtil.getLogoResource())
                        .error(LocaleUtil.getLogoResource())
                        .into(agentLogo);
            }
            titleText.setText(roomDetail.getAgent().getTitle());
            licenseText.setText(roomDetail.getAgent().getLicense());
            // Joins the hours and the holiday: hours "10:00-18:00" and holiday "Sun" give
            // "10:00-18:00(Sun", then a fixed suffix and ")".
            businessHourText.setText(roomDetail.getAgent().getBusiness_hour()+"("+roomDetail.getAgent().getHoliday()+"休息"+")");
            descText.setText(roomDetail.getAgent().getDesc());

            // Levels 1 to 4 each make the badge visible with their own drawable; any other value,
            // 0 included, sets it to GONE so it takes no space.
            int level = roomDetail.getAgent().getLevel();
            switch(level)
            {
                case 1:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_nine);
                    break;
                case 2:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_fave);
                    break;

                case 3:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_six);
                    break;
                case 4:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_green);
                    break;
                default:
                    levelIcon.setVisibility(View.GONE);

            }
        }else if(getActivity() instanceof MansionDetailActivity)
        {
            Log.e(logTag, "init: 此界面为公寓");

          // For a building the agent comes from the activity's summary; a null summary or a null
          // agent stops here, as in the house branch.
          if(((MansionDetailActivity) getActivity()).summary==null)
          {
              return;
          }
            Agent agent = ((MansionDetailActivity) getActivity()).summary.getAgent();
            if(agent==null)
            {
                return;
            }
            if(agent.getImage() !=null && agent.getImage().length()!=0)
            {
                Glide.with(getActivity())
                        .load(agent.getImage())
                        .placeholder(LocaleUtil.getLogoResource())
                        .error(LocaleUtil.getLogoResource())
                        .into(agentImage);
            }

            if(agent.getLogo() !=null && agent.getLogo().length()!=0)
            {
                Glide.with(getActivity())
                        .load(agent.getLogo())
                        .placeholder(LocaleUtil.getLogoResource())
                        .error(LocaleUtil.getLogoResource())
                        .into(agentLogo);
            }
            // This branch shows the agent's name where the house branch shows its title.
            titleText.setText(agent.getName());
            licenseText.setText(agent.getLicense());
            businessHourText.setText(agent.getBusiness_hour()+"("+agent.getHoliday()+"休息"+")");
            descText.setText(agent.getDesc());

            // Same level-to-badge mapping as the house branch; a change to one switch has to be
            // made in the other as well.
            int level = agent.getLevel();
            switch(level)
            {
                case 1:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_nine);
                    break;
                case 2:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_fave);
                    break;

                case 3:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_six);
                    break;
                case 4:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_green);
                    break;
                default:
                    levelIcon.setVisibility(View.GONE);

            }
        }else{
            // Any other host activity leaves the views unfilled and only logs.
            Log.e(logTag, "init: 不知道");
        }
    }
}
