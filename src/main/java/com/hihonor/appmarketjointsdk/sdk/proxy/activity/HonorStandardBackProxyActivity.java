/*
 * A PluginProxyActivity for the plugin "hihonor_gcjointsdk.img" that, after the base onCreate,
 * sets the fullscreen window flag and then hides the status and navigation bars in sticky
 * immersive mode.
 */
package com.hihonor.appmarketjointsdk.sdk.proxy.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.appmarketjointsdk.androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.activity.PluginProxyActivity;

/**
 * Hihonor standard back proxy activity.
 */
public class HonorStandardBackProxyActivity extends PluginProxyActivity {
    /**
     * Uses the same tag string as HonorStandardProxyActivity, so log lines from the two classes
     * cannot be told apart by tag.
     */
    private static final String TAG = "HonorStandardProxyActivity";

    @Nullable
    @Override
    public String getPluginName() {
        return "hihonor_gcjointsdk.img";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AmJointLog.d(TAG, "onCreate:pre");
        super.onCreate(savedInstanceState);
        AmJointLog.d(TAG, "onCreate:post");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs after setFlags and after the base onCreate, so it acts on the decor view that
        // exists at this point.
        fullScreenImmersive(getWindow().getDecorView());
    }

    private void fullScreenImmersive(View decorView) {
        // With IMMERSIVE_STICKY, a swipe shows the hidden bars only for a moment, and they hide
        // again on their own.
        final int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Any exception from setSystemUiVisibility is swallowed, so the activity stays open with
        // only the window flag applied.
        try {
            decorView.setSystemUiVisibility(uiOptions);
        } catch (Exception e) {
            //no impl
        }

    }
}
