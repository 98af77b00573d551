/*
 * Stand-in for the i-mobile ad SDK's failure reason, handed to ImobileSdkAdListener.onFailed.
 */
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    /** The spot was shown before it was registered and started. */
    SPOT_NOT_STARTED
}
