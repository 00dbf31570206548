/*
 * Shows the page named by the HTML_NAME intent extra in a WebView with a black background.
 */
package com.google.dinner;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.dinner.base.BaseActivity;
import com.google.dinner.data.CommonParmas;

public class HelperWebActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.activity_helper;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Stays empty only when there is no intent; getStringExtra returns null if the extra is
        // absent.
        String url = "";
        if (intent !=null)
            url = intent.getStringExtra(CommonParmas.HTML_NAME);
        WebView mWebView = findViewById(R.id.webview);
        mWebView.setVerticalScrollbarOverlay(true);
        WebSettings settings = mWebView.getSettings();
        // Form and password saving and zoom are turned off, and LOAD_NO_CACHE loads the page from
        // the network instead of the cache.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setBackgroundColor(Color.BLACK);
        mWebView.loadUrl(url);
    }

}
