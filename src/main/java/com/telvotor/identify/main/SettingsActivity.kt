/*
 * A settings screen that lists setting rows and shows a login header, both kept in step with the
 * login state, the subscription state and the system notification permission. Toggling the push
 * row writes PayPush.notificationSwitch right away; if system notifications are off, a permission
 * dialog opens and isResumeFromDialog tells the next resume to reconcile. The cached user is
 * stored as Gson JSON under "k_u_if" in the "pay_conf" preferences, which the Huawei login path
 * writes and refreshUserUi reads. Every time the activity reaches RESUMED, two coroutines refresh
 * the user info and re-sync the push row with the real permission state.
 */
package com.telvotor.identify.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.subscribe.PaySdkManager
import com.google.gson.Gson
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.main.module.classify.ClassifyDialog
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.LoginListener
import com.tools.pay.PayPush
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import com.tools.pay.utils.ToastUtils
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.login.LoginEventListener
import com.ixrivia.pay.login.LoginManager
import com.ixrivia.pay.push.NotificationPermissionHelper
import com.ixrivia.pay.ui.SubManagerViewModel
import com.ixrivia.pay.ui.SubRenewalManagerActivity
import com.ixrivia.pay.view.ConfirmDialog
import config.IdentifyConfig
import dagger.hilt.android.AndroidEntryPoint
import databinding.SettingsBinding
import kotlinx.coroutines.launch
import app.settings.list.RadioItem
import app.settings.list.SettingsAdapter
import app.settings.list.SettingItem
import app.settings.list.TextItem
import app.config.PayUserStore
import javax.inject.Inject

/**
 * Hilt fills the injected config during super.onCreate, so config is ready by the time the resume
 * coroutines call config.putBoolean.
 */
