/*
 * Registers and shows i-mobile ad spots for an activity, reading the publisher id, media id and
 * every spot id from string resources. doOnCreate registers and starts the text and interstitial
 * full-screen spots, the wall spot and the top and bottom inline banners. It also adds an empty
 * FrameLayout for the top banner to the activity's root view. The public show methods post their
 * showAd calls to the UI thread. Icon and rectangle views are registered and shown each time they
 * are requested, with icon spot ids taken in turn from a resource array.
 */
package com.ralvevia.Advertising.Providers;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.zenletec.nekokudari.R;

public class IMobileHelper
{
    private static final String TAG = "IMobileHelper";

    /**
     * These defaults fill in any argument the shorter getAdIconView overloads leave out: white
     * title color, hidden titles, one icon, size 57.
     */
    private static String titleColor = "#FFFFFF";//タイトルカラー
    private static boolean titleVisible = false;//タイトル表示・非表示
    private static int icons = 1;//アイコン数
    private static int iconSize = 57;//アイコンサイズ
    /**
     * Goes up by one after each icon view that gets a spot id, and nothing shown resets it. Each
     * id in the array is therefore handed out at most once while the class is loaded.
     */
    private static int spotIdIndex = 0;//次に使うアイコン用スポットIDの位置

    /**
     * Created by initBannerIMobile. setVisibilityBannerTop and showBannerTopAd use it, so
     * doOnCreate must have run before they are called.
     */
    private static FrameLayout bannerTopAdLayout = null;

    /**
     * initSplashIMobile registers the interstitial spot before initListenerIMobile attaches a
     * listener to that same spot id.
     */
    public static void doOnCreate(final Activity activity){
        Log.v(TAG, "doOnCreate()");
        initTextIMobile(activity);
        initSplashIMobile(activity);
        initListenerIMobile(activity);
        initWallIMobile(activity);
        initBannerIMobile(activity);
    }
    public static void doOnPause(){
        ImobileSdkAd.stopAll();
    }
    public static void doOnResume(){
        ImobileSdkAd.startAll();
    }
    public static void doOnDestroy(){
        Log.v(TAG, "doOnDestroy()");
        ImobileSdkAd.activityDestory();
    }

    /**
     * The interstitial listener only logs. None of its callbacks changes app state.
     */
    private static void initListenerIMobile(final Activity activity){
        ImobileSdkAd.setImobileSdkAdListener(activity.getResources().getString(R.string.iMobile_InterstitialSpotID),
                new ImobileSdkAdListener() {

                    @Override
                    public void onAdReadyCompleted() {
                        Log.d(TAG, "onAdReadyCompleted()");

                    }
                    @Override
                    public void onAdShowCompleted() {
                        Log.d(TAG, "onAdShowCompleted()");
                        // Only adds a log line when isShowAd returns false for the interstitial
                        // spot; the result does not change behavior.
                        if (!ImobileSdkAd.isShowAd(activity.getResources().getString(R.string.iMobile_InterstitialSpotID))) {
                            Log.d(TAG, "onAdShowCompleted() :: isShowAD:false");
                        }

                    }
                    @Override
                    public void onAdCliclkCompleted() {
                        Log.d(TAG, "onAdCliclkCompleted()");
                    }

                    @Override
                    public void onAdCloseCompleted() {
                        Log.d(TAG, "onAdCloseCompleted()");
                    }

                    @Override
                    public void onFailed(FailNotificationReason reason) {
                        Log.e(TAG, "onFailed() reason:" + reason.toString());
                    }
                });
    }

