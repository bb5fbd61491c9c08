/*
 * Inflates the event layout into itself and fills it from a HomePageEventData: the background
 * image through Glide and the title, description, date and attendance texts. Taps on the image and
 * on the optional "more" text both go through openLink, which opens the given address in
 * WebViewActivity under the "url" extra; HomePageVipView uses the same helper.
 */
package com.jalvedor.app.customview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.HomePageEventData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

/**
 * Home page event card: title, description, date and attendance, each part opening its link.
 */
public class HomePageEventView extends LinearLayout {
    private ImageView backgroundImage;
    private TextView titleText;
    private TextView descText;
    private TextView dateText;
    private TextView partakeText;
    private TextView moreText;

    public HomePageEventView(Context context) {
        this(context, null);
    }

    public HomePageEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_page_event, this);
        backgroundImage = findViewById(R.id.event_background);
        titleText = findViewById(R.id.event_title);
        descText = findViewById(R.id.event_desc);
        dateText = findViewById(R.id.event_date);
        partakeText = findViewById(R.id.event_partake);
        moreText = findViewById(R.id.event_more);
    }

    public void setEventData(final HomePageEventData eventData) {
        // Glide ties the load to the view's context and puts the image into backgroundImage once
        // loaded.
        Glide.with(getContext()).load(eventData.getBackground_image()).into(backgroundImage);
        titleText.setText(eventData.getSmall_tit());
        descText.setText(eventData.getDesc());
        dateText.setText(eventData.getDate());
        partakeText.setText(eventData.getPartake());
        // The listener captures this eventData, so a later setEventData call replaces it with the
        // new event's link.
        backgroundImage.setOnClickListener(v -> openLink(getContext(), eventData.getHref()));
        // The "more" link is shown only when the event carries one.
        if (eventData.getMore() != null && !TextUtils.isEmpty(eventData.getMore().getText())) {
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(eventData.getMore().getText());
            moreText.setOnClickListener(v -> openLink(getContext(), eventData.getMore().getHref()));
        } else {
            // GONE frees the space and hides any text and listener left by an earlier event.
            moreText.setVisibility(View.GONE);
        }
    }

    /** Opens url in WebViewActivity; an empty url opens nothing. */
    static void openLink(Context context, String url) {
        // Covers both null and "", since TextUtils.isEmpty returns true for either.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
