/*
 * Builds a transparent WebView that loads a house-ad icon page, with the network operator name
 * sent as the "career" query parameter. Links to the same host as that page load inside the
 * WebView. Links to other hosts go to an external app through ACTION_VIEW, and the WebView stays
 * on the current page. Each call recomputes the static host that the WebViewClient compares
 * against.
 */
package com.ralvevia.Advertising.Providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.zenletec.nekokudari.R;

public class HouseAdIconRowHelper 
{
	private static final String TAG = "HouseAdIconRowHelper";
	
	/**
	 * Every WebView made by getWebView reads this one static field. A later call overwrites it, so
	 * older WebViews then compare links against the newest host.
	 */
	private static String houseAdServer;
	
	@SuppressLint("SetJavaScriptEnabled")
	public static WebView getWebView(final Activity activity)
	{
		TelephonyManager tm = 
				( TelephonyManager )activity.getSystemService(Context.TELEPHONY_SERVICE);
		String carrierName = tm.getNetworkOperatorName();
		// An empty operator name becomes "other", so the query parameter always has a value.
		if( carrierName.equals("") ) {
			carrierName = "other";
		}
		
		// Uri.encode escapes the operator name. For example, "AB Mobile" becomes
		// "?career=AB%20Mobile" appended to the resource URL.
		String url = activity.getResources().getString(R.string.HouseAd_icons_url) + "?career=" + Uri.encode(carrierName);
		houseAdServer = Uri.parse(url).getHost();
		
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{ 
			    // Returning true tells the WebView the URL was handled and must not be loaded.
			    // Only same-host URLs change this to false so the WebView loads them itself.
			    boolean ret = true; 
			     
			    /* ホストが同じ場合には自動遷移は抑止する */ 
			    String host = Uri.parse(url).getHost(); 
			    if(houseAdServer.equals(host)){ /* 同じ host名の場合 */ 
			        Log.v(TAG, "Ad reloaded on url: " + url);
			        ret = false; 
			    } else { 
			        /* 違う host の場合、外部ブラウザをキック */ 
			        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
			        try {
			            activity.startActivity(intent); 
			            Log.v(TAG, "Opening a new url: " + url);
			        } catch (ActivityNotFoundException e) {
			            Log.w(TAG, "No app opens url: " + url);
			        }
			    } 
			     
			    return ret; 
			}
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// After each page load, inline JavaScript centers the body text. This relies on
				// JavaScript being enabled in the settings below.
				view.loadUrl("javascript:(function() { " +
				"document.body.style.textAlign='center';" +
				"})()");
			}
			
			});
		ViewGroup.LayoutParams paramsWeb = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		webView.setLayoutParams( paramsWeb );
		webView.loadUrl(url);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		return webView;
	}
}
