/*
 * WebView that tracks whether its restored page is ready. It tells a WebViewWrapper when the page
 * becomes ready and a WebViewHolder when the view is released. Both are held through weak
 * references so this view does not keep them alive.
 */
package tokyo.suru_pass;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

class ManagedWebView extends BaseWebView {
  private WeakReference<WebViewHolder> holderRef;
  private WeakReference<WebViewWrapper> listenerRef;
  private boolean ready;

  ManagedWebView(Context context) {
    super(context);

    // WebView WebViewClientを継承して作成
    setWebViewClient(new ManagedWebViewClient(this));
    setLayoutParams(new ViewGroup.LayoutParams(0, 0));
  }

  private void applyState(ViewState state) {
    // Order matters: restoreState clears ready, so setting ready first would be undone.
    restoreState(state.getPageState());
    setReady(state.isReady());
  }

  private void setReady(boolean ready) {
    this.ready = ready;

    // 準備ができたら通知
    if (ready && listenerRef != null) {
      WebViewWrapper listener = listenerRef.get();
      if (listener != null) {
        listener.onReady(this);
      }
    }
  }

  final void releaseHolder() {
    if (holderRef != null) {
      WebViewHolder holder = holderRef.get();
      if (holder != null) {
        holder.onRelease(this);
      }
    }
  }

  void setHolder(WebViewHolder holder) {
    // リリース通知対象WebViewHolder
    holderRef = new WeakReference<>(holder);
  }

  void setListener(WebViewWrapper listener) {
    // 準備完了通知対象WebViewWrapper
    listenerRef = new WeakReference<>(listener);
  }

  @Override
  void restoreState(final PageState state) {
    ready = false;
    super.restoreState(state);
  }

  boolean isReady() {
    return this.ready;
  }
}
