/*
 * Gate to the AR camera: opens ARCamActivity at once when camera and fine location are already
 * granted. Otherwise it requests both, then either opens the camera or finishes with a message
 * once the answer arrives.
 */
package com.jalvedor.app.Sushi.ARchitect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.BaseActivity;

/**
 * Entry to the AR camera: asks for the camera and location permissions, then opens ARCamActivity.
 */
public class AREntryActivity extends BaseActivity {
    private static final String[] AR_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first missing permission triggers one request for both, with request code 1, and
        // returns; openCamera then waits for the result.
        for (String permission : AR_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, AR_PERMISSIONS, 1);
                return;
            }
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            showMessage(getString(R.string.ar_permission_denied));
            finish();
            return;
        }
        openCamera();
    }

    private void openCamera() {
        startActivity(new Intent(this, ARCamActivity.class));
        // Finishing removes this entry screen, so Back from the camera skips it.
        finish();
    }
}
