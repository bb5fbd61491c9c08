// Stand-in for the daimajia slider's TextSliderView (library not usable here): a slide showing its image with the description on a dark bar at the bottom.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Builds the page in code: image filling it, description on a padded bottom bar, hidden when
 * empty, instead of inflating the library's layout.
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout page = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView description = new TextView(mContext);
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        description.setPadding(padding, padding, padding, padding);
        description.setBackgroundColor(0x77000000);
        description.setTextColor(0xFFFFFFFF);
        description.setSingleLine(true);
        description.setEllipsize(TextUtils.TruncateAt.END);
        description.setText(mDescription);
        description.setTag("description");
        description.setVisibility(TextUtils.isEmpty(mDescription) ? View.GONE : View.VISIBLE);
        page.addView(description, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bindPage(page, image);
        return page;
    }
}
