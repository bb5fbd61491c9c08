// Stand-in for the Baidu map SDK (not served here): SDK start-up; the stand-in map needs nothing started.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
