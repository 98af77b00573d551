/*
 * Stand-in for the SuruPass SDK's wrapper, told when a ManagedWebView is ready.
 */
package tokyo.suru_pass;

interface WebViewWrapper {
  void onReady(ManagedWebView view);
}
