// Stand-in for the Honor plugin framework's host activity for plugin screens: it only shows an
// empty window, since the plugin's screens are not present.
package com.hihonor.sdk.framework.activity;

import android.app.Activity;

public abstract class PluginProxyActivity extends Activity {
    public abstract String getPluginName();
}
