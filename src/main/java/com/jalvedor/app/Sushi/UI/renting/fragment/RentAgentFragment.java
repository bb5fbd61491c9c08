/*
 * Fills an agent profile panel from the agent record held by the hosting detail activity.
 * onCreateView inflates the layout, records an analytics event for the agency tab and then calls
 * initViews, which looks up each view and copies the agent fields into them in one pass. The data
 * is read from the activity's detailResult field when the view is created, so it must already be
 * loaded by then, and a later change to that field is not shown until the view is created again.
 */
package com.jalvedor.app.Sushi.UI.renting.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.renting.activity.RentHouseDetailActivity;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseDetailResult;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import utils.ThemeHelper;

import com.bumptech.glide.Glide;

public class RentAgentFragment extends BaseFragment {
    private ImageView agentImage;
    private ImageView agentLogo;
    private ImageView levelIcon;
    private TextView agentName;
    private TextView licenseText;
    private TextView businessHoursText;
    private TextView descriptionText;
    private String TAG = "AgentFragment";

    /**
     * Binds the views and then fills them, but only when the host is RentHouseDetailActivity with
     * a non-null result and a non-null agent; in every other case the views keep whatever the
     * layout defines.
     */
    private void initViews(View view) {
        agentImage = (ImageView) view.findViewById(R.id.img_agent_img);
        agentLogo = (ImageView) view.findViewById(R.id.ic_logo_agent);
        agentName = (TextView) view.findViewById(R.id.txt_agent_name);
        licenseText = (TextView) view.findViewById(R.id.txt_agent_license);
        businessHoursText = (TextView) view.findViewById(R.id.txt_agent_business_hours);
        descriptionText = (TextView) view.findViewById(R.id.txt_description);
        levelIcon = (ImageView) view.findViewById(R.id.img_type_level);
        if (getActivity() instanceof RentHouseDetailActivity) {
            RentHouseDetailResult result = ((RentHouseDetailActivity) getActivity()).detailResult;
            if (result != null) {
                if (result.getAgent() != null) {
                    // Images load only for non-empty URLs. The theme placeholder shows while
                    // loading and also replaces a failed load, while an empty or null URL leaves
                    // the layout's own image in place.
                    if (result.getAgent().getImg_url() != null && result.getAgent().getImg_url().length() != 0) {
                        Glide.with(getActivity()).
                                load(result.getAgent().getImg_url())
                                .placeholder(ThemeHelper.getPlaceHolder())
                                .error(ThemeHelper.getPlaceHolder())
                                .into(agentImage);
                    }
                    if (result.getAgent().getLogo() != null && result.getAgent().getLogo().length() != 0) {
                        Glide.with(getActivity())
                                .load(result.getAgent().getLogo())
                                .placeholder(ThemeHelper.getPlaceHolder())
                                .error(ThemeHelper.getPlaceHolder())
                                .into(agentLogo);
                    }
                    agentName.setText(result.getAgent().getTitle());
                    licenseText.setText(result.getAgent().getLicense());
                    // Hours and holiday are joined into one line, so hours "9:00-18:00" with
                    // holiday "Sunday" read "9:00-18:00(Sunday休息)"; string concatenation turns a
                    // null value into the word null.
                    businessHoursText.setText(result.getAgent().getBusiness_hour() + "(" + result.getAgent().getHoliday() + "休息)");
                    descriptionText.setText(result.getAgent().getDesc());
                    // Levels 1 to 4 map to the superior, excellent, good and registered badges.
                    // Any other value, such as 0, sets the icon to GONE, so it also takes no
                    // layout space.
                    int level = result.getAgent().getLevel();
                    switch (level) {
                        case 1:
                            levelIcon.setVisibility(View.VISIBLE);
                            levelIcon.setImageResource(R.drawable.ic_badge_superior);
                            break;
                        case 2:
                            levelIcon.setVisibility(View.VISIBLE);
                            levelIcon.setImageResource(R.drawable.ic_badge_excellent);
                            break;
                        case 3:
                            levelIcon.setVisibility(View.VISIBLE);
                            levelIcon.setImageResource(R.drawable.ic_badge_good);
                            break;
                        case 4:
                            levelIcon.setVisibility(View.VISIBLE);
                            levelIcon.setImageResource(R.drawable.ic_badge_registred);
                            break;
                        default:
                            levelIcon.setVisibility(View.GONE);
                    }
                }
            }
        } else if (!(getActivity() instanceof RentHouseDetailActivity)) {
            Log.e(TAG, "init: 不知道");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout parameters from the fragment's
        // container are not applied to the root view.
        View view = inflater.inflate(R.layout.fragment_rent_agent, null);
        // The analytics event is sent each time onCreateView runs, before the views are filled.
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_Agency");
        initViews(view);
        return view;
    }
}
