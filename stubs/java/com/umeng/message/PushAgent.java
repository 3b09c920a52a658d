// Stand-in for the Umeng push SDK (com.umeng.message), whose current API is not served by the registry.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;

/**
 * No push channel exists here: registration fails, enable/disable only keep the switch.
 */
public class PushAgent {
    /** Umeng's common library takes a push SDK that declares this field for a current one (6.2.0 on). */
    private static final boolean isZyb = true;
    private static PushAgent instance;
    private final Context context;
    private UmengNotificationClickHandler notificationClickHandler;
    private UmengMessageHandler messageHandler;
    private boolean enabled = true;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    /** Counts the app's start for push statistics; there are none here. */
    public void onAppStart() {
    }

    public void setPackageListenerEnable(boolean enable) {
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "no push service");
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void enable(UPushSettingCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(UPushSettingCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
