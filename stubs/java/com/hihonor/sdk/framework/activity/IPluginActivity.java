// Stand-in for the Honor plugin framework's plugin-activity interface.
package com.hihonor.sdk.framework.activity;

public interface IPluginActivity {
}
