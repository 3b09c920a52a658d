// Stand-in for the Honor plugin framework's resources-loader interface.
package com.hihonor.sdk.framework.resoures;

import android.content.Context;
import android.content.res.Resources;

public interface IResoucesLoader {
    void loadResources(Context context, Resources resources, String path);
}
