/*
 * Stand-in for the SuruPass SDK's saved page: the page's URL.
 */
package tokyo.suru_pass;

class PageState {
  final String url;

  PageState(String url) {
    this.url = url;
  }
}
