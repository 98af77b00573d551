/*
 * Shows the IMobileHelper top and bottom banners once at creation; the pause and destroy hooks
 * return at once, and AdvertisingManager calls only doOnCreate.
 */
package com.ralvevia.Advertising;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.ralvevia.Advertising.Providers.IMobileHelper;

public class BannerManager {
	
	private static final String TAG = "BannerManager";

	public static void doOnCreate(Activity activity, FrameLayout mainFrame) {
		Log.v(TAG, "doOnCreate()");
		IMobileHelper.showBannerTopAd(activity);
		IMobileHelper.showBannerBottomAd(activity);
	}

	public static void doOnPause(Activity activity) {
		return;
	}

	public static void doOnDestroy(Activity activity) {
		return;
	}	
}
