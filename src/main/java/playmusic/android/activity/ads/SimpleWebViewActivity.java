package playmusic.android.activity.ads;

import android.webkit.WebView;

/**
 * The in-app browser: a WebView filling the screen, showing the URL of the intent's data.
 */
public class SimpleWebViewActivity extends WebAdActivity {

    @Override
    protected WebView createWebView() {
        WebView webView = new WebView(this);
        setContentView(webView);
        return webView;
    }
}
