package com.ralvevia.Advertising;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import jp.zenletec.nekokudari.R;

/**
 * The app's ad configuration: one JSON object read from ralvevia_json_url, its keys named after
 * the getters. Each getter gives the last loaded value, or "" before any load and for a missing
 * key. A failed load is only logged and keeps the values as they were.
 */
public class CheckSplRalveviaJson {
	private static final String TAG = "CheckSplRalveviaJson";
	private static volatile JSONObject config = new JSONObject();

	/**
	 * Loads the configuration again on a background thread.
	 */
	public static void doOnCreate(Activity activity) {
		final String url = activity.getResources().getString(R.string.ralvevia_json_url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
					in.close();
					config = new JSONObject(out.toString("UTF-8"));
				} catch (Exception e) {
					Log.w(TAG, "load failed: " + url, e);
				}
			}
		}).start();
	}

	public static String getAdIconTypeJp() {
		return config.optString("adIconTypeJp", "");
	}

	public static String getAdBannerTypeEn() {
		return config.optString("adBannerTypeEn", "");
	}

	public static String getAdInterstatialTypeJp() {
		return config.optString("adInterstatialTypeJp", "");
	}

	public static String getAdInterstatialTypeEn() {
		return config.optString("adInterstatialTypeEn", "");
	}

	public static String getRalveviaAppUrl() {
		return config.optString("ralveviaAppUrl", "");
	}

	public static String getRalveviaAdUrl() {
		return config.optString("ralveviaAdUrl", "");
	}
}
