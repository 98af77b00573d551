/*
 * Checks the web view from HouseAdIconRowHelper.getWebView under Robolectric. The page URL carries
 * the network operator name as its career parameter, and "other" when that name is empty. The
 * view's WebViewClient keeps links on the house-ad host inside the view and hands every other URL
 * to the system as an ACTION_VIEW intent. A finished page also gets a script that centres its
 * body.
 */
package com.ralvevia.Advertising.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The house-ad icon row's web view. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdIconRowHelperTest {
    @Test
    public void iconRowLoadsTheHouseAdsAndOpensOtherHostsOutside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty operator name is the case expected to turn into career=other.
        shadowOf(phone).setNetworkOperatorName("");
        WebView view = HouseAdIconRowHelper.getWebView(activity);
        assertEquals("http://localhost:8765/houseAd/icons.html?career=other", shadowOf(view).getLastLoadedUrl());
        assertEquals(Color.TRANSPARENT, shadowOf(view).getBackgroundColor());
        assertTrue(view.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // false means the view loads this same-host page itself, which is why no activity is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://localhost:8765/houseAd/next.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, "http://apps.invalid/app"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://apps.invalid/app", opened.getAction() + " " + opened.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:0123"));
        assertEquals("tel:0123", shadowOf(activity).getNextStartedActivity().getDataString());
        // From here on, Robolectric makes startActivity throw when nothing resolves the intent.
        // The next assertion therefore needs shouldOverrideUrlLoading to return true for an
        // unresolvable scheme without the exception escaping.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "unknown:app"));
        client.onPageFinished(view, "http://localhost:8765/houseAd/icons.html");
        // The centring script reaches the page through a load into the view, so it shows up as the
        // last loaded URL.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("document.body.style.textAlign='center'"));

        // A fresh getWebView call reads the operator name again, so the changed name appears in
        // the new URL.
        shadowOf(phone).setNetworkOperatorName("docomo");
        assertEquals("http://localhost:8765/houseAd/icons.html?career=docomo",
                shadowOf(HouseAdIconRowHelper.getWebView(activity)).getLastLoadedUrl());
    }
}
