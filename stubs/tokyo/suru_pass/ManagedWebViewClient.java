/*
 * Stand-in for the SuruPass SDK's client of a ManagedWebView: a plain WebViewClient.
 */
package tokyo.suru_pass;

import android.webkit.WebViewClient;

class ManagedWebViewClient extends WebViewClient {
  ManagedWebViewClient(ManagedWebView view) {
  }
}
