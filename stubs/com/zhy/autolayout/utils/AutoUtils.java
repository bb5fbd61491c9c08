// Stand-in for zhy AutoLayout (not served here): scales a view's layout sizes from the design size to the screen.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    private static final String KEY_DESIGN_WIDTH = "design_width";

    /**
     * Multiplies the view's fixed width, height and margins by screen width / design width. The
     * design width is the manifest meta-data "design_width"; without it the view is left as is.
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int designWidth = designWidth(view.getContext());
        if (params == null || designWidth <= 0) {
            return;
        }
        float scale = view.getResources().getDisplayMetrics().widthPixels / (float) designWidth;
        if (params.width > 0) {
            params.width = Math.round(params.width * scale);
        }
        if (params.height > 0) {
            params.height = Math.round(params.height * scale);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                    Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
        }
        view.setLayoutParams(params);
    }

    private static int designWidth(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? 0 : metaData.getInt(KEY_DESIGN_WIDTH, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
