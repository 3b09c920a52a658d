// Stand-in for the Honor plugin framework's resolver of a plugin image's package name. The
// joint-SDK plugin's classes and resources are served by the host app here.
package plugin;

import android.content.Context;

public final class PluginPackageResolver {
    public static String resolvePackageName(Context context, String pluginName) {
        return context.getPackageName();
    }
}
