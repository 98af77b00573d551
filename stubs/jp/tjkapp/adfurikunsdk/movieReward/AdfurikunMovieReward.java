/*
 * Stand-in for the Adfurikun SDK's rewarded video. No movie is fetched: setting the state listener
 * and reload preload one at once (onStartPreload, then onPrepareSuccess). play opens a placeholder
 * dialog for the movie: its button stands for watching to the end (onFinishedPlaying), cancelling it
 * for an interrupted movie (onFailedPlaying). After a play nothing is prepared until reload.
 */
package jp.tjkapp.adfurikunsdk.movieReward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AdfurikunMovieReward {
    public interface Inf_StateListener {
        void onStartPreload(MovieRewardData data);

        void onPrepareSuccess(MovieRewardData data);

        void onFailurePreload(MovieRewardData data);
    }

    public interface Inf_ActionListener {
        void onStartPlaying(MovieRewardData data);

        void onFinishedPlaying(MovieRewardData data);

        void onFailedPlaying(MovieRewardData data);
    }

    private final Activity activity;
    private final MovieRewardData data = new MovieRewardData();
    private Inf_StateListener stateListener;
    private boolean prepared;

    public AdfurikunMovieReward(String appId, Activity activity) {
        this.activity = activity;
        data.adnetworkKey = appId;
        data.adnetworkName = "placeholder";
    }

    public void setStateListener(Inf_StateListener listener) {
        stateListener = listener;
        reload();
    }

    public void reload() {
        stateListener.onStartPreload(data);
        prepared = true;
        stateListener.onPrepareSuccess(data);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void play(final Inf_ActionListener listener) {
        prepared = false;
        listener.onStartPlaying(data);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Movie")
                .setMessage(data.adnetworkKey)
                .setPositiveButton("Watched", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onFinishedPlaying(data);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onFailedPlaying(data);
                    }
                })
                .create();
        dialog.show();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        prepared = false;
    }
}
