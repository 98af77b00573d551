/*
 * Stand-in for the i-mobile ad SDK. No ads are fetched: a spot shows only once it is registered and
 * started, a full-screen spot as a placeholder dialog naming the spot, an inline spot as a
 * placeholder view (a solid colour with the spot id as its text). stopAll and startAll pause and
 * resume the started spots.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImobileSdkAd {
    private static final Set<String> registered = new HashSet<String>();
    private static final Set<String> started = new HashSet<String>();
    private static final Set<String> stopped = new HashSet<String>();
    private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<String, ImobileSdkAdListener>();

    /**
     * publisherId and mediaId are ignored here; the i-mobile SDK uses them with the spot id to
     * request ads.
     */
    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        registered.add(spotId);
    }

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        registered.add(spotId);
    }

    public static void start(String spotId) {
        if (registered.contains(spotId)) {
            started.add(spotId);
            // onAdReadyCompleted fires at once here, where the i-mobile SDK calls it only after an
            // ad has been fetched.
            listenerOf(spotId).onAdReadyCompleted();
        }
    }

    public static void stopAll() {
        stopped.addAll(started);
        started.clear();
    }

    public static void startAll() {
        started.addAll(stopped);
        stopped.clear();
    }

    public static void activityDestory() {
        registered.clear();
        started.clear();
        stopped.clear();
        listeners.clear();
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        listeners.put(spotId, listener);
    }

    public static boolean isShowAd(String spotId) {
        return started.contains(spotId);
    }

    public static void showAd(Activity activity, String spotId) {
        showFullScreen(activity, spotId, listenerOf(spotId));
    }

    public static void showAdForce(Activity activity, String spotId, ImobileSdkAdListener listener) {
        showFullScreen(activity, spotId, listener);
    }

    public static void showAd(Activity activity, String spotId, ViewGroup container) {
        showInline(activity, spotId, container, Color.DKGRAY, spotId);
    }

    public static void showAd(Activity activity, String spotId, ViewGroup container, boolean sizeAdjust) {
        showInline(activity, spotId, container, Color.BLUE, spotId);
    }

    public static void showAd(Activity activity, String spotId, ViewGroup container, ImobileIconParams params) {
        showInline(activity, spotId, container, 0xFF006400,
                spotId + " (" + params.iconNumber + " x " + params.iconSize + ")");
    }

    /** Places the spot with its bottom-left corner at x, y of the activity's window. */
    public static void showAd(Activity activity, String spotId, int x, int y, boolean sizeAdjust, boolean keepAspect) {
        FrameLayout window = (FrameLayout) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        params.leftMargin = x;
        params.bottomMargin = activity.getWindowManager().getDefaultDisplay().getHeight() - y;
        View view = showInline(activity, spotId, window, Color.BLUE, spotId);
        if (view != null) {
            view.setLayoutParams(params);
        }
    }

    private static ImobileSdkAdListener listenerOf(String spotId) {
        ImobileSdkAdListener listener = listeners.get(spotId);
        return listener != null ? listener : new ImobileSdkAdListener();
    }

    private static boolean ready(String spotId, ImobileSdkAdListener listener) {
        if (!started.contains(spotId)) {
            listener.onFailed(FailNotificationReason.SPOT_NOT_STARTED);
            return false;
        }
        return true;
    }

    private static void showFullScreen(Activity activity, String spotId, final ImobileSdkAdListener listener) {
        if (!ready(spotId, listener)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage(spotId)
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdCloseCompleted();
            }
        });
        dialog.show();
        listener.onAdShowCompleted();
    }

    private static View showInline(Activity activity, String spotId, ViewGroup container, int colour, String text) {
        ImobileSdkAdListener listener = listenerOf(spotId);
        if (!ready(spotId, listener)) {
            return null;
        }
        TextView view = new TextView(activity);
        view.setBackgroundColor(colour);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        view.setTag(spotId);
        container.addView(view);
        listener.onAdShowCompleted();
        return view;
    }
}
