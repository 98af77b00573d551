/*
 * Builds ad views over the game screen and switches which ones show as the game changes scene.
 * Positions come in the game's own window units, stored by setWindowSize, and each helper scales
 * them to pixels by the display size over that window size. The order matters: doOnCreate attaches
 * fullLayout to the host frame, setWindowSize then adds the bottom icon strip, the center icon
 * strip and the rectangle ad, and only after that may setScene toggle them. View changes run
 * through runOnUiThread, so callers need not be on the UI thread.
 */
package com.ralvevia.Advertising;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ralvevia.Advertising.Providers.IMobileHelper;

import java.util.Locale;

public class SceneManager {

	private final static String TAG = "SceneManager";
	
	//Scenes
    private final static int TITLE = 1;
    /**
     * Scene numbers accepted by setScene; CLEAR is the state setWindowSize starts from.
     */
    private final static int ENDING = 2;
    private final static int ENDING_OVERSEAS = 9;
    private final static int HELP = 3;
    private final static int PAUSE = 4;
    private final static int SELECT = 5;
    private final static int INGAME = 0;
	private final static int CLEAR = -666;
	
	//Types
    private static final String AD_TYPE_SURUPASS = "S";
    /**
     * Compared case-insensitively against the types read from CheckSplRalveviaJson.
     */
    private static final String AD_TYPE_IMOBILE = "I";
    
    //Rect
    private static float WINDOW_WIDTH;
    /**
     * Window size in the caller's units, written only by setWindowSize. Until then both are 0, and
     * the float divisions that scale positions give NaN or infinity instead of throwing.
     */
    private static float WINDOW_HEIGHT;
    
    //Arguments for the Ad View
    private static int titleColor = Color.BLACK;
    /**
     * Defaults the shorter getDynamicIcon overloads fill in; iconSize is passed on every call and
     * no overload changes it.
     */
    private static int icons = 1;
    private static int iconSize = 57;
    private static int orientation = 0;
    private static boolean titleVisible = false;
    
    //The Layout that we've got
	private static RelativeLayout fullLayout = null;
	private static RelativeLayout bannerTop = null;
	/**
	 * Set by setWindowSize on the UI thread and null before that; setScene uses them directly, so
	 * it needs setWindowSize to have run.
	 */
	private static RelativeLayout iconBottom = null;
	private static RelativeLayout iconCenter = null;
	private static RelativeLayout rectangleCenter = null;
	
	/**
	 * fullLayout fills the host frame and holds every view setWindowSize builds, so this must run
	 * first.
	 */
	public static void doOnCreate(Activity activity, FrameLayout advertisingLayout) {
		Log.v(TAG, "onCreate");
		
		//fullLayout
		fullLayout = new RelativeLayout(activity);
		fullLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		fullLayout.setContentDescription("advertisingLayout");
		advertisingLayout.addView(fullLayout);
	}
	
