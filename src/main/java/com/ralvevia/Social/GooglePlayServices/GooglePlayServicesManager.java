/*
 * Keeps one shared GameHelper and score outbox in static fields so any activity can reach Play
 * Games sign-in, achievements and leaderboards. Activities forward their lifecycle here:
 * doOnCreate builds the helper once, registers a logging listener, loads the outbox and starts
 * sign-in if needed. doOnStart and doOnStop forward to the helper, and doOnStop also saves the
 * outbox; doOnDestroy drops both. Every other method dereferences mHelper or mOutbox, so it must
 * run between doOnCreate and doOnDestroy.
 */
package com.ralvevia.Social.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import jp.zenletec.nekokudari.R;

public class GooglePlayServicesManager {
	private static final String TAG = "GooglePlayServicesManager";

	private static GameHelper mHelper;
	/**
	 * Request code passed to startActivityForResult for both the achievements and the leaderboard
	 * screens.
	 */
	private static int requestCode = 9001;
	private static GoodiaDefaultOutbox mOutbox;
	private static final int mRequestedClients = 1;
	private static boolean mDebugLog = true;

	public static void doOnCreate(Activity activity) {
		// create the helper if needed
		if (mHelper == null) {
			mHelper = new GameHelper(activity, mRequestedClients);
			mHelper.enableDebugLog(mDebugLog);
		}

		// initialize the helper
		mHelper.setup(getGameHelperListener());

		// load outbox
		mOutbox = new GoodiaDefaultOutbox();
		mOutbox.loadLocal(activity);

		// If already signed in
		if (mHelper.isSignedIn()) {
			Log.e(TAG, "Already signed in YO!!");
		} else { // If not signed in
			Log.e(TAG, "Trying to show the login window...");
			// Start the sign in process
			mHelper.beginUserInitiatedSignIn();
		}
	}

	public static void doOnStart(Activity activity) {
		mHelper.onStart(activity);
	}

	public static void doOnStop(Activity activity) {
		mHelper.onStop();
		mOutbox.saveLocal(activity);
	}

	public static void doOnDestroy(Activity activity) {
		// After this, doOnCreate must run again before any other method here, since the static
		// references are now null.
		mHelper = null;
		mOutbox = null;
	}

	public static void doOnActivityResult(int request, int response, Intent data) {
		mHelper.onActivityResult(request, response, data);
	}

	/**
	 * Get the client
	 * @return
	 */
	private static GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}

	/**
	 * Check if the user is signed in or not
	 * @return
	 */
	public static boolean isSignedIn() {
		return mHelper.isSignedIn();
	}

	/**
	 * Do no forget to set up the app before calling this method
	 */
	public static void beginUserInitiatedSignIn() {
		mHelper.beginUserInitiatedSignIn();
	}

	/**
	 * Signs the user out
	 */
	public static void signOut() {
		mHelper.signOut();
	}

	/*
	 * Shows a simple dialog with the given message
	 */
	public static void showAlert(String message) {
		mHelper.makeSimpleDialog(message).show();
	}

	public static void showAlert(String title, String message) {
		mHelper.makeSimpleDialog(title, message).show();
	}

	/*
	 * Returns the invitation id if any
	 */
	public static String getInvitationId() {
		return mHelper.getInvitationId();
	}

	/*
	 * Reconnect the client inmediately
	 */
	public static void reconnectClient() {
		mHelper.reconnectClient();
	}

	public static boolean hasSignInError() {
		return mHelper.hasSignInError();
	}

	public static GameHelper.SignInFailureReason getSignInError() {
		return mHelper.getSignInError();
	}

	private static GameHelper.GameHelperListener getGameHelperListener() {
		return new GameHelper.GameHelperListener() {
			@Override
			public void onSignInSucceeded() {
				Log.v(TAG, "The sign in fuction worked!");
			}

			@Override
			public void onSignInFailed() {
				Log.i(TAG, "Something didn't work, go to cry in 3, 2, 1,...");
			}
		};
	}

	/*
	 * ===========================
	 *        APP FEATURES
	 * ===========================
	 */

	public static void showAchievements(Activity activity) {
		if (isSignedIn()) {
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), requestCode);
		} else {
			// Signed-out users get a dialog here, whereas the leaderboard methods start sign-in
			// instead.
			showAlert(activity.getString(R.string.achievements_not_available));
		}
	}

	public static void showLeaderboards(Activity activity) {
		if (isSignedIn()) {
			activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), requestCode);
		} else {
			beginUserInitiatedSignIn();
		}
	}

	public static void showWorldLeaderboard(Activity activity) {
		if (isSignedIn()) {
			try {
				// Same intent as showLeaderboards. An exception here is taken to mean the client
				// is not really signed in, so sign-in is started again.
				activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), requestCode);
			} catch (Exception e) {
				Log.w(TAG, "Really not signed in");
				e.printStackTrace();
				beginUserInitiatedSignIn();
			}
		} else {
			beginUserInitiatedSignIn();
		}
	}

	public static void pushAcomplishements(Activity activity, long score, int mode) {
		if (!isSignedIn()) {
			Log.v(TAG, "Not signed in ");
			// Store the score locally
			mOutbox.saveLocal(activity, score);
		} else {
			try {
				mOutbox.saveLocal(activity, score);
				if (!mOutbox.isEmpty()){
					// You have to get the resource from your application
					int id = R.string.leaderboard_world_ranking;
					// Only mode 1 submits, to the world ranking leaderboard; other modes leave the
					// score only in the outbox.
					switch(mode){
					case 1:
						id = R.string.leaderboard_world_ranking;
						Games.Leaderboards.submitScore(getApiClient(), activity.getString(id), score);
						break;
					}
				}
			} catch (Exception e) {
				Log.w(TAG, "Probably not really signed in");
				e.printStackTrace();
			}
		}
	}
};
