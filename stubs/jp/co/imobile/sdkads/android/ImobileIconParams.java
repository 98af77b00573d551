/*
 * Stand-in for the i-mobile ad SDK's icon settings; ImobileSdkAd's icon placeholder shows the number
 * and size of the icons, and draws no titles.
 */
package jp.co.imobile.sdkads.android;

public class ImobileIconParams {
    int iconNumber = 1;
    int iconSize = 57;

    public void setIconNumber(int iconNumber) {
        this.iconNumber = iconNumber;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setIconTitleEnable(boolean iconTitleEnable) {
    }

    public void setIconTitleFontColor(String iconTitleFontColor) {
    }
}
