/*
 * Shows the membership features page and its user area. onCreate reads the source from the
 * arguments, onCreateView inflates the binding, and onViewCreated reports pay_show and wires the
 * clicks, so viewBinding must exist before initView runs. Every onResume fetches the user info
 * again through UserManager, with a UserInfoUpdater bound to this fragment. Clicking the user area
 * leads toward login only for users who are not logged in.
 */
package com.base.subscribe.module.product

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.sub.LoginAction
import app.sub.UserInfoUpdater
import com.base.subscribe.UserManager
import com.base.subscribe.dialog.VipBindWarnDialog
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.xhroi.report.sdk.ReportCore
import app.subscribe.ui.Logger2
import app.track.DeviceUtils
import common.SubFeatureBinding

class SubFeatureFragment() : Fragment() {

     /**
      * Stays empty when there are no arguments. newInstance() with its default stores an empty
      * string, which getString returns unchanged, so the setting_page fallback applies only when
      * the key is missing or null.
      */
     var mSource = ""

     lateinit var viewBinding: SubFeatureBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mSource = requireArguments().getString(EXTRA_SOURCE) ?: "setting_page"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = SubFeatureBinding.inflate(inflater, container, false)
        return viewBinding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the page comes back to the foreground, for example on returning from
        // another activity, so the user state shown is refreshed.
        parseUserInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.debug("XhReport", "event = pay_show")
        // The event is only sent from the main process
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent("pay_show", null, false)
        }
        initView()
    }

    fun parseUserInfo() {
        UserManager.fetchUserInfo(UserInfoUpdater(this))
    }

    fun initView() {
        initStatus()
        viewBinding.back.setOnClickListener { v ->
            activity?.finish()
        }
        viewBinding.userInfoArea.setOnClickListener {
            // Logged-in users get no action. A user who is a VIP but not logged in first sees
            // VipBindWarnDialog with a LoginAction, and everyone else goes straight to login.
            if (!UserManager.isLogin()) {
                if (UserManager.isVip()) {
                    this.context?.let { context ->
                        VipBindWarnDialog(
                            context,
                            LoginAction(this)
                        ).show()
                    }
                } else {
                    doLogin()
                }
            }
        }
        viewBinding.tvVipInstructions.setOnClickListener {
            context?.let { context ->
                ContextCompat.startActivity(
                    context,
                    Intent(context, MemberNoticeActivity::class.java),
                    null
                )
            }
        }

    }

    fun doLogin() {
        ALiLoginActivity.launch(context)
    }

    private fun initStatus() {
        val view = viewBinding.viewStatus
        // Size the status bar placeholder to the top system window inset
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // Sets the placeholder's height, not a margin, to the top inset; for example, an inset
            // of 24 px gives a view 24 px tall. The layout params must be margin params for the
            // cast.
            params.height = insets.systemWindowInsetTop
            view.layoutParams = params
            insets
        }
    }

    @Keep
    companion object {

        const val EXTRA_SOURCE = "source"

        private const val TAG = "SubFeatureFragment"

        @JvmStatic
        fun newInstance(source: String = "") = SubFeatureFragment(
        ).apply {
            arguments = Bundle().apply {
                putString(EXTRA_SOURCE, source)
            }
        }
    }
}
