/*
 * Starts the DirectTap SDK with the app code from string resources, and shows its finish-screen ad
 * when showFinishAd is called.
 */
package com.ralvevia.Advertising.Providers;

import android.app.Activity;

import com.directtap.DirectTap;

import jp.zenletec.nekokudari.R;

public class DirectAdHelper 
{
	public static void doOnCreate(Activity activity)
	{
		new DirectTap.Starter(activity, activity.getResources().getString(R.string.DirectAd_AppCode))
			.setFullScreenOrientation(2)
			.start();
	}
	public static void showFinishAd(Activity activity)
	{
		new DirectTap.FinishScreen(activity)
			.setNoWait(false)
			.show();
	}
}
