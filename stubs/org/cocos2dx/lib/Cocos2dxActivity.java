/*
 * Stand-in for the Cocos2d-x engine's activity. The engine's GL view and renderer are not rebuilt:
 * onCreate keeps the running activity in `me` and makes an empty FrameLayout, mFrameLayout, the
 * content view, where the engine would put its game view and GoPulley adds its ad layer.
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends FragmentActivity {
    protected static Cocos2dxActivity me = null;
    protected FrameLayout mFrameLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }
}
