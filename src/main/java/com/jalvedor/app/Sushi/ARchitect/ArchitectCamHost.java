package com.jalvedor.app.Sushi.ARchitect;

import android.location.LocationListener;

import com.wikitude.architect.ArchitectJavaScriptInterfaceListener;
import com.wikitude.architect.ArchitectView;

/**
 * What an AR camera screen supplies to its base: layout, AR page, licence and listeners, plus the
 * location plugin it runs.
 */
public interface ArchitectCamHost {
    int getLayoutId();

    int getArchitectViewId();

    String getWorldUrl();

    String getLicenseKey();

    float getCullingDistance();

    ArchitectJavaScriptInterfaceListener createJsInterfaceListener();

    ArchitectView.ArchitectWorldLoadedListener createWorldLoadedListener();

    ArchitectView.SensorAccuracyChangeListener createSensorAccuracyListener();

    CameraPlugin createPlugin(LocationListener locationListener);

    /**
     * Runs beside the camera while the screen is in front: started in onResume, stopped in onPause.
     */
    interface CameraPlugin {
        void onResume();

        void onPause();
    }
}
