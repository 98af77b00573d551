/*
 * Builds a ManagedWebView on the Robolectric application and checks its 0 by 0 starting layout and
 * its client, the callbacks to its holder and listener, and that restoring a page clears its ready
 * flag.
 */
package tokyo.suru_pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SuruPass's managed web view as its SDK would use it. */
@RunWith(RobolectricTestRunner.class)
public class ManagedWebViewTest {
    @Test
    public void managedViewTellsItsHolderAndListener() throws Exception {
        ManagedWebView view = new ManagedWebView(RuntimeEnvironment.getApplication());
        assertEquals(0, view.getLayoutParams().width);
        assertEquals(0, view.getLayoutParams().height);
        assertTrue(shadowOf(view).getWebViewClient() instanceof ManagedWebViewClient);

        List<String> told = new ArrayList<>();
        // A release before any holder is set must not fail and tells no one: only the later
        // release adds "released".
        view.releaseHolder();
        WebViewHolder holder = released -> told.add("released");
        WebViewWrapper listener = ready -> told.add("ready");
        view.setHolder(holder);
        view.setListener(listener);
        view.releaseHolder();

        // applyState is private, so it is reached by reflection; a state marked ready makes the
        // view ready and tells the listener.
        Method applyState = ManagedWebView.class.getDeclaredMethod("applyState", ViewState.class);
        applyState.setAccessible(true);
        applyState.invoke(view, new ViewState(new PageState("http://localhost:8765/page"), true));
        assertTrue(view.isReady());
        assertEquals(List.of("released", "ready"), told);
        view.restoreState(new PageState("http://localhost:8765/page"));
        assertFalse(view.isReady());
    }
}
