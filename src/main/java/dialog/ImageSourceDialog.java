/*
 * Shows a list dialog with a camera entry and a gallery entry, and maps the tapped row to the
 * matching Callback method.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalvedor.app.Sushi.R;

/**
 * Lets the user pick where a photo comes from: the camera or the gallery.
 */
public class ImageSourceDialog {

    /**
     * Cancelling reports nothing.
     */
    public static void show(Activity activity, final Callback callback) {
        String[] items = {
                activity.getString(R.string.image_source_dialog_camera),
                activity.getString(R.string.image_source_dialog_gallery)
        };
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index follows the order of items: 0 is the camera entry and any
                        // other index is the gallery, so reordering items must change this test
                        // too.
                        if (which == 0) {
                            callback.onCamera();
                        } else {
                            callback.onGallery();
                        }
                    }
                })
                .setNegativeButton(R.string.image_source_dialog_cancel, null)
                .show();
    }

    public interface Callback {
        void onGallery();

        void onCamera();
    }
}
