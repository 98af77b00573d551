package com.ralvevia.Advertising.Providers;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

import jp.zenletec.nekokudari.R;

/**
 * Starts the Flurry agent with the key from resources and keeps a session open from start to stop.
 */
public class FlurryHelper {
	public static void doOnCreate(Activity activity) {
		FlurryAgent.init(activity, activity.getResources().getString(R.string.Flurry_ApiKey));
	}

	public static void doOnStart(Activity activity) {
		FlurryAgent.onStartSession(activity);
	}

	public static void doOnStop(Activity activity) {
		FlurryAgent.onEndSession(activity);
	}

	public static void reportGameCountToFlurry(int gameCount) {
		FlurryAgent.logEvent("GAME_COUNT:" + gameCount);
	}

	public static void reportFlurryWithEvent(String eventName) {
		FlurryAgent.logEvent(eventName);
	}
}
