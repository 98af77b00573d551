package com.ralvevia.Social.GooglePlayServices;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the player's best score on the device until it can be sent.
 */
public class GoodiaDefaultOutbox {
	private static final String PREFS = "GoodiaDefaultOutbox";
	private static final String BEST_SCORE = "bestScore";
	private static final long NONE = -1;

	private long mBestScore = NONE;

	public boolean isEmpty() {
		return mBestScore == NONE;
	}

	public void loadLocal(Context context) {
		mBestScore = prefs(context).getLong(BEST_SCORE, NONE);
	}

	public void saveLocal(Context context) {
		prefs(context).edit().putLong(BEST_SCORE, mBestScore).commit();
	}

	/** Keeps the higher of the held and the given score, and writes it. */
	public void saveLocal(Context context, long score) {
		mBestScore = Math.max(mBestScore, score);
		saveLocal(context);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
