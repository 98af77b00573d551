/*
 * Opens Android view and share intents for the game. launchUrl views a URL in whatever app handles
 * it. launchTwitter and shareToSNS build a plain-text score message from resource strings and hand
 * it to any app accepting ACTION_SEND.
 */
package com.ralvevia.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import jp.zenletec.nekokudari.R;

public class ShareUtils {
	private static final String TAG = "ShareUtils";

	/**
	 * ユーザーの標準ブラウザでURLにアクセスします。
	 *
	 * @param uri
	 *        アクセスするURL
	 */
	public static void launchUrl(Activity act, String uri) {
		Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
		act.startActivity(i);
	}

	/**
	 * ユーザーがTwitter等にスコアを投稿する事が可能です。
	 *
	 * scene が1ならベストスコア、それ以外は通常スコアとして投稿します。
	 *
	 * @param scene
	 * @param score
	 */
	public static void launchTwitter(Activity act, int scene, long score, String rank) {
		Log.v(TAG, "launchTwitter()");

		// アプリ名とゲームモジュールを取得
		String strAppName = act.getResources().getString(R.string.app_name);
		// Spaces are removed so the app name works as a single hashtag, e.g. "Cat Run" becomes
		// "#CatRun".
		strAppName = strAppName.replaceAll(" ", "");
		String strGame = act.getResources().getString(R.string.share_utils_android_game);

		// ツイートする文字とめっせーじ
		String strMessage = "";
		String shareScore = "";

		// ハイスコアか、通常投稿か
		if (scene == 1) {
			shareScore = act.getResources().getString(R.string.share_utils_best_score);
		} else {
			shareScore = act.getResources().getString(R.string.share_utils_score);
		}

		// URL固定にする
		strMessage = shareScore + " [" + score + "]"+ rank +"！ \n"
						+ act.getResources().getString(R.string.app_name) + strGame + "\n"
						+ act.getResources().getString(R.string.share_utils_android_url) + "\n"
						+ "#" + strAppName;

		try {
			// 共有用のテキストを作成
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, strMessage);
			// Intentを起動
			act.startActivity(sharingIntent);
		} catch (Exception e) {
			Log.d(TAG, "Twitter起動失敗 Error");
		}
	}


	/**
	 * ユーザーがTwitter,Facebook等に以下のフォーマットで投稿する事が可能です。
	 *
	 * I just scored [スコア] in #[アプリ名] [Google PlayのURL]
	 *
	 * @param score
	 */
	@Deprecated
	public static void shareToSNS(Activity act, long score, String rank) {
		// アプリ名
		String strAppName = act.getResources().getString(R.string.app_name);
		strAppName = strAppName.replaceAll(" ", "");
		String strMessage = "";


		// メッセージ
		strMessage = "I just scored " + score +" in #" + strAppName
					+ " https://play.google.com/store/apps/details?id=" + act.getPackageName();

		try {
			// 共有用のテキストを作成
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, strMessage);
			// Intentを起動
			act.startActivity(sharingIntent);
		} catch (Exception e) {
			Log.d("Twitter起動失敗", "Error");
		}
	}

}
