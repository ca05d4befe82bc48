/*
 * Shows the Intent's data URI in a WebView that the subclass creates, with a progress bar,
 * JavaScript, plugins and zoom set up; back steps through page history before finishing. WebView
 * cookie syncing starts on resume and stops on pause.
 */
package playmusic.android.activity.ads;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvanor.android.webview.client.ProgressChromeClient;
import com.velvanor.android.webview.client.UrlLoadingWebViewClient;

/**
 * Web Ad Activity
 */
public abstract class WebAdActivity extends BannerAdActivity {

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        // matches needs the whole string, so the .* on both sides makes it a contains test for
        // twitter or facebook. Those URLs get createWebViewClient; all others get the
        // UrlLoadingWebViewClient.
        if (url.matches(".*twitter.*")
                || url.matches(".*facebook.*")) {
                webView.setWebViewClient(createWebViewClient());
        } else {
        webView.setWebViewClient(UrlLoadingWebViewClient.create(this));
        }
        webView.setWebChromeClient(new ProgressChromeClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setBuiltInZoomControls(true);
    }

    /**
     * Default client for twitter and facebook URLs; subclasses may override it.
     */
    protected WebViewClient createWebViewClient() {
        return new AdWebViewClient(this);
    }

    
    @Override
    public void onBackPressed() {
        WebView webView = getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    protected abstract WebView createWebView(); 

    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, hence before super.onCreate.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without data, the URL stays at its empty initial value.
        if (intent.getData() != null) {
            url = intent.getData().toString();
        }

        webView = createWebView();
        configureWebView(webView);
        webView.loadUrl(url);
        // Created here so that CookieSyncManager.getInstance in onResume and onPause finds an
        // instance.
        CookieSyncManager.createInstance(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop syncing WebView cookies while paused
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sync WebView cookies again
        CookieSyncManager.getInstance().startSync();
    }
    
    protected WebView getWebView() {
        return webView;
    }
    
    private WebView webView; 
}
