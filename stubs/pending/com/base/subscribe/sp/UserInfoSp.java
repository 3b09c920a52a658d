// Pending stand-in, only in the login branch: PhoneEncryptUtils names it and the subscribe module's
// prefs have not landed yet. Drop this file when com/base/subscribe/sp joins the build.
package com.base.subscribe.sp;

import kotlin.Lazy;
import kotlin.LazyKt;

public class UserInfoSp {
    public static final Lazy<UserInfoSp> instanceLazy = LazyKt.lazy(UserInfoSp::new);
}
