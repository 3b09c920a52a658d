/*
 * Holds the styling for a one-key login screen and its second confirmation dialog as one mutable
 * value. Colors are hex strings, and images and backgrounds are plain name strings rather than
 * resource IDs. Every text, protocol name and Drawable has no default and must be supplied.
 */
package app.login.ui

import android.graphics.drawable.Drawable

/**
 * Required parameters sit between defaulted ones, so callers in practice need named arguments.
 */
data class OneKeyUiBean(
    var phoneNumberColor: String = "#303233",
    var phoneAuthColor: String = "#808080",
    var selectedIconPath: String = "ic_one_key_login_selected",
    var unselectedIconPath: String = "ic_one_key_login_unselect",
    var userProtocolName: String,
    var privacyProtocolName: String,
    var protocolContentColor: String = "#808080",
    var protocolColor: String = "#2782FF",
    var loginBtnColorBackgroundFilePath: String = "shape_one_key_login_btn_normal",
    var loginBtnText: String,
    var loginBtnTextColor: String = "#FFFFFF",
    var smsLoginContentText: String,
    var smsLoginContentColor: String = "#808080",
    var smsIcon: Drawable,
    var secondDialogTitleText: String,

    var secondDialogTitleColor: String = "#000000",

    var secondDialogContentColor: String = "#000000",
    var secondDialogBtnDoneText: String,
    var secondDialogBtnDoneTextColor: String = "#FFFFFF",
    var secondDialogBtnDoneBackgroundFilePath: String = "shape_second_dialog_done_btn",
    var secondDialogBtnCancelBackground: Drawable,
    var secondDialogBtnCancelText: String,
    var secondDialogBtnCancelTextColor: String = "#999999"
)