    private static void initTextIMobile(final Activity activity){
        ImobileSdkAd.registerSpotFullScreen(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID),
                activity.getResources().getString(R.string.iMobile_TextSpotID));
        ImobileSdkAd.start(activity.getResources().getString(R.string.iMobile_TextSpotID));
    }

    //テキストインタースティシャル広告の表示
    public static void showTextAd(final Activity activity){
        // runOnUiThread lets callers on other threads, such as game code, request the ad. The
        // showAd call is then posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showTextAd()");
                ImobileSdkAd.showAd(activity, activity.getResources().getString(R.string.iMobile_TextSpotID));
            }
        });
    }

    private static void initBannerIMobile(final Activity activity){
        bannerTopAdLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerTopAdLayout.setLayoutParams(params);
        // Casts the decor view to FrameLayout and adds the banner container over the activity
        // content. With wrap_content and no gravity set, it sits at the top-left corner.
        FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView().getRootView();
        parent.addView(bannerTopAdLayout);

        // The top banner spot is later shown inside bannerTopAdLayout. The bottom spot below is
        // placed by screen coordinates instead.
        ImobileSdkAd.registerSpotInline(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID),
                activity.getResources().getString(R.string.iMobile_BannerTopSpotID));
        ImobileSdkAd.start(activity.getResources().getString(R.string.iMobile_BannerTopSpotID));

        ImobileSdkAd.registerSpotInline(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID),
                activity.getResources().getString(R.string.iMobile_BannerBottomSpotID));
        ImobileSdkAd.start(activity.getResources().getString(R.string.iMobile_BannerBottomSpotID));
    }

    public static void setVisibilityBannerTop(final Activity activity, int adFlag)
    {
        // 0 shows the container and 1 sets it to GONE. Any other value does nothing.
        if (adFlag == 0)//表示
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerTopAdLayout.setVisibility(View.VISIBLE);
                }
            });

        }
        else if (adFlag == 1)//非表示
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerTopAdLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    public static void showBannerTopAd(final Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showBannerTopAd()");
                // Renders into the bannerTopAdLayout container added in doOnCreate, so
                // setVisibilityBannerTop can hide or show it later.
                ImobileSdkAd.showAd(activity,
                        activity.getResources().getString(R.string.iMobile_BannerTopSpotID),
                        bannerTopAdLayout,
                        true);
            }
        });
    }

    public static void showBannerBottomAd(final Activity activity){
        final Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showBannerBottomAd()");
                // Places the bottom banner by coordinates: x is 0 and y is the display height from
                // the deprecated getHeight, for example 1920 on a 1080x1920 portrait screen.
                ImobileSdkAd.showAd(activity,
                        activity.getResources().getString(R.string.iMobile_BannerBottomSpotID),
                        0,
                        display.getHeight(),
                        true, true);
            }
        });
    }

    private static void initSplashIMobile(final Activity activity) {
        ImobileSdkAd.registerSpotFullScreen(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID),
                activity.getResources().getString(R.string.iMobile_InterstitialSpotID));

        // This spot serves both showSplashOnDemand and showSplashExit, and carries the logging
        // listener set in initListenerIMobile.
        ImobileSdkAd.start(activity.getResources().getString(R.string.iMobile_InterstitialSpotID));

    }

    public static void showSplashOnDemand(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showSplashOnDemand()");
                ImobileSdkAd.showAd(activity, activity.getResources().getString(R.string.iMobile_InterstitialSpotID));
            }
        });
    }

    public static void showSplashExit(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showSplashExit()");
                // Uses showAdForce with a listener whose close callback finishes the activity. The
                // activity ends only once the user closes this ad.
                ImobileSdkAd.showAdForce(activity, activity.getResources().getString(R.string.iMobile_InterstitialSpotID), new ImobileSdkAdListener()  {
                    @Override
                    public void onAdCloseCompleted() {
                        activity.finish();
                    }
                });
            }
        });
    }


    public static void showWallAd(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showWallAd()");
                ImobileSdkAd.showAd(activity, activity.getResources().getString(R.string.iMobile_WallSpotID));
            }
        });
    }

    private static void initWallIMobile(final Activity activity) {
        ImobileSdkAd.registerSpotFullScreen(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID),
                activity.getResources().getString(R.string.iMobile_WallSpotID));
        // Each spot id gets its own listener. This one only logs wall-spot events.
        ImobileSdkAd.setImobileSdkAdListener(activity.getResources().getString(R.string.iMobile_WallSpotID),
                new ImobileSdkAdListener() {

                    @Override
                    public void onAdReadyCompleted() {
                        Log.d(TAG, "onAdReadyCompleted():Wall");

                    }
                    @Override
                    public void onAdShowCompleted() {
                        Log.d(TAG, "onAdShowCompleted():Wall");

                    }
                    @Override
                    public void onAdCliclkCompleted() {
                        Log.d(TAG, "onAdCliclkCompleted():Wall");
                    }

                    @Override
                    public void onAdCloseCompleted() {
                        Log.d(TAG, "onAdCloseCompleted():Wall");
                    }

                    @Override
                    public void onFailed(FailNotificationReason reason) {
                        Log.e(TAG, "onFailed:Rectangle():" + reason.toString());
                    }
                });
        ImobileSdkAd.start(activity.getResources().getString(R.string.iMobile_WallSpotID));
    }

    //アイコンイメージの設定
    public static RelativeLayout getAdIconView(Activity activity){
        // Each shorter overload calls the five-argument version and takes the static defaults for
        // the missing arguments.
        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    //アイコンイメージの設定
    public static RelativeLayout getAdIconView(Activity activity, int icons){
        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    //アイコンイメージの設定
    public static RelativeLayout getAdIconView(Activity activity, int icons, int iconSize){
        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    //アイコンイメージの設定
    public static RelativeLayout getAdIconView(Activity activity, int icons, int iconSize, boolean titleVisible){
        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    //アイコンイメージの設定
    public static RelativeLayout getAdIconView(Activity activity, int icons, int iconSize, boolean titleVisible, String titleColor){
        Log.v(TAG, "getAdIconView() icons:" + icons + " iconSize:" + iconSize + " titleVisible:" + titleVisible + " titleColor:" + titleColor);

        ImobileIconParams iconParam = new ImobileIconParams();
        iconParam.setIconNumber(icons);
        iconParam.setIconSize(iconSize);
        iconParam.setIconTitleEnable(titleVisible);
        iconParam.setIconTitleFontColor(titleColor);

        RelativeLayout adIconLayout = new RelativeLayout(activity);

        // Each successful call uses the next id in the array. With three ids, the first three
        // calls use indexes 0, 1 and 2. The fourth logs an error and returns an empty layout that
        // has no spot registered.
        String[] spotIds = activity.getResources().getStringArray(R.array.iMobile_IconSpotID);
        if (spotIdIndex < spotIds.length) {
            Log.i(TAG, "spotID:" + spotIds[spotIdIndex]);
            ImobileSdkAd.registerSpotInline(activity,
                    activity.getResources().getString(R.string.iMobile_PublisherID),
                    activity.getResources().getString(R.string.iMobile_MediaID),
                    spotIds[spotIdIndex]);
            ImobileSdkAd.start(spotIds[spotIdIndex]);
            // The icons are drawn into adIconLayout. The returned layout is not attached anywhere,
            // so the caller must add it to a view hierarchy to show it.
            ImobileSdkAd.showAd(activity, spotIds[spotIdIndex], adIconLayout, iconParam);
            spotIdIndex++;
        }
        else {
            Log.e(TAG, "Please check IMobileHelper");
        }

        return adIconLayout;
    }

    //アイコンイメージの設定
    public static View getAdIconView(Activity activity, int icons, int iconSize, boolean titleVisible, String titleColor, int orientation)
    {
        // Delegates to the five-argument version, so the result is the same RelativeLayout icon
        // view it builds.
        Log.v(TAG, "getAdIconView() icons:" + icons + " iconSize:" + iconSize + " titleVisible:" + titleVisible + " titleColor:" + titleColor);

        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    //長方形
    public static LinearLayout getAdRectangleView(Activity activity){
        Log.v(TAG, "getAdRectangleView");
        LinearLayout rectLayout = new LinearLayout(activity);
        rectLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Every call registers the rectangle spot, sets a logging listener on it, starts it and
        // shows it, and returns a new LinearLayout each time.
        ImobileSdkAd.registerSpotInline(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID),
                activity.getResources().getString(R.string.iMobile_RectSpotID));

        ImobileSdkAd.setImobileSdkAdListener(activity.getResources().getString(R.string.iMobile_RectSpotID),
                new ImobileSdkAdListener() {

                    @Override
                    public void onAdReadyCompleted() {
                        Log.d(TAG, "onAdReadyCompleted():Rectangle");

                    }
                    @Override
                    public void onAdShowCompleted() {
                        Log.d(TAG, "onAdShowCompleted():Rectangle");

                    }
                    @Override
                    public void onAdCliclkCompleted() {
                        Log.d(TAG, "onAdCliclkCompleted():Rectangle");
                    }

                    @Override
                    public void onAdCloseCompleted() {
                        Log.d(TAG, "onAdCloseCompleted():Rectangle");
                    }

                    @Override
                    public void onFailed(FailNotificationReason reason) {
                        Log.e(TAG, "onFailed:Rectangle():" + reason.toString());
                    }
                });

        ImobileSdkAd.start(activity.getResources().getString(R.string.iMobile_RectSpotID));
        // The rectangle ad is drawn into rectLayout. The caller must add the returned layout to
        // its own view hierarchy.
        ImobileSdkAd.showAd(activity, activity.getResources().getString(R.string.iMobile_RectSpotID), rectLayout);

        return rectLayout;
    }
}
