package update;

import java.io.File;

/**
 * Takes over the downloaded update file from DownloadTaskManager.
 */
public interface UpdateHelper {

    void onDownloaded(File apk);
}
