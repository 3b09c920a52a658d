/*
 * Base activity for a renewal-management screen. It shows the locally stored user's avatar,
 * nickname, membership badge and expiry text above a ViewPager2 whose fragments come from the
 * subclass. onCreate sets the subclass layout, binds the views by fixed ids, fills the user header
 * and then attaches the adapter. The order matters because setUserInfo and initViewPager read the
 * fields that initView assigns. Every view field is nullable, so a layout lacking one of the ids
 * just skips that part.
 */
package com.base.subscribe.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.bumptech.glide.Glide
import app.subscribe.ui.DateFormatCache

abstract class SubBaseRenewalManagerActivity : AppCompatActivity() {
    /**
     * 头像背景Id
     */
    var ivAvatar: View? = null

    /**
     * 昵称Id
     */
    var tvNickName: TextView? = null

    /**
     * 会员标志Id
     */
    var ivSubBadge: View? = null

    /**
     * 到期时间Id
     */
    var tvExpireDate: TextView? = null

    /**
     * 内容Id
     */
    var mViewPager: ViewPager2? = null

    /**
     * 绑定布局文件
     */
    abstract fun onBindingLayout(): Int

    /**
     * viewPager2显示的Fragment
     */
    abstract fun createFragmentAdapter(): FragmentStateAdapter

    /**
     * 初始化SDK控件View
     */
    open fun initView() {
        // The layout returned by onBindingLayout must contain these ids for the matching part of
        // the header to show.
        ivAvatar = findViewById(R.id.renewal_avatar)
        tvNickName = findViewById(R.id.renewal_nick_name)
        ivSubBadge = findViewById(R.id.renewal_vip_badge)
        tvExpireDate = findViewById(R.id.renewal_expire_date)
        mViewPager = findViewById(R.id.renewal_view_pager)
    }

    /**
     * 初始化viewPager2
     */
    open fun initViewPager() {
        mViewPager?.apply {
            // A new adapter is created on every call, so calling initViewPager again replaces the
            // pages.
            adapter = createFragmentAdapter()
            setCurrentItem(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initView, or every findViewById lookup finds nothing and all fields
        // stay null.
        setContentView(onBindingLayout())
        initView()
        setUserInfo()
        initViewPager()
    }

    /**
     * 设置用户信息
     */
    open fun setUserInfo() {
        // A null result is treated as logged out: the run branch below sets the not-logged-in
        // nickname and hides the badge and expiry.
        UserManager.getLocalUserInfo()?.apply {
            ivAvatar?.apply {
                // Only an ImageView receives the avatar; the default user icon serves as both
                // placeholder and error image.
                if (this is ImageView) {
                    Glide.with(this@SubBaseRenewalManagerActivity)
                        .load(avatar)
                        .error(R.drawable.icon_default_user)
                        .placeholder(R.drawable.icon_default_user)
                        .into(this)
                }
            }
            // A blank or null nickname falls back to the user label plus the last six characters
            // of id, e.g. id "1234567890" gives label_567890; ids of six or fewer characters are
            // shown whole.
            if (nickName.isNullOrBlank()) {
                if (id.length > 6) {
                    tvNickName?.text =
                        String.format("%s_%s", getString(R.string.text_user), id.substring(id.length - 6))
                } else {
                    tvNickName?.text = String.format("%s_%s", getString(R.string.text_user), id)
                }
            } else {
                tvNickName?.text = nickName
            }
            ivSubBadge?.apply {
                visibility = if (isVip) View.VISIBLE else View.GONE
            }
            tvExpireDate?.apply {
                // Three cases: forever members get a fixed string, dated members get the timestamp
                // formatted with the resource format pattern, and non-members get the
                // not-yet-member text.
                text = if (isVip) {
                    if (isForeverVip) {
                        getString(R.string.str_vip_forever)
                    } else {
                        val mFormatDate = getString(R.string.str_expire_date_format)
                        val mExpireDate = DateFormatCache.formatDate(vipExpireTimeTimestamp, mFormatDate)
                        getString(R.string.str_vip_finish_time_info, mExpireDate)
                    }
                } else {
                    getString(R.string.string_not_yet_vip)
                }
            }
        } ?: run {
            // The avatar is left as the layout defines it when no user is stored.
            tvNickName?.text = getString(R.string.str_not_login)
            ivSubBadge?.apply {
                visibility = View.GONE
            }
            tvExpireDate?.apply {
                visibility = View.GONE
            }
        }
    }
}
