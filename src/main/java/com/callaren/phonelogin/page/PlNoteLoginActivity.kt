/*
 * Shows a phone-login screen as a bottom panel that slides up over a dimmed or transparent
 * backdrop, choosing the normal layout or the no-SMS layout from PhoneLoginHelper.mNoSmsLogin.
 * onCreate makes the window draw edge to edge, adds the activity to
 * SharedLoginPages.activeLoginPages, sets the chosen layout and adds an argument to the navigation
 * graph, and onDestroy removes the activity from that list again. finish slides the panel down
 * before the activity actually closes. The flag must not change between onCreate and finish, or
 * finish would inflate and animate the layout that was never shown.
 */
package com.callaren.phonelogin.page

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import app.login.ui.AnimationEndForwarder
import app.login.ui.AnimationEndListener
import app.login.ui.LogUtil
import app.login.ui.NormalLoginBinding
import app.login.ui.NoSmsBinding
import app.login.ui.SharedLoginPages
import app.subscribe.ui.ChannelUtil as KeyboardUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlPageListener
import phone.login.FinishActivityAction
import phone.login.NoSmsLayoutInflater
import phone.login.NoteLoginLayoutInflater

class PlNoteLoginActivity : AppCompatActivity(), PlPageListener, Bean {

    companion object {
        /**
         * 适配阿里Pl是否显示一键登录
         * */
        const val STATE_EXTRA = "is_show_ali_login"

        /**
         * 适配阿里Pl登录页面弹出类型
         * */
        const val STATE_EXTRA_OPEN_TYPE = "open_type"

        /**
         * Name of the argument added to the navigation graph; its default is a bundle holding the
         * STATE_EXTRA key in the normal flow and an empty bundle in the no-SMS flow.
         */
        const val TYPE_EXTRA = "type_extra"
    }

    /**
     * Each binding is inflated on first access, so normally only the layout picked in onCreate is
     * ever built.
     */
    private val normalBindingLazy: Lazy<NormalLoginBinding> = lazy(NoteLoginLayoutInflater(this))
    private val noSmsBindingLazy: Lazy<NoSmsBinding> = lazy(NoSmsLayoutInflater(this))

    /**
     * Finishing is handed to finishAction through the animation listener rather than done here, so
     * the panel first slides down by its own height over 200 ms.
     */
    override fun finish() {
        val finishAction = FinishActivityAction(this)
        if (PhoneLoginHelper.mNoSmsLogin) {
            noSmsBindingLazy.value.panel.animate()
                .translationY(noSmsBindingLazy.value.panel.height.toFloat())
                .setListener(AnimationEndListener(finishAction))
                .setDuration(200).start()
        } else {
            normalBindingLazy.value.panel.animate()
                .translationY(normalBindingLazy.value.panel.height.toFloat())
                .setListener(AnimationEndForwarder(finishAction))
                .setDuration(200).start()
        }
    }

    /**
     * Goes straight to AppCompatActivity.finish, skipping the slide-down override.
     */
    internal fun finishNow() = super.finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Disabling the window transition before super.onCreate leaves the panel slide as the only
        // visible entry animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        window.apply {
            // draw behind a transparent status bar with dark status bar icons
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            statusBarColor = Color.TRANSPARENT
        }

        val activePages = SharedLoginPages.activeLoginPages
        LogUtil.log("PhoneLoginHelper", "register:" + activePages.contains(this))
        // The contains check keeps this page in the shared list at most once.
        if (!activePages.contains(this)) {
            activePages.add(this)
        }

        if (PhoneLoginHelper.mNoSmsLogin) {
            setContentView(noSmsBindingLazy.value.root)
            setupNoSmsNavigation()
        } else {
            setContentView(normalBindingLazy.value.root)
            setupNavigation()
        }
    }

    private fun setupNavigation() {
        val isShow = intent.getBooleanExtra(STATE_EXTRA, false);
        // A missing open type falls back to "dire_open"; only "one_login_open" gives a transparent
        // backdrop, and any other value gets color_b3000000.
        var openType = intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open"
        LogUtil.log("PhoneLoginHelper", "openType:${openType}")
        // Only the normal flow reports onOpen; the no-SMS setup never calls the callback, and a
        // null callback skips the call.
        PhoneLoginHelper.mPlCallback?.onOpen(openType)
        normalBindingLazy.value.background.setBackgroundColor(
            if (openType == "one_login_open") Color.TRANSPARENT
            else ContextCompat.getColor(this, R.color.color_b3000000)
        )
        (supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment).navController.graph.addArgument(
            TYPE_EXTRA,
            NavArgument.Builder().setDefaultValue(bundleOf("is_show_ali_login" to isShow)).build()
        )
        // Posting waits until the panel is laid out, so its height is known; run directly in
        // onCreate, the height would still be 0 and the panel would not start below the screen.
        normalBindingLazy.value.panel.post {
            slideInPanel(this)
        }
    }

    private fun setupNoSmsNavigation() {
        var openType = intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open"
        LogUtil.log("PhoneLoginHelper", "openType:${openType}")
        noSmsBindingLazy.value.background.setBackgroundColor(
            if (openType == "one_login_open") Color.TRANSPARENT
            else ContextCompat.getColor(this, R.color.color_b3000000)
        )
        (supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment).navController.graph.addArgument(
            TYPE_EXTRA,
            NavArgument.Builder().setDefaultValue(bundleOf()).build()
        )
        noSmsBindingLazy.value.panel.post {
            slideInNoSmsPanel(this)
        }
    }

    private fun slideInPanel(activity: PlNoteLoginActivity) {
        activity.normalBindingLazy.value.panel.apply {
            // The panel starts one full height below its resting place, so a 600 px panel begins
            // 600 px down and moves to 0 over 200 ms.
            translationY = activity.normalBindingLazy.value.panel.height.toFloat()
            alpha = 1f

            // 动画：从 translationY 到 0
            animate()?.translationY(0f)
                ?.setDuration(200)
                ?.start()
        }
    }

    private fun slideInNoSmsPanel(activity: PlNoteLoginActivity) {
        activity.noSmsBindingLazy.value.panel.apply {
            translationY = activity.noSmsBindingLazy.value.panel.height.toFloat()
            alpha = 1f

            // 动画：从 translationY 到 0
            animate()?.translationY(0f)
                ?.setDuration(200)
                ?.start()
        }
    }

    override fun onDestroy() {
        //移除键盘监听
        KeyboardUtils.removeKeyboardListener(window)
        // This undoes the registration in onCreate, so a destroyed page does not stay in the
        // shared list.
        val activePages = SharedLoginPages.activeLoginPages
        LogUtil.log("PhoneLoginHelper", "unRegister:" + activePages.contains(this))
        if (activePages.contains(this)) {
            activePages.remove(this)
        }
        super.onDestroy()
    }

    /**
     * A page-listener event closes the screen through the animated finish instead of closing it at
     * once.
     */
    override fun onListener() {
        finish()
    }
}
