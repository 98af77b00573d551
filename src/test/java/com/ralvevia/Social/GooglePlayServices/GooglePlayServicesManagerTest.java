/*
 * Drives the static GooglePlayServicesManager through a Robolectric activity and checks sign-in,
 * the Play Games screens, score submission and the stored best score. Each test starts from a
 * fresh activity passed to doOnCreate and ends with doOnDestroy. Results are read back three ways:
 * the next activity started for a result, the log lines of submitted scores under the tag "Games",
 * and the best score kept in the "GoodiaDefaultOutbox" shared preferences.
 */
package com.ralvevia.Social.GooglePlayServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvevia.GoPulley.GoPulleyLaunchTest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Play Games through GooglePlayServicesManager, GameHelper and the outbox. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayServicesManagerTest {
    private Activity activity;

    @Before
    public void create() {
        // ShadowLog is static, so clearing it first keeps log lines from an earlier test out of
        // this test's checks.
        ShadowLog.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePlayServicesManager.doOnCreate(activity);
    }

    @After
    public void destroy() {
        GooglePlayServicesManager.doOnDestroy(activity);
    }

    /**
     * Returns null when nothing was started; otherwise the action with everything up to its last
     * dot removed, then the request code, so an action ending in .ACHIEVEMENTS started with code
     * 9001 gives "ACHIEVEMENTS 9001". Each call takes the started activity off Robolectric's
     * queue, so the next call sees the one after it.
     */
    private String screen() {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent.getAction().replaceAll(".*\\.", "") + " " + started.requestCode;
    }

    private static List<String> submitted() {
        // The Games stub logs each submitScore under this tag as "submitScore <leaderboard id>
        // <score>".
        return GoPulleyLaunchTest.logs("Games");
    }

    private long bestScore() {
        // -1 means that no best score has been stored yet.
        return activity.getSharedPreferences("GoodiaDefaultOutbox", Context.MODE_PRIVATE).getLong("bestScore", -1);
    }

    @Test
    public void signedInPlayerSeesScreensAndSubmitsScores() {
        assertTrue(GooglePlayServicesManager.isSignedIn());
        GooglePlayServicesManager.showAchievements(activity);
        assertEquals("ACHIEVEMENTS 9001", screen());
        GooglePlayServicesManager.showLeaderboards(activity);
        assertEquals("LEADERBOARDS 9001", screen());
        // The world leaderboard opens the same all-leaderboards screen, under the same request
        // code.
        GooglePlayServicesManager.showWorldLeaderboard(activity);
        assertEquals("LEADERBOARDS 9001", screen());

        // Only the pushes with 1 as the last argument reach the world leaderboard: 300 and 200 are
        // submitted, the 400 pushed with 2 is not, yet 400 becomes the stored best and the later
        // 200 does not lower it.
        GooglePlayServicesManager.pushAcomplishements(activity, 300, 1);
        GooglePlayServicesManager.pushAcomplishements(activity, 400, 2);
        GooglePlayServicesManager.pushAcomplishements(activity, 200, 1);
        assertEquals(List.of("submitScore leaderboard_world_ranking_id 300",
                "submitScore leaderboard_world_ranking_id 200"), submitted());
        assertEquals(400, bestScore());
    }

    @Test
    public void signedOutPlayerIsAskedToSignIn() {
        GooglePlayServicesManager.signOut();
        assertFalse(GooglePlayServicesManager.isSignedIn());
        // While signed out, the score is not submitted but is still stored as the best.
        GooglePlayServicesManager.pushAcomplishements(activity, 500, 1);
        assertTrue(submitted().isEmpty());
        assertEquals(500, bestScore());

        GooglePlayServicesManager.showAchievements(activity);
        assertNull(screen());
        assertEquals(activity.getString(jp.zenletec.nekokudari.R.string.achievements_not_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A stop and a start after signOut do not sign the player back in.
        GooglePlayServicesManager.doOnStop(activity);
        GooglePlayServicesManager.doOnStart(activity);
        assertFalse(GooglePlayServicesManager.isSignedIn());

        // Asking for leaderboards while signed out opens no screen yet signs the player in; from
        // then on, stop disconnects and start reconnects.
        GooglePlayServicesManager.showLeaderboards(activity);
        assertNull(screen());
        assertTrue(GooglePlayServicesManager.isSignedIn());
        GooglePlayServicesManager.doOnStop(activity);
        assertFalse(GooglePlayServicesManager.isSignedIn());
        GooglePlayServicesManager.doOnStart(activity);
        assertTrue(GooglePlayServicesManager.isSignedIn());
    }

    @Test
    public void failedSignInKeepsItsReason() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be restored later; with none, the
        // GoogleApiClient stub's connect fails with NETWORK_ERROR, which is 7.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        GooglePlayServicesManager.reconnectClient();
        assertFalse(GooglePlayServicesManager.isSignedIn());
        assertTrue(GooglePlayServicesManager.hasSignInError());
        assertEquals(7, GooglePlayServicesManager.getSignInError().getServiceErrorCode());
        // While sign-in has failed, no screen opens.
        GooglePlayServicesManager.showWorldLeaderboard(activity);
        assertNull(screen());

        // With the network back, a reconnect signs in and clears the kept error.
        shadowOf(cm).setActiveNetworkInfo(network);
        GooglePlayServicesManager.reconnectClient();
        assertTrue(GooglePlayServicesManager.isSignedIn());
        assertFalse(GooglePlayServicesManager.hasSignInError());
    }

    @Test
    public void outboxKeepsTheBestScoreAcrossCreates() {
        // Pushed with 2, so nothing is submitted; 900 only goes to the outbox, which survives
        // stop, destroy and create, so the later push of 100 leaves it at 900.
        GooglePlayServicesManager.pushAcomplishements(activity, 900, 2);
        GooglePlayServicesManager.doOnStop(activity);
        GooglePlayServicesManager.doOnDestroy(activity);
        GooglePlayServicesManager.doOnCreate(activity);
        GooglePlayServicesManager.pushAcomplishements(activity, 100, 2);
        assertEquals(900, bestScore());

        GooglePlayServicesManager.showAlert("Title", "Message");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Message", shadowOf(alert).getMessage().toString());
        // No assertion follows: the test only requires that a result for request code 9001 with
        // null data is handled without throwing.
        GooglePlayServicesManager.doOnActivityResult(9001, Activity.RESULT_OK, null);
    }
}
