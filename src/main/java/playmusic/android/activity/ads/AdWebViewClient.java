package playmusic.android.activity.ads;

import com.velvanor.android.webview.UrlContext;
import com.velvanor.android.webview.UrlFilter;
import com.velvanor.android.webview.client.UrlContextImpl;
import com.velvanor.android.webview.client.UrlLoadingWebViewClient;

/**
 * Client for Twitter and Facebook pages: their sign-in and posting run over https pages, so every
 * web link stays in the WebView; only links of other schemes (market, apps) leave the app.
 */
class AdWebViewClient extends UrlLoadingWebViewClient {

    AdWebViewClient(WebAdActivity activity) {
        super(activity, new UrlFilter[] { new UrlFilter() {
            @Override
            public boolean accepts(String url, UrlContext context) {
                String scheme = ((UrlContextImpl) context).getUri().getScheme();
                return !"http".equals(scheme) && !"https".equals(scheme);
            }
        } });
    }
}
