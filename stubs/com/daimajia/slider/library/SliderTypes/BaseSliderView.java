// Stand-in for the daimajia slider's BaseSliderView (library not usable here): one slide, with its image (url or resource), placeholder, description, scale type, click listener and bundle.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public abstract class BaseSliderView {
    protected Context mContext;
    protected String mDescription;
    private String mUrl;
    private int mRes;
    private int mEmptyRes;
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mOnSliderClickListener;
    private Bundle mBundle;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        mRes = 0;
        return this;
    }

    public BaseSliderView image(int res) {
        mRes = res;
        mUrl = null;
        return this;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    /** The image shown while the url loads, when it fails, or when there is no image at all. */
    public BaseSliderView empty(int resId) {
        mEmptyRes = resId;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /** Builds a new page view for this slide; SliderLayout calls it each time the pager needs the page. */
    public abstract View getView();

    /** Makes the page report clicks to the listener and loads the image into the page's ImageView. */
    protected void bindPage(View page, ImageView image) {
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        switch (mScaleType) {
            case CenterCrop:
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CenterInside:
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            case FitCenterCrop:
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            default:
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }
        RequestBuilder<Drawable> request;
        if (mUrl != null && mUrl.length() > 0) {
            request = Glide.with(mContext).load(mUrl);
        } else if (mRes != 0) {
            request = Glide.with(mContext).load(mRes);
        } else {
            if (mEmptyRes != 0) {
                image.setImageResource(mEmptyRes);
            }
            return;
        }
        if (mEmptyRes != 0) {
            request = request.placeholder(mEmptyRes).error(mEmptyRes);
        }
        request.into(image);
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public enum ScaleType {
        Fit, CenterCrop, CenterInside, FitCenterCrop
    }
}
