package com.jalvedor.app.Sushi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import app.util.AppUtils;
import app.util.PrefsStore;
import server.BackendStandIn;

/**
 * What the job tests share: the backend stand-in over data.json (or an edited copy), the app
 * pointed at it as its dev-server setting does, the store's user logged in, and what a user sees
 * and taps on the screen.
 */
public final class AppJobs {

    private AppJobs() {
    }

    /** data.json as the stand-in reads it. */
    public static JsonObject data() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a stand-in over data.json, changed first by edit (may be null). */
    public static BackendStandIn backend(Consumer<JsonObject> edit) {
        if (edit == null) {
            return BackendStandIn.start(0);
        }
        try {
            JsonObject db = data();
            edit.accept(db);
            Path file = Files.createTempFile("jobs", ".json");
            file.toFile().deleteOnExit();
            Files.write(file, db.toString().getBytes(StandardCharsets.UTF_8));
            return BackendStandIn.start(0, file.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Points the app at the stand-in and lets the Application set itself up again, on a device
     * where the first-run tutorial was already seen.
     */
    public static void pointAppAt(BackendStandIn backend) {
        AppUtils.markSystemDone(RuntimeEnvironment.getApplication(), "TUTORIAL_DONE_SLIDER");
        PrefsStore.setTestBaseAppUrl(backend.baseUrl());
        ((NeoXApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** Logs in the store's user, as a login leaves the token. */
    public static void logIn() {
        PrefsStore.setAccessToken(data().getAsJsonObject("user").get("token").getAsString());
    }

    /**
     * Lets the app's background requests answer and the main thread show them: runs the main
     * looper until nothing has come for it during 20 rounds (bounded, about 18 s at most).
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0, quiet = 0; i < 400 && quiet < 20; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            quiet = main.isIdle() ? quiet + 1 : 0;
            main.idleFor(Duration.ofMillis(20));
        }
    }

    /** The latest start of the screen, looking back from the newest started activity. */
    public static Intent started(Class<?> screen) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName())));
        assertNotNull(screen.getSimpleName() + " started", next);
        return next;
    }

    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Every text shown below the view, whole and word by word. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.addAll(shown((TextView) view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> shown(TextView view) {
        String text = view.getText().toString().trim();
        List<String> out = new ArrayList<>(Arrays.asList(text.split("\\s+")));
        out.add(text);
        return out;
    }

    /** The text view showing the text (whole or one of its words), or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && shown((TextView) view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view showing the text, as the user taps it. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " shown", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The texts of the toasts shown so far, in the app's toast layout (ToastUtil). */
    public static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView message = toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
            out.add(message == null ? "" : message.getText().toString());
        }
        return out;
    }
}
