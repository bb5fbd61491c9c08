package update;

// Takes over the downloaded update file from DownloadTaskManager.

import java.io.File;

public interface UpdateHelper {

    void onDownloaded(File apk);
}
