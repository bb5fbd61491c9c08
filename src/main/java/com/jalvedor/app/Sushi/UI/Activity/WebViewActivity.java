package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.PopupMenu;

import com.jalvedor.app.Sushi.R;
import com.umeng.analytics.MobclickAgent;

import app.util.AppUtils;
import app.util.WechatShareManager;

public class WebViewActivity extends BaseActivity {

    private String webTitle;
    private String url;
    private String pageTitle = null;
    private String description = null;
    private String imageUrl = null;

    private WebView webView;
    private boolean isAd = false;
    private boolean showMenu = true;
    private boolean hideClose = false;
    private boolean fromSplash;

    /**
     * Starts MainActivity before finishing, so closing a page opened from the splash screen leads
     * to the main screen instead of leaving the app.
     */
    private void openMainActivity() {
        Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        if (fromSplash) {
            openMainActivity();
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // The "home" extra picks a scale animation for entry, otherwise a slide-up.
        boolean isHome = getIntent().getBooleanExtra("home", false);
        if (isHome) {
            overridePendingTransition(R.anim.scale_in_600, R.anim.scale_out_600);
        } else {
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
        fromSplash = getIntent().getBooleanExtra("fromSplash", false);
        hideClose = getIntent().getBooleanExtra("hideClose", false);
        pageTitle = getIntent().getStringExtra("title");
        webTitle = getIntent().getStringExtra("webtitle");
        setTitle(pageTitle);
        url = getIntent().getStringExtra("url");

        // Deep-link fallback is used only when no "url" extra was given; an empty query parameter
        // leaves url unchanged.
        if(TextUtils.isEmpty(url)){
            Uri data = getIntent().getData();
            if(data != null){
                Log.d("WebViewActivity", "Deep link = " + data.toString());
                String paramUrl = data.getQueryParameter("url");
                if(!TextUtils.isEmpty(paramUrl)){
                    url = paramUrl;
                }
            }
        }

        description = getIntent().getStringExtra("description");
        imageUrl = getIntent().getStringExtra("imageurl");

        isAd = getIntent().getBooleanExtra("isAd", false);
        // Starts an analytics page view named "TopAdBanner"; onDestroy ends the same named page
        // when isAd is set.
        if (isAd) {
            MobclickAgent.onPageStart("TopAdBanner");
        }

        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Allows HTTP resources inside HTTPS pages, so such pages load their subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url1) {
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Sets window.isAppOpen=true at the start of each page load, so page scripts can
                // tell they run inside the app.
                webView.evaluateJavascript("javascript:window.isAppOpen=true;", null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url2) {
                if(TextUtils.isEmpty(url2)){
                    return false;
                }

                try {
                    if (url2.startsWith("tel:")) {
                        //apps and intents in WebView
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url2));
                        startActivity(intent);
                        return true;
                    } else if(url2.startsWith("weixin://")){
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url2));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.tencent.mm");
                        startActivity(intent);
                        return true;
                    } else if(url2.startsWith("line://")){
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url2));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("jp.naver.line.android");
                        startActivity(intent);
                        return true;
                    } else if (!url2.startsWith("http://") && !url2.startsWith("https://")){
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url2));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if(url2.startsWith("weixin://")){
                        AppUtils.showToast(WebViewActivity.this, "未安装微信");
                    } else if(url2.startsWith("line://")){
                        AppUtils.showToast(WebViewActivity.this, "未安装 LINE");
                    } else {
                        AppUtils.showToast(WebViewActivity.this, "无法打开该链接");
                    }
                    return true;
                }
                // http(s) links load in the same WebView, which adds them to the history used by
                // back navigation.
                view.loadUrl(url2);
                return true;
            }
        });

        webView.loadUrl(url);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showMenu) {
            getMenuInflater().inflate(R.menu.menu_webview, menu);
            menu.findItem(R.id.menu_item_action_more).setVisible(true);
            // hideClose hides the close item, leaving back and Up as the only ways out.
            if(hideClose){
                menu.findItem(R.id.menu_item_action_close).setVisible(false);
            }
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isAd) {
            MobclickAgent.onPageEnd("TopAdBanner");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up follows the same order as onBackPressed, but when there is no history it finishes
        // with an explicit slide-out animation.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (fromSplash) {
                    openMainActivity();
                } else if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                return true;
            case R.id.menu_item_action_close:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;
            case R.id.menu_item_action_more:
                // Checks only the starting url. The shares below use the WebView's current title
                // and URL, which may differ after navigation.
                if (url == null) {
                    AppUtils.showToast(this, getString(R.string.err_share_center_url));
                } else {
                    PopupMenu popup = new PopupMenu(this, findViewById(R.id.menu_item_action_more));
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_pop_share, popup.getMenu());
                    popup.show();

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {

                            WechatShareManager wxs = WechatShareManager.getInstance(WebViewActivity.this);

                            switch (menuItem.getItemId()) {

                                // Both WeChat shares send the same page content and differ only in
                                // the scene argument: 0 for the chat share and 1 for the timeline
                                // item. A missing description or image URL is sent as "".
                                case R.id.menu_item_share_wechat:
                                    wxs.share(wxs.newWebpageContentWithThumbUrl(webView.getTitle(),
                                            description == null ? "" : description,
                                            webView.getUrl(),
                                            imageUrl != null ? imageUrl : ""), 0);
                                    break;
                                case R.id.menu_item_share_timeline:
                                    wxs.share(wxs.newWebpageContentWithThumbUrl(webView.getTitle(),
                                            description == null ? "" : description,
                                            webView.getUrl(),
                                            imageUrl != null ? imageUrl : ""), 1);
                                    break;
                                default:
                                    try {
                                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                                        // Plain-text share body: the page title, a line holding
                                        // only "|", then the current URL and a newline.
                                        String shareBody = webView.getTitle() + "\n\u007C\n";
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + webView.getUrl() + "\n");
                                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_text)));
                                    } catch (Exception e) {
                                        e.toString();
                                    }
                                    break;
                            }
                            return true;
                        }
                    });
                }
                break;
        }
        // After the share popup is set up, the break falls through to the superclass handler, so
        // the more-menu click also returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
