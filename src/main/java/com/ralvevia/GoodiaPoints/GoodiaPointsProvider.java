/*
 * Exposes a single stored points value to other apps through a content URI backed by
 * GoodiaPointsSQLite. query returns the row whose key is goodiapoints. update decodes an incoming
 * encoded value, clamps it to 0–9999 and writes it back to that same row as plain decimal text.
 * onCreate must have run first so the database helper exists; delete and insert change nothing.
 */
package com.ralvevia.GoodiaPoints;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class GoodiaPointsProvider extends ContentProvider{
	// アプリ名
	private static final String appName = "GoPulley";
	// ContentProvider名 (content://に続く文字列)
	private static final String authority = "jp.co.goodia.GoPulley.GoodiaPoints.provider";
	private static final String uri = "content://" + authority + "/goodiapoints";
	// Content Uri
	public static final Uri CONTENT_URI = Uri.parse( uri );
	public static final String SELECTION = null;
	public static final String SELECTION_ARGS[] = null;
	public static final String SORT_ORDER = null;
	private static int GOODIAPOINT_ID = 1;
	/**
	 * Maps only the goodiapoints path under the authority to GOODIAPOINT_ID. Any other URI yields
	 * NO_MATCH, so query returns null and update returns 0 for it.
	 */
	private static final UriMatcher uriMatcher;

	/**
	 * UriMatcher
	 */
	static{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, "goodiapoints", GOODIAPOINT_ID);
	}

	private String TAG = "GoodiaPointsProvider";
	private GoodiaPointsSQLite db = null;

	/**
	 * onCreate()
	 */
	@Override
	public boolean onCreate(){
		Log.v(TAG, "onCreate");
		// データベース作成
		db = new GoodiaPointsSQLite(getContext());

		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
		Log.v(TAG, "query()");
		Cursor c = null;
		// UriMatcher判定
		if(uriMatcher.match(uri) == GOODIAPOINT_ID){
			String where = "key='goodiapoints'";
			c = db.getWritableDatabase().query(
				"goodiapoints",
				GoodiaPointsSQLite.PROJECTION_GOODIAPOINTS,
				where, null,
				null, null, null
			);
		}

		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs){
		Log.v(TAG, "update()");
		int count = 0;
		// update用
		// テキスト復号
		String text = GoodiaPointsCrypto.decode(appName, values.getAsString("value"));
		// Throws NumberFormatException if the decoded text is not a decimal integer, and this
		// happens before the URI is checked.
		int points = Integer.parseInt(text);
		// 0〜9999の範囲に制限
		points = limitedGoodiaPoints(points);
		// 制限適用後の値で別インスタンスを用意する
		ContentValues finalValues = new ContentValues();
		finalValues.put("value", ""+points);

		// UriMatcher判定
		if(uriMatcher.match(uri) == GOODIAPOINT_ID){
			String where = "key='goodiapoints'";
			// データ更新
			count = db.getWritableDatabase().update("goodiapoints", finalValues, where, null);
		}

		return count;
	}

	/**
	 * 削除
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs){
		Log.v(TAG, "delete()");
		return 0;
	}

	@Override
	public String getType(Uri uri){
		Log.v(TAG, "getType()");
		// MIMEタイプ
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values){
		Log.v(TAG, "insert()");
		// 新しいレコード挿入時に対応する個所
		return null;
	}

	/**
	 * GoodiaPointsを0〜9999の範囲に制限する
	 * @param points
	 * @return
	 */
	private int limitedGoodiaPoints(int points){
		if(points >= 9999){
			points = 9999;
		}else if(points <= 0){
			points = 0;
		}
		return points;
	}
}
