package com.jalvedor.app.Sushi.UI.Fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.daimajia.slider.library.Animations.CustomAnimation;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.jalvedor.app.Sushi.Models.BuyRoom;
import com.jalvedor.app.Sushi.Models.Detail;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.FindHouseByMapActivity;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;

import com.daimajia.slider.library.SliderTypes.TextSliderView;

import app.util.AppUtils;

/**
 * Shows the rooms of one map marker as slides. The "cid" argument selects the Detail from the
 * host's mansionData, so the host must be FindHouseByMapActivity.
 */
public class MapHouseSliderFragment extends BaseFragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    private SliderLayout sliderLayout;
    private String tag="MapHouseSliderFragment";
    private Detail detail;
    public View rootView;

    @Override
    public void onSliderClick(BaseSliderView view) {
        // A slide without a bundle has no room id, so the click is ignored.
        if (null==view.getBundle()) return;
        // This static flag is set before startActivity so it is already in place when
        // MansionDetailActivity starts.
        MansionDetailActivity.transitionOverride=true;
        String roomId = view.getBundle().getString("room_id");
        Intent i = new Intent(getActivity(), MansionDetailActivity.class);
        i.putExtra("room_id", roomId);
        startActivity(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mainpage_slider, container, false);

        // A touch on the root view asks the host to hide the slider. Returning true consumes the
        // touch so it does not reach the views underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity()!=null){
                    ((FindHouseByMapActivity)getActivity()).hideSlider();
                }
                return true;
            }
        });

        // The backdrop fades from transparent to transparent_black_80 for config_shortAnimTime,
        // after a config_mediumAnimTime delay. The fragment may be detached by then; the catch
        // swallows the failure from the null activity or resources.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int colorFrom = ContextCompat.getColor(getActivity(), android.R.color.transparent);
                    int colorTo = ContextCompat.getColor(getActivity(), R.color.transparent_black_80);

                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                    colorAnimation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)); // milliseconds

                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            rootView.setBackgroundColor((int) animator.getAnimatedValue());
                        }

                    });
                    colorAnimation.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));

        // If the arguments, the host or mansionData are missing, detail stays null and no slides
        // are added. The first Detail whose cid matches wins.
        if (getArguments()!=null&&getActivity()!=null&& ((FindHouseByMapActivity)getActivity()).mansionData!=null){
            String cid=getArguments().getString("cid");
            FindHouseByMapActivity a= ((FindHouseByMapActivity)getActivity());
            for (Detail detail :a.mansionData.getDetail()){
                if (detail.getCid().equals(cid)){
                    this.detail=detail;
                    break;
                }
            }
        }

        sliderLayout = (SliderLayout) rootView.findViewById(R.id.slider);

        if (null != detail && null != detail.getBuyRooms()) {
            Bundle mBundle;
            int count = 1;
            for (BuyRoom buyRoom : detail.getBuyRooms()) {
                BaseSliderView textSliderView = new TextSliderView(getContext());
                textSliderView
                        .description(buyRoom.getRoomName())
                        .image(buyRoom.getThumbnail())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);
                Log.d("Favor",buyRoom.toString());

                //add your extra information
                mBundle = new Bundle();
                // count starts at 1, so the third of five rooms gets "3/5" followed by the
                // mansion_page text.
                mBundle.putString("index",(count++)+"/"+detail.getBuyRooms().size()+getString(R.string.mansion_page));
                Log.e(tag, "onCreateView: (null == buyroom) = " + (null == buyRoom) );

                // A null isFav is stored as false.
                mBundle.putBoolean("isFav", (null==buyRoom.getIsFav())?false:buyRoom.getIsFav());
                mBundle.putString("layout",buyRoom.getLayout());
                mBundle.putString("source",buyRoom.getSource());
                mBundle.putInt("floor", buyRoom.getTotalFloor());
                mBundle.putLong("price",buyRoom.getPrice());
                mBundle.putInt("builtYear",buyRoom.getBuiltYear());
                mBundle.putString("space",buyRoom.getSpace());
                mBundle.putString("returnRate",buyRoom.getReturnRate());
                mBundle.putString("room_id",buyRoom.getRoomId());
                mBundle.putString("sales_price_cny", buyRoom.getSales_price_cny());
                textSliderView.bundle(mBundle);

                sliderLayout.addSlider(textSliderView);
            }

            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            sliderLayout.setCustomAnimation(new CustomAnimation());
            // With a single room, dragging is turned off so the only slide cannot be swiped.
            if (detail.getBuyRooms().size() == 1){
                sliderLayout.setDragEnabled(false);
            }

            sliderLayout.addOnPageChangeListener(this);

            //初次使用导航提示
            Button btnOk = (Button) rootView.findViewById(R.id.gps_tips_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.markSystemDone(getContext(), "TUTORIAL_DONE_MAP_NAVI");
                    rootView.findViewById(R.id.lay_map_navi_gps_tips).setVisibility(View.GONE);
                }
            });

            // The tips overlay appears until its OK button records TUTORIAL_DONE_MAP_NAVI. It is
            // only set up when a Detail with rooms was found.
            if (!AppUtils.isDone(getContext(), "TUTORIAL_DONE_MAP_NAVI"))
                rootView.findViewById(R.id.lay_map_navi_gps_tips).setVisibility(View.VISIBLE);

        }

        return rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops automatic cycling while the fragment is not visible.
        sliderLayout.stopAutoCycle();
    }
}
