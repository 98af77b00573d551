/*
 * Stand-in for the DirectTap ad SDK. Starter only records the start; FinishScreen opens a plain
 * exit dialog: its exit button finishes the activity, its cancel button only closes the dialog.
 */
package com.directtap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class DirectTap {
    private static final String TAG = "DirectTap";

    public static class Starter {
        private final String appCode;
        private int orientation;

        public Starter(Activity activity, String appCode) {
            this.appCode = appCode;
        }

        public Starter setFullScreenOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public void start() {
            Log.i(TAG, "start " + appCode + " orientation " + orientation);
        }
    }

    public static class FinishScreen {
        private final Activity activity;

        public FinishScreen(Activity activity) {
            this.activity = activity;
        }

        public FinishScreen setNoWait(boolean noWait) {
            return this;
        }

        public void show() {
            new AlertDialog.Builder(activity)
                    .setMessage("Exit?")
                    .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }
}
