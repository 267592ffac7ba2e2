package com.android.web;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.unity3d.player.R;

/**
 * Full-screen dialog that shows a web page (privacy policy, user agreement, other pages) under a title bar.
 */
public class WebViewDialog extends Dialog {

    private final WebView webView;

    public WebViewDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
        setContentView(R.layout.dialog_web_view);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.web_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** type: 0 privacy policy, 1 user agreement, 2 other page (the caller reports which one was opened). */
    public void setData(String title, String url, int type) {
        ((TextView) findViewById(R.id.web_title)).setText(title);
        webView.loadUrl(url);
    }
}
