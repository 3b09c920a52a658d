/*
 * Twelve style constants, ASCII-ordered so every capitalised name precedes bottomSheetStyleWrapper
 * and roundedCornerStyle, with values rising from 2131951626 to 2131952765 with gaps;
 * Theme_AppCompat_Translucent precedes its _Splash variant because a prefix sorts first.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$style {
    public static final int AppTheme = 2131951626;
    public static final int BottomSheetDialog = 2131951901;
    public static final int CommonDialogAnim = 2131951907;
    public static final int CustomDialog = 2131951908;
    public static final int FullScreenDialogStyle = 2131951912;
    public static final int PermissionXDefaultDialog = 2131951941;
    public static final int TapPopupAnimation = 2131952035;
    public static final int Theme_AppCompat_Translucent = 2131952178;
    public static final int Theme_AppCompat_Translucent_Splash = 2131952179;
    public static final int Theme_CustomDialog = 2131952180;
    public static final int bottomSheetStyleWrapper = 2131952757;
    public static final int roundedCornerStyle = 2131952765;

    private R$style() {
    }
}
