/*
 * Reads login-page styling from the theme style named by
 * OneKeyLoginUtil.accelerateState.styleResId into styleConfig, and opens protocol pages in a web
 * screen. All the styling happens once, during construction. Declarations run top to bottom, so
 * context and styleConfig are set before the init block uses them, and the state flags below are
 * set only after it. Each style attribute that is present overwrites one config field, and an
 * absent one leaves its field as it was.
 */
package app.login.ui

import android.app.Activity
import android.os.Bundle
import com.callaren.phonelogin.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import app.subscribe.ui.PayReportUtils
import app.subscribe.ui.WebPageLauncher
import phonelogin.OneKeyLoginUtil

/**
 * activity supplies the theme read during construction and is the context passed to
 * WebPageLauncher; authHelper is stored but not read in this class.
 */
class LoginPageConfigLoader(@JvmField val activity: Activity, @JvmField val authHelper: PhoneNumberAuthHelper) {

    /**
     * Builds the title by deleting every occurrence of both protocol symbol strings from name, not
     * only those at its ends; a name holding neither symbol is used unchanged.
     */
    fun openProtocolPage(url: String, name: String) {
        val title =
            name.replace(PayReportUtils.getPhoneLoginString(R.string.str_pl_left_protocol_symbol), "")
                .replace(PayReportUtils.getPhoneLoginString(R.string.str_pl_right_protocol_symbol), "")
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", title)
        // The launch runs on a newly created thread, so this method returns before it happens and
        // passes no result or error back to the caller.
        Thread {
            WebPageLauncher.start(activity, bundle)
        }.start()
    }

    /**
     * Application context, which lives as long as the process rather than the activity.
     */
    private val context = activity.applicationContext
    /**
     * Holds the object that OneKeyLoginUtil.uiConfig gives at construction; every assignment in
     * init is made on that object, so any other holder of the same object sees the styled values.
     */
    val styleConfig = OneKeyLoginUtil.uiConfig

    init {
        // -1 means no style was chosen: the block is skipped and styleConfig keeps its current
        // values. A null theme makes typedArray null, and then nothing is read.
        if (OneKeyLoginUtil.accelerateState.styleResId != -1) {
            val typedArray = activity.theme?.obtainStyledAttributes(
                OneKeyLoginUtil.accelerateState.styleResId,
                R.styleable.pl_oneKey_login_attr
            )
            // Inside each nested let, it is the attribute value and hides the outer it, which is
            // the TypedArray. Colors and file paths are read as strings; only the SMS icon and the
            // cancel-button background are read as Drawables. A null result, as for an attribute
            // the style does not set, skips that assignment.
            typedArray?.let {
                //手机号码颜色
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_number_color)?.let {
                    styleConfig.phoneNumberColor = it
                }

                //运营商颜色
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_auth_color)?.let {
                    styleConfig.phoneAuthColor = it
                }

                //选中时的icon
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_selected_icon_file_path)?.let {
                    styleConfig.selectedIconPath = it
                }

                //未选中时的icon
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_unselect_icon_file_path)?.let {
                    styleConfig.unselectedIconPath = it
                }

                //用户协议名称
                it.getString(R.styleable.pl_oneKey_login_attr_pl_user_protocol_name)?.let {
                    styleConfig.userProtocolName = it
                }

                //隐私协议名称
                it.getString(R.styleable.pl_oneKey_login_attr_pl_privacy_protocol_name)?.let {
                    styleConfig.privacyProtocolName = it
                }

                //协议内容颜色
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_content_color)?.let {
                    styleConfig.protocolContentColor = it
                }

                //协议颜色
                it.getString(R.styleable.pl_oneKey_login_attr_pl_protocol_color)?.let {
                    styleConfig.protocolColor = it
                }
                //登录按钮背景
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_background_file_path)?.let {
                    styleConfig.loginBtnColorBackgroundFilePath = it
                }

                //登录按钮文字内容
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text)?.let {
                    styleConfig.loginBtnText = it
                }

                //登录按钮文字颜色
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text_color)?.let {
                    styleConfig.loginBtnTextColor = it
                }

                //短信登录文字内容
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_text)?.let {
                    styleConfig.smsLoginContentText = it
                }

                //短信登录文字颜色
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_color)?.let {
                    styleConfig.smsLoginContentColor = it
                }

                //短信登录图标
                it.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_icon)?.let {
                    styleConfig.smsIcon = it
                }

                //弹窗标题文字
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_text)?.let {
                    styleConfig.secondDialogTitleText = it
                }

                //弹窗标题文字颜色
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_color)?.let {
                    styleConfig.secondDialogTitleColor = it
                }

                //弹窗内容文字颜色
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_content_color)?.let {
                    styleConfig.secondDialogContentColor = it
                }

                //弹窗确定按钮名称
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text)?.let {
                    styleConfig.secondDialogBtnDoneText = it
                }

                //弹窗确定按钮文字颜色
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text_color)?.let {
                    styleConfig.secondDialogBtnDoneTextColor = it
                }

                //弹窗确定按钮背景图
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_background_file_path)
                    ?.let {
                        styleConfig.secondDialogBtnDoneBackgroundFilePath = it
                    }

                //弹窗取消按钮背景图
                it.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_background)
                    ?.let {
                        styleConfig.secondDialogBtnCancelBackground = it
                    }
                //弹窗取消按钮名称
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text)?.let {
                    styleConfig.secondDialogBtnCancelText = it
                }
                //弹窗取消按钮文字颜色值
                it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text_color)
                    ?.let {
                        styleConfig.secondDialogBtnCancelTextColor = it
                    }
            }
            // Recycle follows the last read; nothing may read from the array after this.
            typedArray?.recycle()
        }
    }

    /**
     * These state flags start false for each loader instance and are never set here: the one-key
     * login (PhoneLoginHelper) sets them. defaultFlag: the Huawei entry asks for the agreement first.
     */
    @JvmField var isShowing = false
    @JvmField var isInitialized = false
    @JvmField var isAgreed = false
    @JvmField var isChecked = false
    @JvmField var isLoading = false
    @JvmField var defaultFlag = false

}
