/*
 * Holds shared static values: chart colour stops, a static slot for an Activity reference, a
 * default duration and the splash directory path.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;

import com.jalvedor.app.Sushi.NeoXApplication;

public abstract class AppConstants {

    public static final Double defaultDuration = 3000.0;

    public static Activity currentActivity;

    /**
     * Eleven ARGB colours, paired by index with chartPositions; the first has alpha 0, so it is
     * fully transparent.
     */
    public static final int[] chartColors = { Color.argb(0, 0, 155, 255),
            Color.argb(255, 33, 188, 232),
            Color.argb(255, 77, 210, 199),
            Color.argb(255, 121, 243, 166),
            Color.argb(255, 232, 255, 155),
            Color.argb(255, 182, 255, 121),
            Color.argb(255, 206, 255, 133),
            Color.argb(255, 255, 255, 145),
            Color.argb(255, 255, 182, 97),
            Color.argb(255, 255, 97, 36),
            Color.argb(255, 255, 48, 0)
    };

    public static final float[] chartPositions = { 0F,
            .1F,
            .2F,
            .3F,
            .4F,
            .5F,
            .6F,
            .7F,
            .8F,
            .9F,
            1F
    };


    /**
     * Computed when the class first loads, so the application context must already be available at
     * that point.
     */
    public  static  final String splashDirectory = NeoXApplication.getAppContext().getFilesDir().getAbsolutePath() + "/alpha/splash";

}
