// Pending stand-in, only in the login branch: UiUtils names it and the subscribe module has not
// landed yet. Drop this file when com/base/subscribe joins the build.
package com.base.subscribe;

import android.content.Context;

public final class SubInitManager {
    public static Context appContext;
}
