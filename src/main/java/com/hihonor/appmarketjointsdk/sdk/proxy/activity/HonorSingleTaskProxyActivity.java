/*
 * A PluginProxyActivity that gives its base class the plugin name "hihonor_gcjointsdk.img" and,
 * once the base onCreate has run, sets the window to fullscreen. Debug logs placed before and
 * after super.onCreate mark that step.
 */
package com.hihonor.appmarketjointsdk.sdk.proxy.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.hihonor.appmarketjointsdk.androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.activity.PluginProxyActivity;

/**
 * Hihonor single task proxy activity.
 */
public class HonorSingleTaskProxyActivity extends PluginProxyActivity {
    private static final String TAG = "HonorSingleTaskProxyActivity";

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

        // Set after super.onCreate, so the flag goes on the window as the base class left it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
