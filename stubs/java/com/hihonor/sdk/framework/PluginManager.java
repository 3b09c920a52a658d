// Stand-in for the Honor plugin framework. The joint-SDK plugin's classes are on the app's own
// class path here; "installing" it succeeds only when the Honor app-market app (which the plugin
// talks to) is present.
package com.hihonor.sdk.framework;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PluginManager {

    public static int installPlugin(Context context, String pluginName, String versionedName, boolean force) {
        ContentProviderClient client = context.getContentResolver()
                .acquireContentProviderClient("com.hihonor.appmarket.jointsdk");
        if (client == null) return 0;
        client.close();
        return 1;
    }

    public static ClassLoader getClassLoader(Context context, String pluginName) {
        return PluginManager.class.getClassLoader();
    }

    public static PackageInfo getOrCreatePkgInfo(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, 0);
    }

    public static void loadResource(Context context, String pluginName) {
    }
}
