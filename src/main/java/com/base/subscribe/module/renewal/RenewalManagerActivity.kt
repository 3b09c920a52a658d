/*
 * Shows the user's profile and membership state above two pages, auto renewal and open records,
 * which only a radio group can switch. The launcher stores the requested dialog theme in a
 * companion property rather than in the intent, so it is process-wide state that the last launch
 * call overwrites. onCreate inflates the layout and looks up each required view by id, throwing
 * with the name of the first one missing. Only after all views are found does it set up tab
 * handling, then the pager adapter, then the profile and VIP text.
 */
package com.base.subscribe.module.renewal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.module.renewal.frag.AutoRenewalFrag
import com.base.subscribe.module.renewal.frag.OpenRecordFrag
import com.base.subscribe.widget.StatusBar
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import app.subscribe.ui.DateFormatCache
import common.ActivityRenewalManagerBinding
import app.subscribe.ui.PhoneEncryptUtils
import app.subscribe.ui.ViewPagerFragmentAdapter

class RenewalManagerActivity : AppCompatActivity() {

    /**
     * Assigned only in onCreate once all required views are found; reading it before then throws.
     */
    private lateinit var mBinding: ActivityRenewalManagerBinding

    @Keep
    companion object {

        private const val EXTRA_THEME = "theme"

        /**
         * Defaults to the same style as the theme parameter of launch and keeps whatever the most
         * recent launch passed.
         */
        var cancelRenewalDialogTheme = R.style.CancelRenewalDialog

        @JvmStatic
        fun launch(context: Context, theme: Int = R.style.CancelRenewalDialog) {
            cancelRenewalDialogTheme = theme
            val intent = Intent(context, RenewalManagerActivity::class.java)
            // No extras go on the intent; the theme travels only through cancelRenewalDialogTheme.
            ContextCompat.startActivity(context, intent, null)
        }
    }

    private fun checkIsVip() = UserManager.isVip()

    private fun initData() {
        val userInfo = PhoneEncryptUtils.getUserInfoSp().getUserInfo()
        // With no stored user info, the name and avatar keep what the layout shows by default.
        userInfo?.let {
            mBinding.tvPersonName.text = if (it.nickName.isNullOrBlank()) {
                getString(R.string.string_visitor)
            } else {
                it.nickName
            }

            // Glide shows the default user icon while loading and also when the avatar load fails.
            Glide.with(this)
                .load(it.avatar)
                .placeholder(R.drawable.icon_default_user)
                .error(R.drawable.icon_default_user)
                .into(mBinding.ivPersonImg)
        }

        if (checkIsVip()) {
            mBinding.ivSubVipTag.visibility = View.VISIBLE
            // A stored -1 means a permanent membership, and a positive value is formatted as a
            // yyyy-MM-dd finish date. A 0, which is the default when the key is missing, or any
            // other negative value leaves tvVipState unchanged.
            PhoneEncryptUtils.getUserInfoSp().getLong("key_vip_finish_at", 0L)
                .let {
                    if (it == -1L) {
                        mBinding.tvVipState.text = getString(R.string.str_vip_forever)
                    } else if (it > 0) {
                        val finishTimeStr = DateFormatCache.formatDate(it, "yyyy-MM-dd")
                        mBinding.tvVipState.text =
                            getString(R.string.str_vip_finish_time_info, finishTimeStr)
                    }
                }
        } else {
            mBinding.ivSubVipTag.visibility = View.GONE
            mBinding.tvVipState.text = getString(R.string.str_no_vip)
        }
    }

    private fun initView() {
        // Swiping is off, so the page can only follow the radio group and stays in step with the
        // top-corner images.
        mBinding.viewPager.setUserInputEnabled(false)
        mBinding.back.setOnClickListener { finish() }
        mBinding.rgRenewalPage.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbAutoRenewal -> {
                    mBinding.ivRenewalTopLeft.visibility = View.VISIBLE
                    mBinding.ivRenewalTopRight.visibility = View.GONE
                    // Indices 0 and 1 must match the order of fragList in parseViewpager; the
                    // switch is instant, with no scroll animation.
                    mBinding.viewPager.setCurrentItem(0, false)
                }
                R.id.rbOpenRecord -> {
                    mBinding.ivRenewalTopLeft.visibility = View.GONE
                    mBinding.ivRenewalTopRight.visibility = View.VISIBLE
                    mBinding.viewPager.setCurrentItem(1, false)
                }
            }
        }
    }

    private fun parseViewpager() {
        val fragList = ArrayList<Fragment>().apply {
            // The order here fixes the pager indices that initView switches to.
            add(AutoRenewalFrag())
            add(OpenRecordFrag())
        }
        mBinding.viewPager.adapter = ViewPagerFragmentAdapter(this, fragList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_renewal_manager, null, false)
        // Bind the required views; the first missing one leaves its id for the error below
        var id = R.id.appbar_layout
        // Each return@bind leaves only this block and lands on the throw below, with id still
        // holding the missing view; lookups whose result is not kept only check that the view
        // exists.
        run bind@{
            ViewBindings.findChildViewById<AppBarLayout>(view, id) ?: return@bind
            id = R.id.back
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_person_img
            val ivPersonImg = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@bind
            id = R.id.ivPlaceHolder
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.ivRenewalTopLeft
            val ivRenewalTopLeft = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.ivRenewalTopRight
            val ivRenewalTopRight = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_sub_vip_bg
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.ivSubVipTag
            val ivSubVipTag = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.rbAutoRenewal
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@bind
            id = R.id.rbOpenRecord
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@bind
            id = R.id.rgRenewalPage
            val rgRenewalPage = ViewBindings.findChildViewById<RadioGroup>(view, id) ?: return@bind
            id = R.id.status_view
            ViewBindings.findChildViewById<StatusBar>(view, id) ?: return@bind
            id = R.id.tv_person_name
            val tvPersonName = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_renewal_manager_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_vip_state
            val tvVipState = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, id) ?: return@bind

            // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
            // ClassCastException.
            mBinding = ActivityRenewalManagerBinding(
                view as ConstraintLayout, back, ivPersonImg, ivRenewalTopLeft, ivRenewalTopRight,
                ivSubVipTag, rgRenewalPage, tvPersonName, tvVipState, viewPager
            )
            // Lets the content draw behind the system bars instead of being inset by the window.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            setContentView(mBinding.root)
            initView()
            parseViewpager()
            initData()
            // Returns from onCreate, so the throw below is reached only when a lookup failed.
            return
        }
        // getResourceName gives the full package:type/entry form of the id, which names the
        // missing view in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
