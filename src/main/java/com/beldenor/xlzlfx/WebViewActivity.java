/*
 * Loads the address carried as the starting intent's data string into a JavaScript-enabled web
 * view, and a progress bar follows the load, hiding once progress reaches 100.
 */
package com.beldenor.xlzlfx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_webview);

        ProgressBar progress = findViewById(R.id.progress);
        WebView web = findViewById(R.id.webview);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this view instead of handing
        // them to another app.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView v, int p) {
                progress.setProgress(p);
                // At 99 the bar still shows; at 100 it is removed from the layout.
                progress.setVisibility(p < 100 ? View.VISIBLE : View.GONE);
            }
        });
        web.loadUrl(getIntent().getDataString());
    }
}