@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {
    private lateinit var binding: SettingsBinding

    @Inject
    lateinit var config: IdentifyConfig

    /**
     * When true on a resume, it causes at most one login-success toast, and only if PaySdk reports
     * a login; it is cleared after that check either way.
     */
    var loginToastPending: Boolean = false

    /**
     * Set from onSubscribeLiveData and read only by the renewal row; it stays false until that
     * LiveData emits, so until then the row shows a toast instead of opening the screen.
     */
    private var isSubscribed = false

    /**
     * Set when the permission dialog opens and cleared by the second RESUMED collector, which then
     * turns the push switch on if permission is granted or shows a denial toast if not.
     */
    private var isResumeFromDialog = false

    /**
     * Index of the last toggled row. The default of 0 matches the push RadioItem's place in
     * dataList, and the resume collector casts dataList[selectedPosition] to RadioItem, so it must
     * always point at that row.
     */
    private var selectedPosition = 0

    private val viewModel: SubManagerViewModel by viewModels()

    /**
     * Built lazily so that getString and PayPush are read only after the activity exists; the
     * first access is the adapter creation in onCreate. The list order fixes the positions the
     * click lambdas receive, with the RadioItem at index 0.
     */
    private val dataList: MutableList<SettingItem> by lazy {
        val isPushSwitchOpen = PayPush.notificationSwitch
        mutableListOf(
            RadioItem(getString(R.string.settings_notification_push), isPushSwitchOpen) { position, checked ->
                setNotificationSwitch(position, checked)
            },
            TextItem(getString(R.string.renewal_manage), true) { _, _ ->
                if (isSubscribed) {
                    ContextCompat.startActivity(
                        this@SettingsActivity,
                        Intent(this@SettingsActivity, SubRenewalManagerActivity::class.java),
                        null
                    )
                } else {
                    ToastUtils.showToast(R.string.suboder_sub_check)
                }
            },
            TextItem(getString(R.string.logout_account), true) { _, _ ->
                logout()
            },
            TextItem(getString(R.string.privacy_policy), true) { _, _ ->
                ClassifyDialog(this).show()
            },
            TextItem(getString(R.string.about_us), false) { _, _ ->
                ReporterHelper.reportEvent("click", "about_us", "about_us")
                startActivity(Intent(this@SettingsActivity, AboutActivity::class.java))
            },
        )
    }

    /**
     * The row is marked checked and the switch is saved even while permission is missing, and the
     * dialog's callback reverts the row. Example: the user turns the row on with system
     * notifications off, so the row becomes checked, PayPush becomes true, the dialog opens and
     * isResumeFromDialog becomes true. On return without a grant, the resume collector shows true
     * && false = false.
     */
    private fun setNotificationSwitch(position: Int, checked: Boolean) {
        selectedPosition = position
        if (checked && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            NotificationPermissionHelper.showNotificationPermissionDialog(this) {
                (dataList[position] as RadioItem).checked = false
                binding.recyclerView.adapter?.notifyItemChanged(position)
            }
            isResumeFromDialog = true
        }
        val item = dataList[position] as RadioItem
        item.checked = checked
        PayPush.notificationSwitch = checked
        binding.recyclerView.adapter?.notifyItemChanged(position)
    }

    /**
     * Asks for confirmation before ending the session; without a login it only shows a toast.
     */
    private fun logout() {
        if (!PaySdk.isLogin()) {
            Toast.makeText(this, R.string.login_first, Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = ConfirmDialog(this)
        dialog.binding.message.setText(R.string.exit_hint)
        dialog.binding.cancelBtn.setText(com.tools.pay.R.string.cancel)
        dialog.binding.okBtn.setText(R.string.text_message_usetip)
        dialog.confirmCallback = { _ ->
            lifecycleScope.launch {
                // runs the activity's shared UI task on the main thread before the request
                runOnUiThread { showLoading() }
                // refreshUserInfo(null) runs after both success and failure, and hideLoading runs
                // on both branches; dismiss is called only on success.
                val isSuccess = LoginManager.userLogout()
                PayHelper.refreshUserInfo(null)
                if (isSuccess) {
                    Toast.makeText(this@SettingsActivity, R.string.exit_logout_success, Toast.LENGTH_SHORT).show()
                    refreshUserUi()
                    dialog.dismiss()
                } else {
                    Toast.makeText(this@SettingsActivity, R.string.logout_failed, Toast.LENGTH_SHORT).show()
                }
                hideLoading()
            }
            false
        }
        dialog.show()
    }

    /**
     * Unlike logout, a failed LoginManager.logout returns early after hiding the loading view, so
     * the user info is refreshed only on success.
     */
    fun showLogoutDialog() {
        val dialog = ConfirmDialog(this)
        dialog.binding.message.setText(R.string.logout_confirm)
        dialog.binding.cancelBtn.setText(com.tools.pay.R.string.cancel)
        dialog.binding.okBtn.setText(R.string.logout)
        dialog.confirmCallback = { _ ->
            lifecycleScope.launch {
                runOnUiThread { showLoading() }
                if (!LoginManager.logout()) {
                    Toast.makeText(this@SettingsActivity, R.string.sign_out_failed, Toast.LENGTH_SHORT).show()
                    hideLoading()
                    return@launch
                }
                Toast.makeText(this@SettingsActivity, R.string.sign_out_success, Toast.LENGTH_SHORT).show()
                PayHelper.refreshUserInfo(null)
                refreshUserUi()
                dialog.dismiss()
                hideLoading()
            }
            false
        }
        dialog.show()
    }

    /**
     * Builds the listener that drives the login outcomes for this screen: success syncs
     * LoginManager and the user info, then requeries the view model.
     */
    fun createLoginListener(): LoginEventListener = object : LoginEventListener() {
        override fun onLoginSuccess(type: String) {
            super.onLoginSuccess(type)
            PaySdk.onLoginSuccess()
            this@SettingsActivity.lifecycleScope.launch {
                LoginManager.login()
                PayHelper.refreshUserInfo(null)
                hideLoading()
                viewModel.queryUserInfo()
            }
        }

        override fun onLoginFailure(type: String, code: String, reason: String, msg: String) {
            super.onLoginFailure(type, code, reason, msg)
            // One-key login failures get their own toast and skip the code mapping below.
            if (type == "one_key_login") {
                ToastUtils.showToast(R.string.login_failed_one_key)
                return
            }
            // The key joins code and reason with an underscore; for example, code "401" and reason
            // "H4002" give "401_H4002". Any key not listed falls back to the generic login_failed
            // message.
            val messageRes = when ("${code}_$reason") {
                "401_H4002" -> R.string.login_error_h4002
                "-1_net_err" -> R.string.network_error
                "300_H3017" -> R.string.login_error_h3017
                else -> R.string.login_failed
            }
            ToastUtils.showToast(messageRes)
        }

        // Closes the phone login page first, then runs the forced login behind a loading view.
        override fun onLoginHuaweiLogin(type: String) {
            super.onLoginHuaweiLogin(type)
            PhoneLoginHelper.closeLoginPage()
            runOnUiThread { showLoading() }
            PaySdkManager.forceLoginHuaWeiWithoutCheckEnv(this@SettingsActivity, object : LoginListener {
                override fun onError(code: Int, messageInfo: String, message: String) {
                    hideLoading()
                    ToastUtils.showToast(R.string.login_failed)
                }

                override fun onStart() {
                    // nothing to do when the Huawei login starts
                }

                // The user is written even when it is null; Gson serializes null as the text null,
                // which refreshUserUi later reads back as no user.
                override fun onSuccess(user: User?) {
                    if (user != null) {
                        PaySdk.onLoginSuccess()
                    }
                    // PayUserStore.application must already be set. The preferences are created once
                    // and cached back into PayUserStore.
                    val applicationContext = PayUserStore.application!!.applicationContext
                    // Reuses the cached preferences or creates them once and stores them in
                    // PayUserStore, the same way refreshUserUi does.
                    val preferences = PayUserStore.payPrefs
                        ?: applicationContext.getSharedPreferences("pay_conf", Context.MODE_PRIVATE)
                            .also { PayUserStore.payPrefs = it }
                    preferences.edit().putString("k_u_if", Gson().toJson(user)).apply()
                    hideLoading()
                    viewModel.queryUserInfo()
                }
            })
        }
    }

    /**
     * Any exception while reading or parsing the cached user, including a null
     * PayUserStore.application, is caught and leaves user null, so the no-user layout is shown.
     */
    fun refreshUserUi() {
        var user: User? = null
        try {
            val gson = Gson()
            val applicationContext = PayUserStore.application!!.applicationContext
            val preferences = PayUserStore.payPrefs
                ?: applicationContext.getSharedPreferences("pay_conf", Context.MODE_PRIVATE)
                    .also { PayUserStore.payPrefs = it }
            user = gson.fromJson(preferences.getString("k_u_if", ""), User::class.java)
        } catch (_: Exception) {
        }
        // The button label follows PaySdk.isLogin alone, whatever the cached user holds.
        binding.loginButton.setText(if (PaySdk.isLogin()) R.string.logout else R.string.login)
        binding.avatar?.let { iv ->
            com.bumptech.glide.Glide.with(this).load(user?.avatar)
                .placeholder(R.drawable.avatar).error(R.drawable.avatar).into(iv)
        }
        // Three layouts result. With a nickname, the nickname and loginArea are shown. Without a
        // nickname, the label and loginArea follow the login state. With no user at all, only
        // nicknameArea is shown.
        if (user != null) {
            if (user.nickName.isNullOrBlank()) {
                val text = if (PaySdk.isLogin()) {
                    binding.loginArea?.visibility = View.VISIBLE
                    getString(R.string.logout)
                } else {
                    binding.loginArea?.visibility = View.GONE
                    getString(R.string.login)
                }
                binding.nicknameText?.text = text
            } else {
                binding.nicknameText?.text = user.nickName
                binding.loginArea?.visibility = View.VISIBLE
            }
            // only shown while there is no nickname and nobody is logged in
            binding.nicknameArea?.visibility =
                if (!user.nickName.isNullOrBlank() || PaySdk.isLogin()) View.GONE else View.VISIBLE
        } else {
            binding.nicknameArea?.visibility = View.VISIBLE
            binding.loginArea?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the adapter is set, because the dataList click lambdas
        // call binding.recyclerView.
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PayPush.notificationSwitch
        with(binding.toolbar) {
            setTitleColor(Color.BLACK)
            setTitle(getString(R.string.title_settings_page))
            applyStatusBarHeight()
        }

        // This is the first access of dataList, which builds the rows.
        binding.recyclerView.adapter = SettingsAdapter(dataList)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        binding.loginButton.setOnClickListener(LoginOrLogoutClickListener(this, this))

        // On each resume this shows the pending toast once, then refreshes the cached user, the
        // header and the view-model user info.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (loginToastPending) {
                    if (PaySdk.isLogin()) ToastUtils.showToast(R.string.login_success)
                    loginToastPending = false
                }
                PayHelper.refreshUserInfo(null)
                refreshUserUi()
                viewModel.queryUserInfo()
            }
        }

        // The observers are registered before the first queries are sent.
        viewModel.vipUserLiveData?.observe(this, LoginStateObserver(this))
        viewModel.queryUserInfo()
        viewModel.onSubscribeLiveData?.observe(this) { isOnSubscribe -> isSubscribed = isOnSubscribe!! }
        viewModel.queryIsOnSubscribe()

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val notificationsEnabled = NotificationManagerCompat.from(this@SettingsActivity).areNotificationsEnabled()
                if (isResumeFromDialog) {
                    if (!notificationsEnabled) ToastUtils.showToast(R.string.push_permission_denied)
                    else PayPush.notificationSwitch = true
                    isResumeFromDialog = false
                }
                // The row reads on only when both the app switch and the system permission are on;
                // for example, a denial gives true && false = false. That combined value is also
                // saved to config under notificationKey.
                val isPushSwitchOpen = PayPush.notificationSwitch && notificationsEnabled
                try {
                    val item = dataList[selectedPosition] as RadioItem
                    item.checked = isPushSwitchOpen
                    config.putBoolean(config.notificationKey, isPushSwitchOpen)
                    binding.recyclerView.adapter?.notifyItemChanged(selectedPosition)
                } catch (_: Throwable) {
                }
            }
        }
    }

    /**
     * Requeries the user info on every resume, in addition to the RESUMED collectors.
     */
    override fun onResume() {
        super.onResume()
        viewModel.queryUserInfo()
    }

}
