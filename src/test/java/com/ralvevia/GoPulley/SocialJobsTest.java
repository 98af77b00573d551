/*
 * Runs GoPulley against a local HTTP server on localhost:8765 that serves ralvevia.json from the
 * config field, so each test can choose the remote ad configuration. The server starts before the
 * activity so that the configuration load started by the launch can reach it. Setup then waits for
 * the ad URL before any test runs. The tests check the more-apps links built from that
 * configuration, the share texts, the analytics calls logged by the Flurry agent, and the rating
 * prompt.
 */
package com.ralvevia.GoPulley;

import static com.ralvevia.GoPulley.AdJobsTest.press;
import static com.ralvevia.GoPulley.GoPulleyLaunchTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.ralvevia.Advertising.CheckSplRalveviaJson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** More-apps links, sharing, analytics and the review prompt. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    private ActivityController<GoPulley> controller;
    private GoPulley activity;
    private HttpServer server;
    /**
     * volatile because the server's handler thread reads it while the test thread replaces it.
     */
    private volatile String config;

    @Before
    public void launch() throws Exception {
        ShadowDialog.reset();
        ShadowLog.clear();
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        // Sends the config text current at the time of each request, so a later assignment changes
        // what the next load receives.
        server.createContext("/ralvevia.json", exchange -> {
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set before the activity is built, because the load started by the launch may request it
        // at once.
        config = "{\"adIconTypeJp\":\"I\",\"adBannerTypeEn\":\"S\",\"adInterstatialTypeJp\":\"I\","
                + "\"adInterstatialTypeEn\":\"S\",\"ralveviaAppUrl\":\"http://localhost:8765/apps\","
                + "\"ralveviaAdUrl\":\"http://localhost:8765/ads\"}";
        controller = Robolectric.buildActivity(GoPulley.class).setup();
        activity = controller.get();
        await(() -> CheckSplRalveviaJson.getRalveviaAdUrl().endsWith("/ads"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times at 10 ms intervals, about five seconds, for the background load to
        // finish. The final assertTrue fails the test if the condition never came true.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private String opened() {
        // getNextStartedActivity hands out each started intent only once, so null means nothing
        // was started since the last call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void moreAppsOpensTheConfiguredUrls() throws Exception {
        assertEquals(Arrays.asList("I", "S", "I", "S"), Arrays.asList(CheckSplRalveviaJson.getAdIconTypeJp(),
                CheckSplRalveviaJson.getAdBannerTypeEn(), CheckSplRalveviaJson.getAdInterstatialTypeJp(),
                CheckSplRalveviaJson.getAdInterstatialTypeEn()));
        // 3rdKindMoreApps opens ralveviaAppUrl and GeoMoreApps opens ralveviaAdUrl; OtherApps
        // opens nothing.
        GoPulley.launchUrl("3rdKindMoreApps");
        assertEquals(Intent.ACTION_VIEW + " http://localhost:8765/apps", opened());
        GoPulley.launchUrl("GeoMoreApps");
        assertEquals(Intent.ACTION_VIEW + " http://localhost:8765/ads", opened());
        GoPulley.launchUrl("OtherApps");
        assertNull(opened());

        // A reload replaces the whole object. Keys missing from the new JSON then read as empty,
        // and an empty app URL opens nothing.
        config = "{\"ralveviaAppUrl\":\"\",\"ralveviaAdUrl\":\"http://localhost:8765/more\"}";
        CheckSplRalveviaJson.doOnCreate(activity);
        await(() -> CheckSplRalveviaJson.getRalveviaAdUrl().endsWith("/more"));
        assertEquals("", CheckSplRalveviaJson.getAdIconTypeJp());
        GoPulley.launchUrl("3rdKindMoreApps");
        assertNull(opened());

        // With the server stopped the next load fails. Waiting for its log line shows the attempt
        // has finished, and the /more URL from before is still returned.
        server.stop(0);
        CheckSplRalveviaJson.doOnCreate(activity);
        await(() -> !ShadowLog.getLogsForTag("CheckSplRalveviaJson").isEmpty());
        assertEquals("http://localhost:8765/more", CheckSplRalveviaJson.getRalveviaAdUrl());
    }

    @Test
    public void shareSendsTheScoreText() {
        // Mode 1 uses the best-score wording and mode 2 the plain score wording; both share their
        // text through ACTION_SEND.
        GoPulley.launchTwitter(1, 120, "pt");
        Intent best = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, best.getAction());
        assertEquals("My best score [120]pt！ \nGo Pulley, the Android game\n"
                + "market://details?id=jp.zenletec.nekokudari\n#GoPulley", best.getStringExtra(Intent.EXTRA_TEXT));
        GoPulley.launchTwitter(2, 80, "pt");
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).startsWith("My score [80]pt"));
        // shareToSNS builds its own text with the Play Store https link instead of the market:
        // link.
        GoPulley.shareToSNS(80, "pt");
        assertEquals("I just scored 80 in #GoPulley https://play.google.com/store/apps/details?id=jp.zenletec.nekokudari",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void analyticsEventsReachTheAgentInsideTheSession() {
        GoPulley.reportGameCountToFlurry(3);
        GoPulley.reportFlurryWithEvent("STAGE_CLEAR");
        // The agent logs each call under tag FlurryAgent. The expected order is init and session
        // start at launch, then both events inside the session, then the session end on stop.
        controller.pause().stop();
        assertEquals(Arrays.asList("init FLURRY_API_KEY", "onStartSession", "logEvent GAME_COUNT:3",
                "logEvent STAGE_CLEAR", "onEndSession"), logs("FlurryAgent"));
    }

    @Test
    public void reviewOpensTheStorePage() {
        String store = Intent.ACTION_VIEW + " market://details?id=jp.zenletec.nekokudari";
        GoPulley.showReviewPopup();
        // The negative button closes the prompt without opening anything. The positive button
        // opens the store page, and showReview opens it with no prompt at all.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(opened());
        GoPulley.showReviewPopup();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(store, opened());
        GoPulley.showReview();
        assertEquals(store, opened());
    }
}
