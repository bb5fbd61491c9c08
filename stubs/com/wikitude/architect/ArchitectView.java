// Stand-in for the Wikitude SDK (not served here): the AR view; renders no camera or AR world.
package com.wikitude.architect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ArchitectView extends FrameLayout {
    public ArchitectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No AR page runs here, so the script goes nowhere. */
    public void callJavascript(String script) {
    }

    /** Hands the callback what this view shows, drawn into a bitmap. */
    public void captureScreen(int captureMode, CaptureScreenCallback callback) {
        Bitmap bitmap = null;
        if (getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
        }
        callback.onScreenCaptured(bitmap);
    }

    public interface CaptureScreenCallback {
        void onScreenCaptured(Bitmap screenCapture);
    }

    public interface ArchitectWorldLoadedListener {
        void worldWasLoaded(String url);

        void worldLoadFailed(int errorCode, String description, String failingUrl);
    }

    public interface SensorAccuracyChangeListener {
        void onCompassAccuracyChanged(int accuracy);
    }
}
