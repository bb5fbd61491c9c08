// Stand-in for the Wikitude SDK (not served here): the licence key, camera and features an ArchitectView starts with.
package com.wikitude.architect;

import com.wikitude.common.camera.CameraSettings;

public class ArchitectStartupConfiguration {
    private String licenseKey;
    private CameraSettings.CameraPosition cameraPosition = CameraSettings.CameraPosition.DEFAULT;
    private int features;

    public static final class Features {
        public static final int ImageTracking = 1;
        public static final int Geo = 2;
        public static final int InstantTracking = 4;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setCameraPosition(CameraSettings.CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public void setFeatures(int features) {
        this.features = features;
    }
}
