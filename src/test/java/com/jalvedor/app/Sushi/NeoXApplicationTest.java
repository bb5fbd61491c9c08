/*
 * Checks what NeoXApplication.onCreate sets up: the static app context, a language chosen from the
 * locale and stored in PrefsStore, and the base URL that DimenUtil serves, which a stored test URL
 * and debug flag replace when present.
 */
package com.jalvedor.app.Sushi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsStore;
import config.DimenUtil;

@RunWith(RobolectricTestRunner.class)
public class NeoXApplicationTest {

    @Test
    public void onCreateSetsContextAndLanguage() {
        NeoXApplication app = (NeoXApplication) RuntimeEnvironment.getApplication();
        assertSame(app, NeoXApplication.getAppContext());
        // Robolectric's locale is en-US: a country that is not hk or tw picks zh-CN, and stores it.
        assertEquals("zh-CN", NeoXApplication.getLanguage());
        assertEquals("zh-CN", PrefsStore.getLanguage());
    }

    @Test
    public void devChannelAppliesTheStoredTestServer() {
        NeoXApplication app = (NeoXApplication) RuntimeEnvironment.getApplication();
        String production = DimenUtil.getBaseUrl();
        // onCreate is run again by hand so that it reads PrefsStore afresh; with no test URL
        // stored, the base URL must stay as it was.
        app.onCreate();
        assertEquals("no stored test URL keeps the production server", production, DimenUtil.getBaseUrl());

        PrefsStore.setTestBaseAppUrl("http://localhost:8080");
        PrefsStore.setTestDebug(false);
        app.onCreate();
        assertEquals("http://localhost:8080", DimenUtil.getBaseUrl());
        assertEquals(false, DimenUtil.isDebugMode());
        // DimenUtil.baseUrl is static, so it is set back to the production value here to keep
        // later tests off the test server.
        DimenUtil.baseUrl = production;
    }
}
