/*
 * Shows the contact-us web page inside MainActivity with the action bar hidden. The WebView runs
 * JavaScript with DOM storage enabled, keeps link navigation inside itself, and hides the loading
 * overlay when a page finishes. The action bar is hidden when the activity is created and again
 * whenever onHiddenChanged reports that the fragment is visible.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;

public class InquiriesFragment extends BaseFragment {

    private WebView webView;
    private RelativeLayout loadingLayout;
    private String tag = InquiriesFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_web_view, null);
        webView = (WebView) view.findViewById(R.id.webView);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(tag, "Processing webview url click...");
                // Links load inside this WebView rather than being handed to another app.
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                Log.i(tag, "Finished loading URL: " + url);
                loadingLayout.setVisibility(View.INVISIBLE);
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Errors are only logged, so hiding the loading overlay is left to onPageFinished.
                Log.e(tag, "Error: " + description);
            }
        });
        webView.loadUrl("https://www.property.example/m/contactus");
        return view;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment contributes no options menu. The host must be a MainActivity, whose action
        // bar is hidden without animation.
        setHasOptionsMenu(false);
        setMenuVisibility(false);
        ((MainActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(tag, "onHiddenChanged: " + hidden);
        // Only the change to visible hides the bar again; becoming hidden does not show it here.
        if (!hidden) {
            ((MainActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
            ((MainActivity) getActivity()).getSupportActionBar().hide();
        }
        super.onHiddenChanged(hidden);
    }
}
