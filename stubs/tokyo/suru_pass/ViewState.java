/*
 * Stand-in for the SuruPass SDK's saved view: its page and whether it was ready.
 */
package tokyo.suru_pass;

class ViewState {
  private final PageState pageState;
  private final boolean ready;

  ViewState(PageState pageState, boolean ready) {
    this.pageState = pageState;
    this.ready = ready;
  }

  PageState getPageState() {
    return pageState;
  }

  boolean isReady() {
    return ready;
  }
}
