/*
 * Registers one location listener with the GPS and network providers while the AR camera screen is
 * resumed, and removes it on pause, so fixes reach the listener only between those two calls. The
 * location manager is looked up once at construction and shared by both callbacks, and each
 * callback does nothing when it is null.
 */
package com.jalvedor.app.Sushi.ARchitect;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Location plugin of the AR camera: sends GPS and network fixes to the listener while the screen
 * is in front.
 */
public class ArLocationListener implements ArchitectCamHost.CameraPlugin {
    private final Context context;
    private final LocationListener locationListener;
    private final LocationManager locationManager;

    public ArLocationListener(Context context, LocationListener locationListener) {
        this.context = context;
        this.locationListener = locationListener;
        // getSystemService can return null, which is why both lifecycle methods test this field
        // first.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onResume() {
        // Without the location permission no updates are asked for.
        if (locationManager == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Only providers the device lists are asked for updates; a device with neither
            // provider gets none.
            if (locationManager.getAllProviders().contains(provider)) {
                // Updates come at most about once every 1000 ms and only after a move of at least
                // 1 metre.
                locationManager.requestLocationUpdates(provider, 1000, 1, locationListener);
            }
        }
    }

    @Override
    public void onPause() {
        if (locationManager != null) {
            // One call drops the listener from every provider it was registered with in onResume.
            locationManager.removeUpdates(locationListener);
        }
    }
}