	/**
	 * Stores the window size, then builds the three ad views on the UI thread and adds them to
	 * fullLayout. setScene(CLEAR) is posted after the builder, and runOnUiThread either runs a
	 * task at once on the UI thread or queues it in order, so the views exist before CLEAR hides
	 * them. Each call adds another three views and repoints the fields to the newest.
	 */
	public static void setWindowSize(final Activity activity, float width, float height){
		Log.v(TAG, "setWindowSize " + width + "x" + height);
		WINDOW_WIDTH = width;
		WINDOW_HEIGHT = height;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//first bottom
				iconBottom = createRectLayoutBySize(activity, getDynamicIcon(activity, "titleIconType", AD_TYPE_IMOBILE, 4, false), 0, (int) (WINDOW_HEIGHT / 2.0f), (int) WINDOW_WIDTH, 50);
				fullLayout.addView(iconBottom);
				
				//second middle
				iconCenter = createRectLayoutBySize(activity, getDynamicIcon(activity, "endingIconType", AD_TYPE_IMOBILE, 4, false, Color.WHITE), 0, (int) (WINDOW_HEIGHT / 2.0f - 70), (int) WINDOW_WIDTH, 65);	
				fullLayout.addView(iconCenter);
				
				//third middle
				rectangleCenter = getDynamicRectangleAd(activity, 50);
				fullLayout.addView(rectangleCenter);
			}
		});
		setScene(activity, CLEAR);
	}
	
	/**
	 * TITLE, ENDING and ENDING_OVERSEAS pass 0 to IMobileHelper.setVisibilityBannerTop and every
	 * other scene passes 1. Each case posts its own runnable, so the change applies later when
	 * called off the UI thread.
	 */
	public static void setScene(final Activity activity, int scene) {
		Log.v(TAG, "setScene:" + scene);
		switch (scene) {
		case TITLE:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					IMobileHelper.setVisibilityBannerTop(activity, 0);
					
					//Show the bottom icons
					iconBottom.setVisibility(View.VISIBLE);
					//Hide the center icons
					iconCenter.setVisibility(View.GONE);
					//Hide the rectangle 
					rectangleCenter.setVisibility(View.GONE);
				}
			});
			break;
			
		case ENDING:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					IMobileHelper.setVisibilityBannerTop(activity, 0);
					
					//Show the center icons only
					iconBottom.setVisibility(View.GONE);
					iconCenter.setVisibility(View.VISIBLE);
					rectangleCenter.setVisibility(View.GONE);
					
					//Position the center icons
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		      		layoutParams.setMargins(0, 0, 0, 0);
		      		fullLayout.updateViewLayout(iconCenter, layoutParams);
				}
			});

			break;
			
		// Unlike ENDING, keeps iconCenter's current layout params, so a top margin left by PAUSE
		// stays.
		case ENDING_OVERSEAS:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					IMobileHelper.setVisibilityBannerTop(activity, 0);
					
					//Show the center icons only
					iconBottom.setVisibility(View.GONE);
					iconCenter.setVisibility(View.VISIBLE);
					rectangleCenter.setVisibility(View.GONE);
				}
			});
			break;
			
		case HELP:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					IMobileHelper.setVisibilityBannerTop(activity, 1);
					
					iconBottom.setVisibility(View.GONE);
					//Hide the center icons
					iconCenter.setVisibility(View.GONE);
					//Hide the rectangle 
					rectangleCenter.setVisibility(View.GONE);
				}
			});
			break;
			
		case PAUSE:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//Show the banner
					IMobileHelper.setVisibilityBannerTop(activity, 1);
					
					iconBottom.setVisibility(View.GONE);
					iconCenter.setVisibility(View.VISIBLE);
					//Show the rectangle
					rectangleCenter.setVisibility(View.VISIBLE);
					
					//Scale the position from window units to screen pixels
					int locY = 90;
					DisplayMetrics displayMetrics = new DisplayMetrics();
					WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					// WINDOW_HEIGHT is a float, so the division keeps its fraction: 90 units on an
					// 800-unit window over a 1920 px screen gives a 216 px top margin.
					locY = (int) ((locY/WINDOW_HEIGHT)*displayMetrics.heightPixels);
					
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, locY, 0, 0);
					fullLayout.updateViewLayout(iconCenter, layoutParams);
				}
			});
			break;
			
		case SELECT:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//Show the banner
					IMobileHelper.setVisibilityBannerTop(activity, 1);
					
					iconBottom.setVisibility(View.GONE);
					//Hide the center icons
					iconCenter.setVisibility(View.GONE);
					
					rectangleCenter.setVisibility(View.GONE);
				}
			});
			break;
			
		case INGAME:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//Show the banner
					IMobileHelper.setVisibilityBannerTop(activity, 1);
					
					//Hide the icons and the rectangle
					iconBottom.setVisibility(View.GONE);
					iconCenter.setVisibility(View.GONE);
					rectangleCenter.setVisibility(View.GONE);
				}
			});
			break;
		// CLEAR and any unlisted number hide every icon and the rectangle, the same as SELECT and
		// INGAME.
		case CLEAR:
		default:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//Show the banner
					IMobileHelper.setVisibilityBannerTop(activity, 1);
					
					iconBottom.setVisibility(View.GONE);
					//Hide the center icons
					iconCenter.setVisibility(View.GONE);
					
					rectangleCenter.setVisibility(View.GONE);
				}
			});
			break;
		}		
	}
	//Create a Layout with the proper parameter relative to the window Size.
	protected static RelativeLayout createRectLayoutByMargins(Activity activity, View v, int left, int top, int right, int bottom){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		
		if( top + bottom > WINDOW_HEIGHT || left + right > WINDOW_WIDTH){
			Log.w(TAG, "Your layout is too small, probably will show unexpectedly");
		}
		
		// Each margin is window units scaled to pixels. With a 480-unit-wide window on a 1080 px
		// screen, left and right of 40 give 90 px each and a 900 px wide area.
		int marginLeft = (int) ((left / WINDOW_WIDTH) * displayMetrics.widthPixels);
		int marginTop = (int) ((top / WINDOW_HEIGHT) * displayMetrics.heightPixels);
		int marginRight = (int) ((right / WINDOW_WIDTH) * displayMetrics.widthPixels);
		int marginBottom = (int) ((bottom / WINDOW_HEIGHT) * displayMetrics.heightPixels);
		
		int sizeW = displayMetrics.widthPixels - marginLeft - marginRight;
		int sizeH = displayMetrics.heightPixels - marginTop - marginBottom;
		
		// The outer layout fills its parent so the margins place the inner layout against the
		// whole screen; the passed view goes inside the inner one.
		RelativeLayout mainLayout = new RelativeLayout(activity);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				
		RelativeLayout subLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sizeW, sizeH);
		layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		
		mainLayout.addView(subLayout, layoutParams);
		subLayout.addView(v);
		
		return mainLayout;
	}
	
	/**
	 * Like createRectLayoutByMargins, but takes a position and size in window units and turns them
	 * into margins from each edge; the bounds check only warns.
	 */
	protected static RelativeLayout createRectLayoutBySize(Activity activity, View v, int x, int y, int width, int height){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
				
		if( x + width > WINDOW_WIDTH || y + height > WINDOW_HEIGHT){
			Log.w(TAG, "Your layout is too big, out of bounds, probably will show unexpectedly");
		}
		
		int marginLeft = (int) ((x / WINDOW_WIDTH) * displayMetrics.widthPixels);
		int marginTop = (int) ((y / WINDOW_HEIGHT) * displayMetrics.heightPixels);
		// Right and bottom margins are the window space left past the area; x of 0 with width
		// equal to the window gives 0 px. Each margin is truncated by the int cast, so sizeW and
		// sizeH can differ from the exact scaled size by a pixel or so.
		int marginRight = (int) (((WINDOW_WIDTH - width - x) / WINDOW_WIDTH) * displayMetrics.widthPixels);
		int marginBottom = (int) (((WINDOW_HEIGHT - height - y) / WINDOW_HEIGHT) * displayMetrics.heightPixels);
				
		int sizeW = displayMetrics.widthPixels - marginLeft - marginRight;
		int sizeH = displayMetrics.heightPixels - marginTop - marginBottom;
		
		RelativeLayout mainLayout = new RelativeLayout(activity);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		RelativeLayout subLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sizeW, sizeH);
		layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		
		mainLayout.addView(subLayout, layoutParams);
		subLayout.addView(v);
		

		return mainLayout;
	}
	
	
	/**
	 * Shorter overloads fill the missing arguments from the static defaults: one icon, hidden
	 * title, black title color, orientation 0.
	 */
	protected static View getDynamicIcon(final Activity activity, String tag, String def){
		return getDynamicIcon(activity, tag, def, icons, titleVisible, titleColor, orientation);
	}
	protected static View getDynamicIcon(final Activity activity, String tag, String def, int mIcons){
		return getDynamicIcon(activity, tag, def, mIcons, titleVisible, titleColor, orientation);
	}
	protected static View getDynamicIcon(final Activity activity, String tag, String def, int mIcons, boolean mTitle){
		return getDynamicIcon(activity, tag, def, mIcons, mTitle, titleColor, orientation);
	}
	protected static View getDynamicIcon(final Activity activity, String tag, String def, int mIcons, boolean mTitle, int mColor){
		return getDynamicIcon(activity, tag, def, mIcons, mTitle, mColor, orientation);
	}
	/**
	 * Reloads the config through CheckSplRalveviaJson on every call. Only exactly ja_JP reads the
	 * icon type; other locales, including Japanese without a country, read the banner type. Every
	 * branch builds the view with IMobileHelper.getAdIconView.
	 */
	protected static View getDynamicIcon(final Activity activity, String tag, String def, int mIcons, boolean mTitle, int mColor, int mAdOrientation){
		CheckSplRalveviaJson.doOnCreate(activity);
		String type="";
		View returnView;
		
        if (Locale.getDefault().equals(Locale.JAPAN)) {
        	type = CheckSplRalveviaJson.getAdIconTypeJp();
        	Log.i(TAG , "getDynamicIcon type jp: " + type);
            if (type.equalsIgnoreCase(AD_TYPE_IMOBILE)) {
            	// The color reaches the helper as a #RRGGBB string from colorToHex.
            	returnView = IMobileHelper.getAdIconView(activity, mIcons, iconSize, mTitle, colorToHex(mColor), mAdOrientation);
            } 
            else if (type.equalsIgnoreCase(AD_TYPE_SURUPASS)) {
            	returnView = IMobileHelper.getAdIconView(activity, mIcons, iconSize, mTitle, colorToHex(mColor), mAdOrientation);
            } 
            else {
            	returnView = IMobileHelper.getAdIconView(activity, mIcons, iconSize, mTitle, colorToHex(mColor), mAdOrientation);
            }
        } 
        else {
        	type = CheckSplRalveviaJson.getAdBannerTypeEn();
        	Log.i(TAG , "getDynamicIcon type en: " + type);
            if (type.equalsIgnoreCase(AD_TYPE_IMOBILE)) {
            	returnView = IMobileHelper.getAdIconView(activity, mIcons, iconSize, mTitle, colorToHex(mColor), mAdOrientation);
            } 
            else if (type.equalsIgnoreCase(AD_TYPE_SURUPASS)) {
            	returnView = IMobileHelper.getAdIconView(activity, mIcons, iconSize, mTitle, colorToHex(mColor), mAdOrientation);
            } 
            else {
            	returnView = IMobileHelper.getAdIconView(activity, mIcons, iconSize, mTitle, colorToHex(mColor), mAdOrientation);
            }
        }
		
		return returnView;
	}
	/**
	 * Masks off the alpha byte and prints six upper-case hex digits: Color.WHITE becomes #FFFFFF
	 * and Color.BLACK becomes #000000.
	 */
	private static String colorToHex(int color){
		return String.format("#%06X", 0xFFFFFF & color);
	}
	
	
	
	
	/**
	 * Returns a full-width, content-height layout that centers the rectangle ad horizontally, its
	 * top margin being locationY scaled to pixels: 50 units on an 800-unit window over a 1920 px
	 * screen is 120 px.
	 */
	protected static RelativeLayout getDynamicRectangleAd(final Activity activity, int locationY){
		//Scale the position from window units to screen pixels
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		locationY = (int) ((locationY/WINDOW_HEIGHT)*displayMetrics.heightPixels);
		
		RelativeLayout mainLayout = new RelativeLayout(activity);
		LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayoutParams.topMargin = locationY;
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setLayoutParams(mainLayoutParams);
		
		mainLayout.addView(IMobileHelper.getAdRectangleView(activity));
		
		return mainLayout;
	}
}
