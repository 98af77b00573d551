/*
 * Launches GoPulley under Robolectric through create, start and resume, then takes it through
 * pause, resume, stop and destroy. At each step it checks the view tree, the ad spots, the
 * analytics session and the process. logs returns the messages logged under one tag, in order. The
 * other tests in this package use it to read the lines from the analytics agent and from the game.
 */
package com.ralvevia.GoPulley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The README's start: launches GoPulley and drives its whole lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class GoPulleyLaunchTest {
    /**
     * Every i-mobile spot name; the test requires all of them to report showing right after
     * launch.
     */
    static final String[] SPOTS = {"IMOBILE_TEXT_SPOT", "IMOBILE_INTERSTITIAL_SPOT", "IMOBILE_WALL_SPOT",
            "IMOBILE_BANNER_TOP_SPOT", "IMOBILE_BANNER_BOTTOM_SPOT"};

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchRunsTheWholeLifecycle() {
        ShadowLog.clear();
        ActivityController<GoPulley> controller = Robolectric.buildActivity(GoPulley.class).setup();
        GoPulley activity = controller.get();

        // The content view's first child is the game frame, and its first child is the advertising
        // layout, identified by its content description.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("advertisingLayout", frame.getChildAt(0).getContentDescription());
        for (String spot : SPOTS) {
            assertTrue(spot, ImobileSdkAd.isShowAd(spot));
        }
        View window = activity.getWindow().getDecorView();
        View topBanner = window.findViewWithTag("IMOBILE_BANNER_TOP_SPOT");
        // The top banner sits in a container added directly to the decor view, while the bottom
        // banner is added to the decor view itself.
        assertTrue(topBanner.getParent() instanceof ViewGroup && ((View) topBanner.getParent()).getParent() == window);
        assertTrue(window.findViewWithTag("IMOBILE_BANNER_BOTTOM_SPOT").getParent() == window);
        assertTrue(logs("FlurryAgent").contains("onStartSession"));
        assertTrue(GoPulley.getMovieEnabled());
        // Volume keys control the music stream while the game is in front.
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());

        // Pausing stops the interstitial spot from showing, and resuming brings it back.
        controller.pause();
        assertFalse(ImobileSdkAd.isShowAd("IMOBILE_INTERSTITIAL_SPOT"));
        controller.resume();
        assertTrue(ImobileSdkAd.isShowAd("IMOBILE_INTERSTITIAL_SPOT"));

        // Stopping ends the analytics session that started with the activity.
        controller.pause().stop();
        assertTrue(logs("FlurryAgent").contains("onEndSession"));
        // Destroying the activity also kills the app's own process; Robolectric records the kill
        // instead of carrying it out.
        controller.destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
