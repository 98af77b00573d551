/*
 * Shows full-screen, exit and text ads. Back presses lead to DirectAdHelper's finish ad; the
 * on-demand ads read an ad type from CheckSplRalveviaJson by locale, yet every branch ends in
 * IMobileHelper.showSplashOnDemand. doOnCreate loads that config, and the text ad keeps a call
 * counter in private shared preferences.
 */
package com.ralvevia.Advertising;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralvevia.Advertising.Providers.DirectAdHelper;
import com.ralvevia.Advertising.Providers.IMobileHelper;

import java.util.Locale;

public class SplashAdManager {
	
    private static final String AD_TYPE_SURUPASS = "S";
    private static final String AD_TYPE_IMOBILE = "I";
    private static final String TAG = "SplashAdManager";
    
	public static void doOnCreate(Activity activity) {
        CheckSplRalveviaJson.doOnCreate(activity);
    }

	public static void doOnBackPressed(final Activity activity) {
		showExitAd(activity);
    }

	/**
	 * A count below 5 shows nothing; from 5 up the on-demand splash shows. CheckSplSpfJson's
	 * frequency is only logged here, not used as the threshold.
	 */
	public static void showOptionalAd(Activity activity, int adSplashCount) {
		Log.d(TAG, "showOptionalAd:" + adSplashCount);
		String adType = "";
		Log.d(TAG, "adSplashFrequency:" + CheckSplSpfJson.getAdSplashFrequency());
		
		if ( adSplashCount >= 5 ) {
            if (Locale.getDefault().equals(Locale.JAPAN)) {
                adType = CheckSplRalveviaJson.getAdInterstatialTypeJp();
                if (adType.equals(AD_TYPE_IMOBILE)) {
                    showIMobileOptionalAd(activity);
                }
                else {
                    showIMobileOptionalAd(activity);
                }
            } else {
                adType = CheckSplRalveviaJson.getAdInterstatialTypeEn();
                if (adType.equals(AD_TYPE_IMOBILE)) {
                    showIMobileOptionalAd(activity);
                }
                else {
                    showIMobileOptionalAd(activity);
                }
            }
        }
	}
	
	/**
	 * No count gate; outside ja_JP it reads the banner type instead of the interstitial type, and
	 * either way the same on-demand splash shows.
	 */
	public static void showOptionalAdRank(Activity activity) {
		Log.d(TAG, "showOptionalAdRank");
		String adType = "";
		
		if (Locale.getDefault().equals(Locale.JAPAN)) {
            adType = CheckSplRalveviaJson.getAdInterstatialTypeJp();
            if (adType.equals(AD_TYPE_IMOBILE)) {
                showIMobileOptionalAd(activity);
            }
            else {
                showIMobileOptionalAd(activity);
            }
        } else {
            adType = CheckSplRalveviaJson.getAdBannerTypeEn();
            if (adType.equals(AD_TYPE_IMOBILE)) {
                showIMobileOptionalAd(activity);
            }
            else {
                showIMobileOptionalAd(activity);
            }
        }
	}
	
	public static void showExitAd(Activity activity) {
		Log.d(TAG, "showExitAd");
        showDirectExitAd(activity);
	}
	
	
	
	//----------------------------- Ad show
	public static void showIMobileOptionalAd(Activity activity) {
		
		IMobileHelper.showSplashOnDemand(activity);
	}
	
	public static void showIMobileExitAd(Activity activity) {
		IMobileHelper.showSplashExit(activity);
	}
	
	/**
	 *  Shows a text ad once every 5 launches.
	 */
	public static void showImobileTextAd(Activity activity){
		// The counter reads 1 when unset. Calls reading 1 to 4 store one more; the call reading 5
		// shows the text ad and stores 1, so the ad shows on the fifth call and every fifth after.
		int currentLaunch = activity.getSharedPreferences("Gopulley", Context.MODE_PRIVATE).getInt("LaunchCount", 1);
		Log.d(TAG, "showImobileTextAd LaunchCount: " + currentLaunch);
		if(currentLaunch >= 5){
			IMobileHelper.showTextAd(activity);
			
			SharedPreferences.Editor ed = activity.getSharedPreferences("Gopulley", Context.MODE_PRIVATE).edit();
            if (ed != null) {
                ed.putInt("LaunchCount", 1);
                // commit writes synchronously, so the next call reads the updated count.
                ed.commit();
            }
		} else {
			SharedPreferences.Editor ed = activity.getSharedPreferences("Gopulley", Context.MODE_PRIVATE).edit();
            if (ed != null) {
                ed.putInt("LaunchCount", currentLaunch + 1);
                ed.commit();
            }
		}
	}
	
	
	public static void showNendOptionalAd(Activity activity) {
	}
	
	public static void showNendExitAd(Activity activity) {
	}
	
	public static void showAidExitAd(Activity activity) {
	}
	
	public static void showDirectExitAd(final Activity activity) {
        DirectAdHelper.showFinishAd(activity);
    }
	
	public static void showSuruPassInterstitial(Activity activity) {
	}

}
