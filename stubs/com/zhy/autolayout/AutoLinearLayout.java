// Stand-in for zhy AutoLayout (not served here): a plain LinearLayout; sizes are scaled by AutoUtils where the app asks.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
