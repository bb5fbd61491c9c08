/*
 * Keeps one shared downloader that fetches an APK with OkHttp on a new thread, streams it to a
 * file, and posts start, progress, completion, error and cancel events to the main looper.
 * download sets the downloading flag and creates the Call; save executes it and clears the flag
 * both on success and on IOException; release cancels that Call and drops the instance. The
 * listener and callback are read on the main thread when each posted event runs, so values set or
 * cleared after a download starts still take effect.
 */
package download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.update.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import update.DownloadListener;
import update.UpdateHelper;

/**
 * Downloads the update APK on a background thread and reports progress on the main thread.
 */
public class DownloadTaskManager {

    /**
     * Created lazily by getInstance and reset by release; a later getInstance then returns a fresh
     * manager with no listener.
     */
    private static DownloadTaskManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private DownloadListener downloadListener;
    private UpdateHelper callback;
    private Call call;
    /**
     * Volatile because the worker thread clears it while isDownloading and download read it from
     * other threads.
     */
    private volatile boolean downloading;

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public static synchronized boolean isDownloading() {
        // False when no instance exists yet or after release.
        return instance != null && instance.downloading;
    }

    /**
     * Cancels a running download and drops the shared instance with its listener and callback.
     */
    public static synchronized void release() {
        if (instance != null) {
            if (instance.call != null) {
                // Cancelling makes execute or the stream read on the worker thread throw an
                // IOException, which save reports as a cancel; the listener is cleared right
                // after, so the old listener does not receive it.
                instance.call.cancel();
            }
            instance.downloadListener = null;
            instance.callback = null;
            instance = null;
        }
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * A helper set here receives the downloaded file after the listener's onComplete.
     */
    public void setCallback(UpdateHelper callback) {
        this.callback = callback;
    }

    /**
     * Saves the file at info's url as update_<version>.apk in the app's download directory. A
     * second call while a download runs is ignored.
     */
    public synchronized void download(DownloadInfo info) {
        if (downloading) {
            return;
        }
        downloading = true;
        Context context = NeoXApplication.getAppContext();
        // The app-specific external downloads directory can be null when external storage is
        // unavailable; the internal files directory is used then.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // For example, versionName 2.1.0 gives update_2.1.0.apk; a later download of the same
        // version overwrites that file.
        final File target = new File(dir, "update_" + info.getVersionName() + ".apk");
        // Posted before the thread starts, so onStart is queued ahead of any progress event.
        postStart();
        // Kept in the field so release can cancel it; save copies it to a local so its isCanceled
        // check looks at this call.
        call = client.newCall(new Request.Builder().url(info.getUrl()).build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                save(target);
            }
        }).start();
    }

    private void save(File target) {
        Call current = call;
        try (Response response = current.execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body goes to the catch below like a network error: the
            // partial file is deleted and onError gets "HTTP" plus the code.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long length = body.contentLength();
            long read = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // contentLength is -1 when the server sends no length; then no progress is
                    // posted, only completion.
                    if (length > 0) {
                        // Example: 4,200,000 of 8,400,000 bytes gives 50. Multiplying before
                        // dividing keeps whole percents, and lastPercent stops one percent from
                        // being posted repeatedly.
                        int percent = (int) (read * 100 / length);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            postProgress(percent);
                        }
                    }
                }
            }
            // Cleared before posting, so a listener's onComplete can start another download.
            downloading = false;
            postComplete(target);
        } catch (IOException e) {
            downloading = false;
            target.delete();
            // Distinguishes a cancel made through release from a real failure.
            if (current.isCanceled()) {
                postCancel();
            } else {
                postError(e.getMessage());
            }
        }
    }

    private void postStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onStart();
                }
            }
        });
    }

    private void postProgress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onProgress(percent);
                }
            }
        });
    }

    private void postComplete(final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onComplete(file.getAbsolutePath());
                }
                if (callback != null) {
                    callback.onDownloaded(file);
                }
            }
        });
    }

    private void postError(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onError(message);
                }
            }
        });
    }

    private void postCancel() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onCancel();
                }
            }
        });
    }
}
