/*
 * Runs an AR camera screen on AbstractArchitectCamActivity and configures it through overridden
 * hooks: the world page, culling distance, back camera, location on, image and instant tracking
 * off, layout ids and license key. The AR page sends JSON messages to onJSONObjectReceived, whose
 * action string selects showing or removing the community panel, closing the screen, or capturing
 * it. The panel calls selectCommunity back to highlight the top card's community in the page. A
 * capture is saved to external storage and shared, and capturedBitmap holds it while write
 * permission is requested.
 */
package com.jalvedor.app.Sushi.ARchitect;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.ARDialogs.CommunityPanel;
import com.jalvedor.app.Sushi.Models.Community;
import com.wikitude.architect.ArchitectJavaScriptInterfaceListener;
import com.wikitude.architect.ArchitectView;
import com.wikitude.common.camera.CameraSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import storage.StorageAccessPolicy;

public class ARCamActivity extends AbstractArchitectCamActivity {
    /**
     * Null while no panel is shown; showCommunityPanel reuses an existing instance instead of
     * building a new one.
     */
    private CommunityPanel communityPanel;

    /**
     * last time the calibration toast was shown, this avoids too many toast shown when compass needs calibration
     */
    private long lastCompassWarningTime = System.currentTimeMillis();

    /**
     * Does nothing if no panel exists. The field is cleared even when the container is not found,
     * so the next show builds a new panel.
     */
    public void removeCommunityPanel() {
        if(communityPanel == null){
            return;
        }
        final FrameLayout parent = (FrameLayout)findViewById(R.id.architectWidget);
        if (parent != null) {
            parent.removeView(communityPanel);
        }
        communityPanel = null;
    }

    /**
     * Nothing happens if the architectWidget container is not found. The panel is added only when
     * it has no parent, because adding a view that already has one throws; repeated calls just
     * reload its data.
     */
    public void showCommunityPanel(Community[] communities) {
        final FrameLayout parent = (FrameLayout)findViewById(R.id.architectWidget);
        if (parent != null) {
            if(communityPanel == null) {
                communityPanel = new CommunityPanel(this);
            }
            communityPanel.setData(communities);
            if (communityPanel.getParent() == null) {
                parent.addView(communityPanel);
            }
        }
    }

    /**
     * url to load in architectView (AR-needs)
     */
    private final static String WORLD_URL = "POI/POI/index.html";
    /**
     * screen capture kept while the storage permission is requested
     */
    protected Bitmap capturedBitmap = null;
    @Override
    protected boolean isInstantTrackingEnabled() {
        return false;
    }



    @Override
    public float getCullingDistance() {
        return 50000;
    }

    /**
     * return the desired camera position, either default (backfacing) or front, if available
     * use {@link CameraSettings.CameraPosition#FRONT} for frontfacing camera
     *
     * @return desired position of the camera to be used
     */
    @Override
    protected CameraSettings.CameraPosition getCameraPosition() {
        return CameraSettings.CameraPosition.DEFAULT;
    }

    @Override
    public String getWorldUrl() {
        return WORLD_URL;
    }

    @Override
    public ArchitectJavaScriptInterfaceListener createJsInterfaceListener() {
        return new ArchitectJavaScriptInterfaceListener() {
            @Override
            public void onJSONObjectReceived(final JSONObject jsonObject) {
                try {
                    // A message without an action key throws here and is only logged by the outer
                    // catch.
                    final String landmarkName = jsonObject.getString("action");
                    // Only types 2, 3, 6 and 7 have a branch below; every other value, including
                    // -1 for an unknown action, does nothing.
                    int type = -1;
                    switch (landmarkName) {
                        case "present_details":
                            type = 0;
                            break;
                        case "present_vr":
                            type = 1;
                            break;
                        case "present_xiaoqu_popup":
                            type = 2;
                            break;
                        case "dismiss_xiaoqu_popup":
                            type = 3;
                            break;
                        case "present_list_popup":
                            type = 4;
                            break;
                        case "dismiss_list_popup":
                            type = 5;
                            break;
                        case "capture_screen":
                            type = 7;
                            break;
                        case "close_ar":
                            type = 6;
                            break;
                    }

                    switch (type){
                        case 2:
                            // Panel views must be changed on the UI thread, so the work is posted
                            // there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Vibrator vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
                                    // Vibrates for 400 milliseconds to signal the popup.
                                    vibrator.vibrate(400);
                                    try {

                                        // This runs later on the UI thread, outside the outer try,
                                        // so parse errors need their own catch here.
                                        showCommunityPanel(Community.parseCommunities(jsonObject.getString("all_xiaoqus")));

                                        Log.e("all_xiaoqus", jsonObject.getString("all_xiaoqus").toString());

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }});
                            break;

                        case 3:
                            // Posted to the UI thread for the same reason as the show case.
                            ARCamActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    removeCommunityPanel();
                                }
                            });
                            break;
                        case 6:
                            // Closes the screen directly from the listener, without posting to the
                            // UI thread.
                            finish();
                            break;


