/*
 * Drives GoPulley's static ad methods under Robolectric, where each ad spot appears as an
 * AlertDialog whose message is the spot name, so a test can tell which ad showed by reading the
 * latest dialog. Each test starts from a freshly launched activity with the dialog and log records
 * cleared, and afterwards the default locale is set back because one test changes it. The shared
 * helpers shownAd and press both drain the main looper, so the callbacks from a dismissal or a
 * click have run before the next assertion. SocialJobsTest reuses press.
 */
package com.ralvevia.GoPulley;

import static com.ralvevia.GoPulley.GoPulleyLaunchTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The ad jobs that the game calls on GoPulley's static methods. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private GoPulley activity;

    @Before
    public void launch() {
        // Cleared before the launch, so nothing recorded earlier can be mistaken for a dialog or
        // log line from this test.
        ShadowDialog.reset();
        ShadowLog.clear();
        activity = Robolectric.buildActivity(GoPulley.class).setup().get();
    }

    @After
    public void restoreLocale() {
        // The interstitial test sets Locale.JAPAN and Locale.US in turn; restoring US gives later
        // tests the same default locale.
        Locale.setDefault(Locale.US);
    }

    /** The message of the dialog shown since the last call (closed here), or null when none was. */
    static String shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Resetting right after reading means the next call sees only dialogs shown since this
        // one, so null really means nothing new was shown.
        ShadowDialog.reset();
        if (dialog == null) {
            return null;
        }
        String message = String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
        dialog.dismiss();
        // Lets the dismissal's queued callbacks run before the caller checks anything else.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Click handlers may queue work on the main looper; idling runs it, so effects such as
        // finishing the activity are visible straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAndExitAdOpenTheFinishScreen() {
        // Back opens the finish screen instead of leaving, and its negative button keeps the
        // activity running.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        // Reset so that press acts on the dialog from showExitAd and not on the one just closed.
        ShadowDialog.reset();
        GoPulley.showExitAd();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iMobileExitFinishesOnlyWhenTheAdCloses() {
        // Showing the i-mobile exit ad must not finish the activity by itself; only the positive
        // button, which closes the ad, finishes it.
        GoPulley.showIMobileExitAd();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("IMOBILE_INTERSTITIAL_SPOT", String.valueOf(shadowOf((AlertDialog) ad).getMessage()));
        assertFalse(activity.isFinishing());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void sceneAdsFollowTheWindowAndTheScene() {
        // The margins asserted below hold for this game size of 640 by 960 together with the 1080
        // by 1920 dp screen set by the qualifiers.
        GoPulley.setWindowSize(640, 960);
        // The content view's first child holds the layers container as its own first child. Its
        // children are, in order, bottom icons, centre icons and rectangle.
        ViewGroup layers = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        View bottom = layers.getChildAt(0), centre = layers.getChildAt(1), rectangle = layers.getChildAt(2);
        RelativeLayout.LayoutParams row = (RelativeLayout.LayoutParams) ((ViewGroup) bottom).getChildAt(0).getLayoutParams();
        assertEquals(960, row.topMargin);
        assertEquals(100, row.height);
        // The top banner view is found by its spot-name tag, and its parent is the view whose
        // visibility the scenes switch.
        View banner = (View) activity.getWindow().getDecorView().findViewWithTag("IMOBILE_BANNER_TOP_SPOT").getParent();

        // scene: banner, bottom icons, centre icons, rectangle, centre icons' top margin
        int[][] scenes = {{1, 0, 0, 8, 8}, {2, 0, 8, 0, 8}, {9, 0, 8, 0, 8}, {3, 8, 8, 8, 8},
                {4, 8, 8, 0, 0}, {5, 8, 8, 8, 8}, {0, 8, 8, 8, 8}, {-666, 8, 8, 8, 8}};
        // Visibilities are View constants, 0 for VISIBLE and 8 for GONE. Scene 9 gives the same
        // layout as scene 2, and scenes 0 and -666 hide all four views, like scenes 3 and 5.
        for (int[] s : scenes) {
            GoPulley.showIconAd(s[0]);
            int[] shown = {banner.getVisibility(), bottom.getVisibility(), centre.getVisibility(), rectangle.getVisibility()};
            assertEquals("scene " + s[0], Arrays.toString(Arrays.copyOfRange(s, 1, 5)), Arrays.toString(shown));
            // Centre icons sit at top margin 0 in scene 2 and 180 in scene 4; the margin is not
            // checked for the other scenes.
            if (s[0] == 2) {
                assertEquals(0, ((ViewGroup.MarginLayoutParams) centre.getLayoutParams()).topMargin);
            } else if (s[0] == 4) {
                assertEquals(180, ((ViewGroup.MarginLayoutParams) centre.getLayoutParams()).topMargin);
            }
        }
    }

    @Test
    public void interstitialsShowFromACountOfFiveAndOnEveryRankCall() {
        for (Locale locale : new Locale[] {Locale.JAPAN, Locale.US}) {
            Locale.setDefault(locale);
            // 4 is one below the splash frequency of 5 from CheckSplSpfJson, so no ad shows; 5
            // reaches it. In both locales the spot shown is the interstitial.
            GoPulley.showOptionalAd(4);
            assertNull(shownAd());
            GoPulley.showOptionalAd(5);
            assertEquals("IMOBILE_INTERSTITIAL_SPOT", shownAd());
            // The rank call and the i-mobile optional call show the interstitial on every call,
            // without any count.
            GoPulley.showOptionalAdRank();
            assertEquals("IMOBILE_INTERSTITIAL_SPOT", shownAd());
            GoPulley.showIMobileOptionalAd();
            assertEquals("IMOBILE_INTERSTITIAL_SPOT", shownAd());
        }
    }

    @Test
    public void textAdShowsOnEveryFifthCall() {
        // Two rounds of five calls: the first four show nothing and the fifth shows the text ad,
        // so the count starts over after each showing.
        for (int round = 0; round < 2; round++) {
            for (int call = 1; call < 5; call++) {
                GoPulley.showIMobileTextAd();
                assertNull(shownAd());
            }
            GoPulley.showIMobileTextAd();
            assertEquals("IMOBILE_TEXT_SPOT", shownAd());
        }
        // The text-ad calls do not change the stored LaunchCount, which stays at 1.
        assertEquals(1, activity.getSharedPreferences("Gopulley", 0).getInt("LaunchCount", 0));
    }

    @Test
    public void wallAdShowsTheWallSpot() {
        // Both wall-ad entry points show the same wall spot.
        GoPulley.showWallAd();
        assertEquals("IMOBILE_WALL_SPOT", shownAd());
        GoPulley.showIMobileWallAd();
        assertEquals("IMOBILE_WALL_SPOT", shownAd());
    }

    @Test
    public void rewardedVideoTellsTheGameHowItEnded() {
        // The movie flag is true until a video starts and false while it plays. A second request
        // during that time opens no new dialog.
        assertTrue(GoPulley.getMovieEnabled());
        GoPulley.showFullScreenAd();
        Dialog movie = ShadowDialog.getLatestDialog();
        assertFalse(GoPulley.getMovieEnabled());
        GoPulley.showFullScreenAd();
        assertTrue(ShadowDialog.getLatestDialog() == movie);
        // The positive button ends the video: the game gets continueToGame(true), logged under tag
        // "game", and the flag turns true again.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("continueToGame(true)"), logs("game"));
        assertTrue(GoPulley.getMovieEnabled());

        GoPulley.showFullScreenAd();
        // Cancelling instead reports continueToGame(false), and the flag returns to true in this
        // case as well.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("continueToGame(true)", "continueToGame(false)"), logs("game"));
        assertTrue(GoPulley.getMovieEnabled());
    }
}
