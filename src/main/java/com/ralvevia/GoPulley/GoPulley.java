/*
 * Hosts the game's native engine activity and exposes static methods that forward ad, sharing,
 * review and analytics requests to helper classes. The static block loads the game library that
 * backs the native methods at the end of the class. Each lifecycle callback forwards to
 * AdvertisingManager, so ad state follows the activity's own lifecycle. The static activity field,
 * set in onCreate, is the shared state that most forwarding methods hand to their helpers, so
 * those calls rely on onCreate having run first.
 */
package com.ralvevia.GoPulley;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.ralvevia.Advertising.AdvertisingManager;
import com.ralvevia.Advertising.CheckSplRalveviaJson;
import com.ralvevia.Advertising.Providers.AdfurikunHelper;
import com.ralvevia.Advertising.Providers.FlurryHelper;
import com.ralvevia.Advertising.Providers.IMobileHelper;
import com.ralvevia.Advertising.SceneManager;
import com.ralvevia.Advertising.SplashAdManager;
import com.ralvevia.Social.RateApp;
import com.ralvevia.Social.ShareUtils;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GoPulley extends Cocos2dxActivity{
	
	private static final String TAG = "GoPulley";
	/**
	 * Stays null until onCreate runs, so a forwarding method called earlier would pass null to its
	 * helper. It is static so the static methods can reach the running activity without an
	 * instance.
	 */
	private static FragmentActivity activity = null;
	
    static {
         // Runs once when the class is first initialized, before any instance exists, so the
         // native methods declared below can be bound to this library.
         System.loadLibrary("game");
    }
   
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Stored before AdvertisingManager.doOnCreate, so the static methods already see the
        // activity by the time ads are set up.
        activity = me;
        AdvertisingManager.doOnCreate(activity, mFrameLayout);
        // Makes the hardware volume keys adjust the music stream rather than the ringer while this
        // activity is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC );
        // The result is only logged and does not change startup.
        if (isOnline()) {
            Log.d(TAG, "online");
        }
    }
    
    @Override
    protected void onStart(){
    	super.onStart();
    	
        AdvertisingManager.doOnStart(activity);
    }
    
    @Override
    protected void onResume(){
    	super.onResume();

        AdvertisingManager.doOnResume(activity);
    }
    
    @Override
    protected void onPause(){
        // Ads are paused before the activity itself pauses; onStop and onDestroy keep the same
        // ads-first order.
        AdvertisingManager.doOnPause(activity);
    	super.onPause();
    }
    
    @Override
    protected void onStop(){
        AdvertisingManager.doOnStop(activity);
    	super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        AdvertisingManager.doOnDestroy(activity);
        super.onDestroy();
        // Comes after super.onDestroy, so the activity's own teardown finishes before the helper
        // is asked to end the process.
        Cocos2dxHelper.terminateProcess();
    }

    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this newest intent rather
        // than the one that launched the activity.
        setIntent(intent);
    }
    
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default of finishing the activity does not
        // run; back handling rests entirely with AdvertisingManager.
        AdvertisingManager.doOnBackPressed(activity);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public static void vibrate(){
    }

    public static void showIconAd(int scene) {
        SceneManager.setScene(activity, scene);
    }

    // The app name is the part of the title enclosed in 「」
    private String getAppName(String title) {
        Log.d(TAG, "title:" + title);
        // Splits on the opening bracket, takes the second piece and cuts it at the closing
        // bracket, so x「Name」y gives Name. A title without the opening bracket yields a
        // one-element array and index 1 throws ArrayIndexOutOfBoundsException. A title without the
        // closing bracket returns the whole tail after the opening bracket.
        String[] parts = title.split("\u300c")[1].split("\u300d");
        Log.d(TAG, "parts[0]:" + parts[0]);
        return parts[0];
    }

    private boolean checkInstalled(String packageName) {
        boolean installed = false;
        PackageManager pm = getPackageManager();
        // A null packageName always gives false.
        List<ApplicationInfo> infos = pm.getInstalledApplications(0);
        // Linear scan over every installed application that stops at the first exact package name
        // match.
        for (ApplicationInfo ai : infos) {
            if (packageName != null && packageName.equals(ai.packageName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    public boolean isOnline() {
        boolean online = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            // Only mobile and Wi-Fi count as online. No active network, or an active network of
            // another type such as Ethernet, yields false. Only the network's type is checked, not
            // its connection state.
            if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {
                Log.d("myTag", "NetworkInfo:" + info.getTypeName());
                online = true;
            }
        }
        return online;
    }

    /**
     * Builds a two-button prompt whose message is the title: the positive button logs the tap and
     * opens the URL, and the negative button does nothing.
     */
    private void createRecomDialog(final String title, final String url) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        // Locale.equals compares language, country and variant, so only exactly Japanese-Japan
        // takes this branch. A bare Japanese locale with no country, or any other region, falls
        // through to the English texts.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            adb.setTitle("\u304a\u77e5\u3089\u305b");
            adb.setMessage(title);
            adb.setPositiveButton("\u306f\u3044", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The tap is logged with the name cut from the title before the link opens, so
                    // a title that getAppName cannot parse throws here and the link is never
                    // opened.
                    FlurryAgent.logEvent("POPUP_TAP_YES:" + getAppName(title));
                    Uri uri = Uri.parse(url);
                    // ACTION_VIEW leaves it to the system to choose which app handles the URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            // Empty listener, so pressing this button only closes the dialog.
            adb.setNegativeButton("\u3044\u3044\u3048", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        } else {
            adb.setTitle("Hot News!");
            adb.setMessage(title);
            adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FlurryAgent.logEvent("POPUP_TAP_YES:" + getAppName(title));
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        // Creating and showing the dialog touches views, so this method must run on the UI thread.
        AlertDialog ad = adb.create();
        ad.show();
    }
    
    public static void setWindowSize(float w, float h) {
        SceneManager.setWindowSize(activity, w, h);
    }
    
	@Deprecated
	public static void showAd() {
	}
	
    public static void setAmoadButton(int nID, boolean bShow, int x, int y, int width, int height) {
    }
    
    public static void launchUrl(String path){
        
        Log.i(TAG, "launchUrl() path: " + path);
        // Only two keys are recognized, and each maps to a URL read from CheckSplRalveviaJson; any
        // other path is logged and ignored. path is dereferenced by equals, so a null path throws
        // NullPointerException.
        if(path.equals("3rdKindMoreApps")) {
            String new_path = CheckSplRalveviaJson.getRalveviaAppUrl();
            // An empty URL opens nothing, and the method returns here either way.
            if(!new_path.isEmpty() && !new_path.equals("")) {
                Log.i(TAG, "launchUrl() new path: " + new_path);
                ShareUtils.launchUrl(activity, new_path);
            }
            return;
        } else if(path.equals("GeoMoreApps")) {
            String new_path = CheckSplRalveviaJson.getRalveviaAdUrl();
            if(!new_path.isEmpty() && !new_path.equals("")) {
                Log.i(TAG, "launchUrl() new path: " + new_path);
                ShareUtils.launchUrl(activity, new_path);
            }
            return;
        }
        
        // nothing to do
    }
    
    public static void launchTwitter(int scene, long score, String suffix) {
        ShareUtils.launchTwitter(activity, scene, score, suffix);
    }
    
    public static void shareToSNS(long score, String suffix) {
        ShareUtils.shareToSNS(activity, score, suffix);
    }

	
	public static void genuineAdPreparation() {
	}
	
	public static void showGenuineAd(int adFlag) {
	}
	
	public static void showFelloLocalNotification(String message, int reportTime, String message_ID) {
	}
	
	public static void cancelFelloLocalNotification(String message_ID) {
	}
	
    public static void reportGameCountToFlurry(int gameCount) {
        FlurryHelper.reportGameCountToFlurry(gameCount);
    }
    
    public static void reportFlurryWithEvent(String eventName) {
        FlurryHelper.reportFlurryWithEvent(eventName);
    }
	
	// ランキング
	public static void rankingLeaderBoard(int mode){
	}
	
	public static void rankingReportScore(int score, int mode){
	}
	
	public static void showExitAd() {
        SplashAdManager.showExitAd(activity);
	}
	
	public static void showOptionalAdRank() {
		SplashAdManager.showOptionalAdRank(activity);
	}

	public static void showOptionalAd(int adCount) {
		SplashAdManager.showOptionalAd(activity, adCount);
	}
	
	public static void showIMobileOptionalAd() {
		SplashAdManager.showIMobileOptionalAd(activity);
	}
    
    public static void showIMobileExitAd() {
        SplashAdManager.showIMobileExitAd(activity);
    }
    
    public static void showIMobileTextAd() {
        SplashAdManager.showImobileTextAd(activity);
    }
	
	public static void showReviewPopup() {
		RateApp.showRateDialog(me);
	}

	public static void showReview() {
		RateApp.rate(me);
	}
	
	public static void showWallAd() {
        Log.d(TAG, "showWallAd");
        // Delegates to showIMobileWallAd, so both methods give the same result.
        showIMobileWallAd();
	}
	
	public static void showAppliPromotion() {
	}
	
	public static void showAdcropsWallAd() {
	}
	
	public static void showIMobileWallAd() {
		IMobileHelper.showWallAd(activity);
	}
    
    public static void showFullScreenAd() {
        AdfurikunHelper.showFullScreenAd(activity);
    }
    
    public static boolean getMovieEnabled() {
        return AdfurikunHelper.getMovieEnabled();
    }

	/**
	 * Implemented in the native game library loaded by the static block; Java only declares the
	 * signature.
	 */
	public static native float windowSizeX();
	
	public static native float windowSizeY();
	
	public static native int continueToGame(boolean isRetry);

}
