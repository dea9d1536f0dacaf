/*
 * Sets the title from the extras, configures the WebView for script-driven mobile pages, then
 * loads the url when one was given.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.EmptyUtils;

/**
 * In-app browser for H5 pages (support, supply-chain store, rider work orders). Opened with the
 * extras "url" (the page) and "title" (shown in the title bar); links open inside the page.
 */
public class WebView30Activity extends BaseActivity {

    WebView webView;
    TextView tv_title;
    String url = "";
    String title = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_web_view30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            url = parms.getString("url", "");
            title = parms.getString("title", "");
        }
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    public void setListener() {
        initBackBtn();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        tv_title.setText(title);
        WebSettings webSettings = webView.getSettings();
        // Scripts and DOM storage (localStorage, sessionStorage) are off by default in WebView;
        // pages that use them would fail without these two lines.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Together these lay the page out at its own viewport width and zoom out to fit the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // An empty url leaves the WebView blank rather than loading anything.
        if (EmptyUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
