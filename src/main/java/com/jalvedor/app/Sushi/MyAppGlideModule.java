/*
 * Makes Glide fetch network images through OkHttp with 5-second connect and read timeouts. When
 * Glide calls registerComponents, it builds a client with createOkHttpClient and installs it as
 * the loader for URL-to-stream loads.
 */
package com.jalvedor.app.Sushi;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyAppGlideModule extends AppGlideModule {
    /**
     * 创建带超时设置的OkHttpClient
     */
    private OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A host that does not answer within 5 seconds fails that image load instead of waiting on
        // the default timeouts.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        return okHttpClient;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient okHttpClient = createOkHttpClient();
        // Replace, unlike append, drops the existing GlideUrl-to-InputStream loaders, so every
        // such load goes through this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
