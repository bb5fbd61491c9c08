// Stand-in for the Wikitude SDK (not served here): the AR view; renders no camera or AR world, and keeps
// the world's URL and the JavaScript listener its page sends to (the licence key is taken unchecked).
package com.wikitude.architect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ArchitectView extends FrameLayout {
    private String worldUrl;
    private ArchitectJavaScriptInterfaceListener jsInterfaceListener;

    public ArchitectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The licence key is taken as given; nothing checks it here. */
    public void onCreate(String licenseKey) {
    }

    /** Nothing is drawn, so no distance culls it. */
    public void setCullingDistance(float cullingDistance) {
    }

    public void addArchitectJavaScriptInterfaceListener(ArchitectJavaScriptInterfaceListener listener) {
        jsInterfaceListener = listener;
    }

    /** No world page loads here and no sensor runs, so these listeners are never called. */
    public void registerWorldLoadedListener(ArchitectWorldLoadedListener listener) {
    }

    public void registerSensorAccuracyChangeListener(SensorAccuracyChangeListener listener) {
    }

    /** Keeps the AR world's URL; no page runs here. */
    public void load(String url) {
        worldUrl = url;
    }

    public String getWorldUrl() {
        return worldUrl;
    }

    /** The listener the AR world's page sends its JSON objects to. */
    public ArchitectJavaScriptInterfaceListener getJsInterfaceListener() {
        return jsInterfaceListener;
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
