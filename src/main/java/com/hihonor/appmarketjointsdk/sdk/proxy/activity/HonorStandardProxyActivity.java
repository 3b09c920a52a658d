/*
 * A PluginProxyActivity that only names the plugin "hihonor_gcjointsdk.img" for its base class and
 * wraps the base onCreate in debug logs. Unlike the other proxy activities here, it changes no
 * window flags.
 */
package com.hihonor.appmarketjointsdk.sdk.proxy.activity;

import android.os.Bundle;

import com.hihonor.appmarketjointsdk.androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.activity.PluginProxyActivity;

/**
 * Hihonor standard proxy activity.
 */
public class HonorStandardProxyActivity extends PluginProxyActivity {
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

    }

}
