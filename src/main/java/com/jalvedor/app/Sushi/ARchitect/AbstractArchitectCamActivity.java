/*
 * Shared setup for AR camera screens. onCreate inflates the subclass layout, finds its
 * ArchitectView and configures it with the key, the culling distance and the subclass's listeners;
 * onPostCreate then loads the world URL. A CameraPlugin exists only when the subclass enables
 * location, and it follows the activity's resume and pause.
 */
package com.jalvedor.app.Sushi.ARchitect;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wikitude.architect.ArchitectView;
import com.wikitude.common.camera.CameraSettings;

/**
 * Base of the AR camera screen: shows the subclass layout with its ArchitectView, hands the view
 * the licence key, culling distance and listeners, loads the AR world into it and runs the
 * location plugin.
 */
public abstract class AbstractArchitectCamActivity extends AppCompatActivity implements ArchitectCamHost {
    /**
     * Protected so subclasses can reach the view after onCreate has set it.
     */
    protected ArchitectView architectView;
    /**
     * Stays null when isLocationEnabled is false; onResume and onPause check for that.
     */
    private CameraPlugin cameraPlugin;

    protected abstract boolean isInstantTrackingEnabled();

    protected abstract boolean isImageTrackingEnabled();

    protected abstract boolean isLocationEnabled();

    protected abstract CameraSettings.CameraPosition getCameraPosition();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        architectView = (ArchitectView) findViewById(getArchitectViewId());
        // The view's own onCreate gets the licence key before any other setting is applied to it.
        architectView.onCreate(getLicenseKey());
        architectView.setCullingDistance(getCullingDistance());
        architectView.addArchitectJavaScriptInterfaceListener(createJsInterfaceListener());
        architectView.registerWorldLoadedListener(createWorldLoadedListener());
        architectView.registerSensorAccuracyChangeListener(createSensorAccuracyListener());
        if (isLocationEnabled()) {
            cameraPlugin = createPlugin(new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            });
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loaded in onPostCreate, after onCreate has registered the world-loaded and JavaScript
        // listeners, so their callbacks are in place when the world starts.
        architectView.load(getWorldUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraPlugin != null) {
            cameraPlugin.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The plugin pauses before super.onPause, the reverse of the order used in onResume.
        if (cameraPlugin != null) {
            cameraPlugin.onPause();
        }
        super.onPause();
    }
}
