/*
 * Wraps one Adfurikun movie-reward object kept in a static field. doOnCreate builds it from the
 * app id resource and attaches a listener that only logs preload progress, and the doOn* methods
 * pass activity lifecycle events on to it. showFullScreenAd plays the video if it is prepared.
 * When playback finishes or is cut short, the game resumes through GoPulley.continueToGame with
 * true or false, and the reward is reloaded for the next showing. doOnCreate must run before
 * showFullScreenAd or getMovieEnabled, because both use the field directly.
 */
package com.ralvevia.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.ralvevia.GoPulley.GoPulley;

import jp.zenletec.nekokudari.R;
import jp.tjkapp.adfurikunsdk.movieReward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.movieReward.MovieRewardData;

public class AdfurikunHelper {
    private static final String TAG = "AdfurikunHelper";
    /**
     * Stays null until doOnCreate runs. The lifecycle methods check for null, but the show and
     * query methods expect it to be set.
     */
    private static AdfurikunMovieReward _reward = null;

    public static void doOnCreate(final Activity activity)
    {
        _reward = new AdfurikunMovieReward(activity.getResources().getString(R.string.Adfurikun_AppId), activity);
        _reward.setStateListener(new AdfurikunMovieReward.Inf_StateListener() {

            @Override
            public void onStartPreload(MovieRewardData data) {
                // 動画のプリロード開始
                addLog("動画の事前読み込みを開始しました。" + data.adnetworkKey + ":" + data.adnetworkName);
            }

            @Override
            public void onPrepareSuccess(MovieRewardData data) {
                // 動画の準備完了
                addLog("動画の準備が完了しました。" + data.adnetworkKey + ":" + data.adnetworkName);
            }

            @Override
            public void onFailurePreload(MovieRewardData data) {
                // 動画のプリロード失敗
                addLog("動画の事前読み込みが失敗しました。" + data.adnetworkKey + ":" + data.adnetworkName);
            }
        });
    }

    public static void doOnResume()
    {
        // This guard means lifecycle callbacks that arrive before doOnCreate do nothing.
        if (_reward != null)
        {
            _reward.onResume();
        }
    }

    public static void doOnPause()
    {
        if (_reward != null)
        {
            _reward.onPause();
        }
    }

    public static void doOnDestroy()
    {
        if (_reward != null)
        {
            _reward.onDestroy();
        }
    }

    public static void showFullScreenAd(Activity activity)
    {
        // When the video is not prepared, nothing plays and continueToGame is not called, so the
        // caller gets no completion signal from this call.
        if(_reward.isPrepared()){
            addLog("動画広告の準備が完了しました。");

            _reward.play(new AdfurikunMovieReward.Inf_ActionListener() {
                @Override
                public void onStartPlaying(MovieRewardData data) {
                    // 広告が再生開始されると呼ばれます
                    addLog("動画広告の再生を開始しました。(" + data.adnetworkKey + ":" + data.adnetworkName + ")");
                }

                @Override
                public void onFinishedPlaying(MovieRewardData data) {
                    // 動画広告の再生が完了した時に呼ばれます
                    addLog("動画広告の再生が完了しました。(" + data.adnetworkKey + ":" + data.adnetworkName + ")");
                    // true reports a fully watched video. onFailedPlaying passes false for an
                    // interrupted one.
                    GoPulley.continueToGame(true);
                    // Reloads after each playback, success or failure, so a later isPrepared check
                    // can find a new video ready.
                    _reward.reload();
                    addLog("動画広告の再読み込みを開始します。");
                }

                @Override
                public void onFailedPlaying(MovieRewardData data) {
                    // 動画広告の再生が何らかの理由で途中終了すると呼ばれます
                    addLog("動画広告の再生が中断しました。(" + data.adnetworkKey + ":" + data.adnetworkName + ")");
                    GoPulley.continueToGame(false);
                    _reward.reload();
                    addLog("動画広告の再読み込みを開始します。");
                }
            });
        }	else {
            addLog("動画広告の準備中です。");
        }
    }

    public static boolean getMovieEnabled()
    {
        // isPrepared is called twice here, so the logged value and the returned value come from
        // separate calls.
        addLog("getMovieEnabled: "+ _reward.isPrepared());
        return _reward.isPrepared();
    }

    private static void addLog(String msg){
        Log.v(TAG, msg);
    }
}
