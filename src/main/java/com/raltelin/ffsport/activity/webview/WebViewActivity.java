package com.raltelin.ffsport.activity.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseUiActivity;

/**
 * Shows the page of the "url" extra in a WebView, with the "title" extra in the bar. Links open
 * inside the page; back goes back in the page history before it closes the screen.
 */
public class WebViewActivity extends BaseUiActivity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initToolBar(getIntent().getStringExtra("title"), v -> onBackPressed());
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPageUrl(url);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    /**
     * Called with every URL the page starts to load, redirects included.
     */
    protected void onPageUrl(String url) {
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
