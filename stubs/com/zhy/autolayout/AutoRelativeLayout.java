// Stand-in for zhy AutoLayout (not served here): a plain RelativeLayout; sizes are scaled by AutoUtils where the app asks.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
