/*
 * Signs the player in to Play Games through a single GoogleApiClient and reports each attempt to a
 * listener registered with setup. Every attempt goes through connect, which takes a result from
 * blockingConnect and then either records success, setting mConnectOnStart, or stores a
 * SignInFailureReason holding the error code. onStart reconnects only after an earlier success
 * that no signOut has cleared since. onStop and signOut both disconnect, but only signOut keeps
 * the next onStart from reconnecting. setup must be called before any sign-in path, because
 * connect calls the listener without a null check.
 */
package com.ralvevia.Social.GooglePlayServices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in to Play Games over one GoogleApiClient and tells the listener how it went.
 * A player who signed in is connected again on start; one who signed out stays out until a new
 * user-initiated sign-in.
 */
public class GameHelper {
	private static final String TAG = "GameHelper";

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Why the last sign-in failed: the service's error code. */
	public static class SignInFailureReason {
		private final int mServiceErrorCode;

		public SignInFailureReason(int serviceErrorCode) {
			mServiceErrorCode = serviceErrorCode;
		}

		public int getServiceErrorCode() {
			return mServiceErrorCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(serviceErrorCode:" + mServiceErrorCode + ")";
		}
	}

	private final Activity mActivity;
	private final GoogleApiClient mGoogleApiClient;
	private GameHelperListener mListener;
	private boolean mDebugLog = false;
	/**
	 * Set only by a successful connect and cleared only by signOut. A plain onStop leaves it true,
	 * so the next onStart connects again.
	 */
	private boolean mConnectOnStart = false;
	/**
	 * Null until the first failure, and reset to null by any later success. hasSignInError and
	 * getSignInError read it.
	 */
	private SignInFailureReason mSignInFailureReason = null;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mGoogleApiClient = new GoogleApiClient(activity);
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		debugLog("beginUserInitiatedSignIn");
		connect();
	}

	public void onStart(Activity activity) {
		// The isSignedIn check avoids a second blocking connect when the client is still
		// connected.
		if (mConnectOnStart && !isSignedIn()) {
			connect();
		}
	}

	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		debugLog("onActivityResult: req=" + requestCode + ", resp=" + responseCode);
	}

	public void signOut() {
		mConnectOnStart = false;
		mGoogleApiClient.disconnect();
	}

	public void reconnectClient() {
		// Disconnecting first makes connect start a fresh attempt, and its outcome reaches the
		// listener just as a user-initiated sign-in would.
		mGoogleApiClient.disconnect();
		connect();
	}

	public String getInvitationId() {
		// The sign-in service delivers no invitations.
		return null;
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	public Dialog makeSimpleDialog(String text) {
		return makeSimpleDialog(null, text);
	}

	public Dialog makeSimpleDialog(String title, String text) {
		return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	private void connect() {
		// connect returns only after blockingConnect hands back a result, so the listener has
		// always been called by the time connect returns.
		ConnectionResult result = mGoogleApiClient.blockingConnect();
		if (result.isSuccess()) {
			debugLog("signed in");
			mSignInFailureReason = null;
			// Remembering the success here is what lets onStart reconnect after a later stop.
			mConnectOnStart = true;
			mListener.onSignInSucceeded();
		} else {
			// This failure replaces any earlier reason.
			mSignInFailureReason = new SignInFailureReason(result.getErrorCode());
			debugLog("sign-in failed: " + mSignInFailureReason);
			mListener.onSignInFailed();
		}
	}

	private void debugLog(String message) {
		if (mDebugLog) {
			Log.d(TAG, message);
		}
	}
}
