/*
 * Opens a URL in a WebView inside the app and mirrors the page title into the toolbar. launch puts
 * the URL in the intent, and initLayout sets up the view and then loads it. AddressOrderActivity
 * opens it for the address book, with the token appended to the URL. The WebView exists from
 * initLayout until onDestroy destroys and nulls it, and onBackPressed checks for null to cover
 * calls after that.
 */
package com.pritania.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * Web page for the URL in KEY_URL; the page title becomes the screen title. Back goes back in the
 * page history first.
 */
public class H5Activity extends BaseActivity {

    public static final String KEY_URL = "key_url";

    protected WebView mWebView;
    private TextView mTvTitleName;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(KEY_URL, url);
        // NEW_TASK is added only when the caller is not an activity, such as an application
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar arrow goes through onBackPressed, so it also steps back through the web
        // history before closing.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        mTvTitleName = findViewById(R.id.tv_title_name);
        mWebView = findViewById(R.id.web_view);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the toolbar keeps the last title it showed.
                if (!TextUtils.isEmpty(title)) {
                    mTvTitleName.setText(title);
                }
            }
        });

        String url = getIntent().getStringExtra(KEY_URL);
        // With no URL the page stays blank and no load is started.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroyed before super.onDestroy and nulled, so any later back handling skips the
            // WebView.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
