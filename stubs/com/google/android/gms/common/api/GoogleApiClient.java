/*
 * Stand-in for Google Play services' client. No Google service is reached: connecting signs a
 * local player in whenever the device has a network, and fails with NETWORK_ERROR when it has none.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private final Context context;
    private boolean connected;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    public ConnectionResult blockingConnect() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        return new ConnectionResult(connected ? ConnectionResult.SUCCESS : ConnectionResult.NETWORK_ERROR);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
