/*
 * Routes WebView resource requests made with a request object to the shared interceptRequest,
 * passing the URL as a string along with the request headers.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class InterceptingWebViewClient extends AdWebViewClient {
   public InterceptingWebViewClient(AdWebView webView, com.google.android.gms.internal.ads.l1 delegate, boolean enabled, AdWebViewConfig config) {
      super(webView, delegate, enabled, config);
   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      WebResourceResponse response;
      // Without a request or URL there is nothing to match, so null is returned, which tells
      // WebView to load the resource itself.
      if (request != null && request.getUrl() != null) {
         response = this.interceptRequest(view, request.getUrl().toString(), request.getRequestHeaders());
      } else {
         response = null;
      }

      return response;
   }
}