                        case 7:
                                architectView.captureScreen(1, new ArchitectView.CaptureScreenCallback() {
                                    @Override
                                    public void onScreenCaptured(final Bitmap screenCapture) {
                                        // With storage access the capture is saved directly;
                                        // otherwise write permission is checked and, if missing,
                                        // requested before saving.
                                        if (StorageAccessPolicy.hasStorageAccess()) {
                                            saveScreenshot(screenCapture);
                                        } else {
                                            if (ContextCompat.checkSelfPermission(ARCamActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                // The permission answer arrives later in
                                                // onRequestPermissionsResult, so the bitmap is kept
                                                // here; request code 3 must match the check there.
                                                capturedBitmap = screenCapture;
                                                ActivityCompat.requestPermissions(ARCamActivity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                                            } else {
                                                saveScreenshot(screenCapture);
                                            }
                                        }
                                    }
                                });
                            break;
                    }
                } catch (JSONException e) {
                    Log.e("ARCamActivity", "onJSONObjectReceived: ", e);
                }

            }
        };
    }

    @Override
    public ArchitectCamHost.CameraPlugin createPlugin(LocationListener locationListener) {
        return new ArLocationListener(this, locationListener);
    }



    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 3) {
            // A result of 0 is PackageManager.PERMISSION_GRANTED; an empty result array counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                saveScreenshot(capturedBitmap);
            } else {
                Toast.makeText(this, "Please allow access to external storage, otherwise the screen capture can not be saved.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns early on null, such as a permission grant with no stored capture. The file name
     * includes the current time in milliseconds, the JPEG is written at quality 90, and the file
     * is offered through a share chooser. Any failure is reported by a toast posted to the UI
     * thread, since this may be called from the capture callback.
     */
    protected void saveScreenshot(final Bitmap screenCapture) {
        if (screenCapture == null) {
            return;
        }
        final File photo = new File(Environment.getExternalStorageDirectory().toString(), "screenCapture_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream imageOut = new FileOutputStream(photo);
            screenCapture.compress(Bitmap.CompressFormat.JPEG, 90, imageOut);
            imageOut.flush();
            imageOut.close();
            final Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
            startActivity(Intent.createChooser(share, "Share Snaphot"));
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ARCamActivity.this, "Unexpected error, " + String.valueOf(e), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public ArchitectView.ArchitectWorldLoadedListener createWorldLoadedListener() {
        // Load results are only logged; a failed world load does not close the screen.
        return new ArchitectView.ArchitectWorldLoadedListener() {
            @Override
            public void worldWasLoaded(String url) {
                Log.i("ARCamActivity", "worldWasLoaded: url: " + url);
            }

            @Override
            public void worldLoadFailed(int i, String s, String failingUrl) {
                Log.e("ARCamActivity", "worldLoadFailed: url: " + failingUrl + " "+s);
            }
        };
    }

    @Override
    protected boolean isLocationEnabled() {
        return true;
    }

    @Override
    protected boolean isImageTrackingEnabled() {
        return false;
    }

    public void selectCommunity(final Community community) {
        // Passes the mansion id as a quoted string to World.selectCommunity in the AR page;
        // CommunityPanel calls this whenever the top card changes.
        String javaScript = "World.selectCommunity('" + community.getMansionId() + "');";
        architectView.callJavascript(javaScript);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ar2;
    }

    @Override
    public int getArchitectViewId() {
        return R.id.architectView;
    }

    /**
     * SDK needs key to run
     *
     * @return the license string provided by wikitude
     */
    @Override
    public String getLicenseKey() {
        return "YOUR_WIKITUDE_LICENSE_KEY";
    }

    @Override
    public ArchitectView.SensorAccuracyChangeListener createSensorAccuracyListener() {
        return new ArchitectView.SensorAccuracyChangeListener() {
            @Override
            public void onCompassAccuracyChanged( int accuracy ) {
                /* UNRELIABLE = 0, LOW = 1, MEDIUM = 2, HIGH = 3 */
                if ( accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM && ARCamActivity.this != null && !ARCamActivity.this.isFinishing() && System.currentTimeMillis() - ARCamActivity.this.lastCompassWarningTime > 5 * 1000 ) {
                    Toast.makeText( ARCamActivity.this, R.string.compass_accuracy_low, Toast.LENGTH_LONG ).show();
                    ARCamActivity.this.lastCompassWarningTime = System.currentTimeMillis();
                }
            }
        };
    }
}
