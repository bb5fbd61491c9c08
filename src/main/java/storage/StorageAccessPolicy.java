package storage;

import android.os.Build;
import android.os.Environment;

/**
 * Tells whether shared external storage can be written without a runtime permission request.
 */
public class StorageAccessPolicy {

    /**
     * True below Android 6.0, where the storage permission is granted at install, and on Android
     * 11 or later when the app holds all-files access.
     */
    public static boolean hasStorageAccess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
    }
}
