/*
 * Stand-in for the SuruPass SDK's web view base: a WebView that can restore a saved page.
 */
package tokyo.suru_pass;

import android.content.Context;
import android.webkit.WebView;

class BaseWebView extends WebView {
  BaseWebView(Context context) {
    super(context);
  }

  void restoreState(PageState state) {
    loadUrl(state.url);
  }
}
