/*
 * Shows a room's contact page in a WebView, with the URL built from the "room_id" argument. The
 * loading view is hidden when a page finishes, and the analytics page start and end calls are
 * paired with the view's lifetime.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvedor.app.Sushi.R;
import com.umeng.analytics.MobclickAgent;

public class ContactWebViewFragment extends Fragment {

    WebView webView;
    View rootView;

    public ContactWebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_contact_web_view, container, false);

        webView = (WebView) rootView.findViewById(R.id.contactForm);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this WebView rather than being handed to another app.
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                rootView.findViewById(R.id.loading).setVisibility(View.INVISIBLE);
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }
        });
        // getArguments() must carry "room_id"; the id is appended to the path exactly as given.
        webView.loadUrl("https://www.property.example/m/detailContact/" + getArguments().getString("room_id"));
        MobclickAgent.onPageStart("Details_page_Inquire");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the onPageStart call made in onCreateView.
        MobclickAgent.onPageEnd("Details_page_Inquire");
    }
}
