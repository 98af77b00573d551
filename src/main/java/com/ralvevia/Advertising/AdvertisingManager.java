/*
 * Forwards each host Activity lifecycle callback to the ad helpers, so the Activity makes one
 * static call per callback. FlurryHelper follows create, start and stop; AdfurikunHelper and
 * IMobileHelper follow create, resume, pause and destroy; back presses go to SplashAdManager. The
 * class keeps no state, so the only order it needs is the order of calls inside doOnCreate.
 */
package com.ralvevia.Advertising;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.ralvevia.Advertising.Providers.AdfurikunHelper;
import com.ralvevia.Advertising.Providers.DirectAdHelper;
import com.ralvevia.Advertising.Providers.FlurryHelper;
import com.ralvevia.Advertising.Providers.IMobileHelper;

public class AdvertisingManager {

	private static String TAG = "AdvertisingManager";
	
	public static void doOnCreate(Activity activity, FrameLayout mainLayout) {
		Log.v(TAG, "doOnCreate()");
		
		FlurryHelper.doOnCreate(activity);
		
		SplashAdManager.doOnCreate(activity);
		// SceneManager attaches its full-screen layout to mainLayout here, which
		// SceneManager.setWindowSize needs before it can add the ad views.
		SceneManager.doOnCreate(activity, mainLayout);
		AdfurikunHelper.doOnCreate(activity);
		IMobileHelper.doOnCreate(activity);
		DirectAdHelper.doOnCreate(activity);
		// Runs after IMobileHelper.doOnCreate, so the banners it asks for come after that helper's
		// setup.
		BannerManager.doOnCreate(activity, mainLayout);
	}

	public static void doOnStart(Activity activity) {
		Log.v(TAG, "doOnStart()");
		
		FlurryHelper.doOnStart(activity);
	}
	
	public static void doOnResume(Activity activity) {
		Log.v(TAG, "doOnResume()");
		
		AdfurikunHelper.doOnResume();
		IMobileHelper.doOnResume();
	}

	public static void doOnPause(Activity activity) {
		Log.v(TAG, "doOnPause()");
		
		AdfurikunHelper.doOnPause();
		IMobileHelper.doOnPause();
	}

	public static void doOnStop(Activity activity) {
		Log.v(TAG, "doOnStop()");
		
		FlurryHelper.doOnStop(activity);
	}

	public static void doOnDestroy(Activity activity) {
		Log.v(TAG, "doOnDestroy()");

		AdfurikunHelper.doOnDestroy();
		IMobileHelper.doOnDestroy();
	}

	public static void doOnRestart(Activity activity) {
		Log.v(TAG, "doOnRestart()");
	}
	
	public static void doOnBackPressed(Activity activity) {
		Log.v(TAG, "doOnBackPressed()");
		SplashAdManager.doOnBackPressed(activity);
	}
}
