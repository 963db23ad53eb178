/*
 * Screen that loads the page named by the "url" extra into a WebView, under a title bar that shows
 * the "title" extra. A loading dialog is opened before the load and hidden in onPageFinished. The
 * title bar's back button finishes the activity.
 */
package com.rensalia.sdofflinecard.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensalia.sdofflinecard.R;
import com.rensalia.sdofflinecard.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
        // Applies the immersive status bar first, then the title bar padding from StateBarUtil.
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        // Both extras are read without defaults, so callers must set "title" and "url", as
        // MainActivity does.
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
                finish();
            }
        });

        LoadingDialog.show(this,LoadingDialog.DialogType.CENTER,true,"");
        // JavaScript is enabled for every page shown here, including pages reached by following
        // links.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog that was opened before loadUrl once a page finishes
                // loading.
                LoadingDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);

    }

    private void init() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);

    }

    /**
     * Binds the title bar and the WebView. onCreate calls this before using either field.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }


}
