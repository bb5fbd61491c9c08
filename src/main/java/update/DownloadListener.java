package update;

/**
 * Progress of the update download run by DownloadTaskManager.
 */
public interface DownloadListener {

    void onStart();

    void pause();

    void onComplete(String message);

    void onError(String message);

    void onCancel();

    void onProgress(int process);
}
