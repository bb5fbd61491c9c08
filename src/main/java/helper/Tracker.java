package helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Logs a step of an inquiry form to Umeng: 0 when the form opens, 1 when the SMS code was sent,
 * 2 when the inquiry was sent. The event id is the form's class name, the label the step.
 */
public class Tracker {

    public static void track(Context context, int step) {
        MobclickAgent.onEvent(context, context.getClass().getSimpleName(), String.valueOf(step));
    }
}
