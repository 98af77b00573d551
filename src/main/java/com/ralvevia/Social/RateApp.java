/*
 * Shows a two-button rating prompt built from string resources. Only the positive button goes on
 * to rate; the negative button just closes the dialog.
 */
package com.ralvevia.Social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.zenletec.nekokudari.R;

/**
 * Asks the player to rate the app and opens its store page.
 */
public class RateApp {
	public static void showRateDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
			.setTitle(R.string.rate_title)
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.rate_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					rate(activity);
				}
			})
			.setNegativeButton(R.string.rate_no, null)
			.show();
	}

	public static void rate(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
