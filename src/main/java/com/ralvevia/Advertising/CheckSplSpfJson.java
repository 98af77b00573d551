package com.ralvevia.Advertising;

/**
 * Splash ad settings. Nothing loads them, so the frequency stays at its default: the count from
 * which SplashAdManager.showOptionalAd shows an ad.
 */
public class CheckSplSpfJson {
	private static final int AD_SPLASH_FREQUENCY = 5;

	public static int getAdSplashFrequency() {
		return AD_SPLASH_FREQUENCY;
	}
}
