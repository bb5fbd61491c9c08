package com.jalvedor.app.Sushi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsStore;
import config.DimenUtil;

/**
 * The README's start command: Robolectric, as the Android host, creates the Application from the
 * manifest; this prints what its start set up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("language:    " + NeoXApplication.getLanguage() + " (stored " + PrefsStore.getLanguage() + ")");
        System.out.println("API server:  " + DimenUtil.getBaseUrl());
    }
}
