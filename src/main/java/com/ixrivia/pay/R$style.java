/*
 * Holds integer IDs for style and theme resources. They are passed to Dialog constructors,
 * Context.setTheme, ContextThemeWrapper or Window.setWindowAnimations so that the attributes
 * defined in each style apply.
 */
package com.ixrivia.pay;

public final class R$style {
    public static final int BottomSheetDialog = 2131951901;
    public static final int CommonDialogAnim = 2131951907;
    public static final int CustomDialog = 2131951908;
    public static final int CustomLoginWarnDialogStyle = 2131951909;
    public static final int CustomSubStyle = 2131951910;
    public static final int HWLoginPageStyle = 2131951913;
    public static final int HonorLoginPageStyle = 2131951914;
    public static final int LoginParentStyle = 2131951916;
    public static final int PayTheme = 2131951940;
    public static final int PermissionXDefaultDialog = 2131951941;
    /**
     * A style named with dots in XML, such as Theme.CustomDialog, appears here with underscores,
     * since dots are not allowed in Java identifiers.
     */
    public static final int Theme_CustomDialog = 2131952180;
    public static final int bottomSheetStyleWrapper = 2131952757;
    public static final int dialogStyle = 2131952759;
    public static final int roundedCornerStyle = 2131952765;
    public static final int show_bottom_in_out = 2131952766;

    /**
     * The private constructor stops instantiation, because the class only carries constants.
     */
    private R$style() {
    }
}
