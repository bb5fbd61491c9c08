/*
 * Inflates a single-image banner, loads the VIP image with the logo from LocaleUtil as placeholder
 * and error image, and handles taps itself. The data set last is kept in vipData so onClick can
 * pass its link to HomePageEventView.openLink, which ignores an empty link.
 */
package com.jalvedor.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.HomePageVipData;
import com.jalvedor.app.Sushi.R;

import app.util.LocaleUtil;

/**
 * Home page VIP banner: one image that opens its link in WebViewActivity.
 */
public class HomePageVipView extends LinearLayout implements View.OnClickListener {
    private ImageView vipImage;
    /**
     * Null until setVipData runs, so a tap before that does nothing.
     */
    private HomePageVipData vipData;

    public HomePageVipView(Context context) {
        this(context, null);
    }

    public HomePageVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_page_vip, this);
        vipImage = findViewById(R.id.vip_image);
        vipImage.setOnClickListener(this);
    }

    public void setVipData(HomePageVipData vipData) {
        this.vipData = vipData;
        // The placeholder shows while loading and the error image if the load fails, both the same
        // logo resource.
        Glide.with(getContext())
                .load(vipData.getImage())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .into(vipImage);
    }

    @Override
    public void onClick(View v) {
        // Without a link the image ignores taps.
        if (vipData != null) {
            HomePageEventView.openLink(getContext(), vipData.getHref());
        }
    }
}
