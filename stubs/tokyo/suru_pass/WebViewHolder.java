/*
 * Stand-in for the SuruPass SDK's holder, told when a ManagedWebView is released.
 */
package tokyo.suru_pass;

interface WebViewHolder {
  void onRelease(ManagedWebView view);
}
