// Stand-in for the Wikitude SDK (not served here): the AR view; renders no camera or AR world, and keeps
// what the app hands it (licence key as given, unchecked; culling distance; listeners; the world's URL).
package com.wikitude.architect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ArchitectView extends FrameLayout {
    private String licenseKey;
    private float cullingDistance;
    private String worldUrl;
    private ArchitectJavaScriptInterfaceListener jsInterfaceListener;
    private ArchitectWorldLoadedListener worldLoadedListener;
    private SensorAccuracyChangeListener sensorAccuracyListener;

    public ArchitectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setCullingDistance(float cullingDistance) {
        this.cullingDistance = cullingDistance;
    }

    public void addArchitectJavaScriptInterfaceListener(ArchitectJavaScriptInterfaceListener listener) {
        jsInterfaceListener = listener;
    }

    public void registerWorldLoadedListener(ArchitectWorldLoadedListener listener) {
        worldLoadedListener = listener;
    }

    public void registerSensorAccuracyChangeListener(SensorAccuracyChangeListener listener) {
        sensorAccuracyListener = listener;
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
