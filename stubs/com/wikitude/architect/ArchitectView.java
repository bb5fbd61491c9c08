// Stand-in for the Wikitude SDK (not served here): the AR view; holds its configuration, world url and listeners, renders no camera or AR world.
package com.wikitude.architect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ArchitectView extends FrameLayout {
    private ArchitectStartupConfiguration configuration;
    private String worldUrl;
    private float cullingDistance;
    private ArchitectWorldLoadedListener worldLoadedListener;
    private SensorAccuracyChangeListener sensorAccuracyChangeListener;
    private final List<ArchitectJavaScriptInterfaceListener> javaScriptInterfaceListeners = new ArrayList<>();

    public ArchitectView(Context context) {
        super(context);
    }

    public ArchitectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(ArchitectStartupConfiguration configuration) {
        this.configuration = configuration;
    }

    public void onPostCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void load(String worldUrl) {
        this.worldUrl = worldUrl;
    }

    public void setCullingDistance(float cullingDistance) {
        this.cullingDistance = cullingDistance;
    }

    public void registerWorldLoadedListener(ArchitectWorldLoadedListener listener) {
        worldLoadedListener = listener;
    }

    public void registerSensorAccuracyChangeListener(SensorAccuracyChangeListener listener) {
        sensorAccuracyChangeListener = listener;
    }

    public void addArchitectJavaScriptInterfaceListener(ArchitectJavaScriptInterfaceListener listener) {
        javaScriptInterfaceListeners.add(listener);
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
