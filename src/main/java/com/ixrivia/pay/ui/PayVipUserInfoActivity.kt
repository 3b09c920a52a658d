/*
 * Shows the signed-in user's membership screen from a user record cached as JSON in shared
 * preferences. onCreate inflates the binding, fills the avatar, name, VIP logo and expiry text,
 * and builds a fixed list of member benefits, but only when that record parses. It then starts a
 * background refresh of the user through PayHelper and hands the result to UserManager. Both
 * onCreate and onResume query PaySdk in a coroutine for whether a subscription is active, and the
 * renewal button's click handler branches on that shared isSubscribed field.
 */
package com.ixrivia.pay.ui

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.UserManager
import com.bumptech.glide.Glide
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.google.gson.Gson
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.R
import com.ixrivia.pay.base.BaseTranslateStatusBarActivity
import app.config.PayUserStore
import databinding.ActivityPayVipUserInfoBinding
import databinding.ItemVipFeatureBinding
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import app.subscribe.ui.DateFormatCache

/**
 *  用户会员信息界面
 */
class PayVipUserInfoActivity : BaseTranslateStatusBarActivity() {

    /**
     * Nullable so the view code can use safe calls; it is assigned once at the start of onCreate
     * and never cleared here.
     */
    private var binding: ActivityPayVipUserInfoBinding? = null

    /**
     * Written by the coroutines in onCreate and onResume and read only when the renewal button is
     * clicked, so a click always uses the most recent result.
     */
    internal var isSubscribed = false // 初始化订阅标记是否正在订阅卡中

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayVipUserInfoBinding.inflate(layoutInflater)
        binding?.root?.let { root ->
            setContentView(root)

            binding?.vipInfoIvTopBg?.let {
                Glide.with(it.context)
                    .load(R.drawable.ic_pay_img_top_bg)
                    .into(it)
            }

            // 返回
            binding?.vipInfoIvBack?.setOnClickListener {
                finish()
            }

            // 解析用户信息
            val user = try {
                val gson = Gson()
                // If application is null, the !! throws inside the try, the catch turns it into a
                // null user, and the whole user section below is skipped.
                val appContext = PayUserStore.application!!.applicationContext
                // 配置尚未读取时创建并缓存
                var prefs = PayUserStore.payPrefs
                // The preferences are created once and stored back into PayUserStore, so
                // later reads reuse the same instance.
                if (prefs == null) {
                    prefs = appContext.getSharedPreferences("pay_conf", Context.MODE_PRIVATE)
                    PayUserStore.payPrefs = prefs
                }
                // Reads the JSON stored under "k_u_if"; a missing or malformed value ends as a
                // null user through the same catch.
                gson.fromJson(prefs!!.getString("k_u_if", ""), User::class.java)
            } catch (e: Exception) {
                null
            }
            // Everything down to the benefits list depends on a parsed user, so with no cached
            // record the screen keeps only the background, back button and refresh.
            user?.let {
                binding?.vipInfoIvHeader?.let { header ->
                    Glide.with(header.context)
                        .load(it.avatar)
                        .placeholder(R.drawable.icon_user_head_img)
                        .error(R.drawable.icon_user_head_img)
                        .into(header)
                }

                binding?.vipInfoName?.text = it.nickName

                // The double negation equals isVip, so the logo shows only for VIP users.
                binding?.vipInfoIvLogo?.isVisible = !it.isVip.not()

                // 会员信息
                val builder = StringBuilder()
                binding?.vipInfoExpireDate?.paint?.isFakeBoldText = true
                // Picks one of four texts: forever VIP, dated expiry, a VIP label from
                // PayHelper.isVipUser() when the cached record says non-VIP, or the non-member
                // text.
                if (it.isVip) {
                    if (it.isForeverVip) {
                        // 永久会员
                        builder.append(getString(R.string.v_s_u_f))
                    } else {
                        // 按线程缓存的日期格式
                        val formats = DateFormatCache.formatCache.get()!!
                        // The pattern string is both the cache key and the format, so each thread
                        // builds its formatter once and reuses it.
                        var format = formats["yyyy-MM-dd"]
                        if (format == null) {
                            format = SimpleDateFormat("yyyy-MM-dd")
                            formats["yyyy-MM-dd"] = format
                        }
                        // Date takes milliseconds since the epoch and the format uses the device's
                        // default zone; for example, 86400000 ms prints "1970-01-02" when that
                        // zone is UTC.
                        val expireDate = format.format(
                            Date(it.vipExpireTimeTimestamp)
                        )
                        builder.append(getString(R.string.vip_finish_time, expireDate))
                    }
                } else {
                    if ( PayHelper.isVipUser() ) {
                        builder.append(getString(R.string.str_pay_vip_vip))
                    } else {
                        // 非会员
                        builder.append(getString(R.string.pay_str_not_vip))
                    }
                }
                binding?.vipInfoExpireDate?.text = builder.toString()

                // The listener is attached only after the suspend call returns, so an early tap
                // does nothing. It reads isSubscribed at click time, not the value captured here.
                lifecycleScope.launch {
                    isSubscribed = PaySdk.isOnSubscribe()
                    binding?.vipInfoTvRenewalManager?.setOnClickListener{
                        if (isSubscribed) {
                            ActionUtils.openSubscription(this@PayVipUserInfoActivity)
                        }else{
                            ActionUtils.openPublicBrowser(this@PayVipUserInfoActivity,
                                PayHelper.renewalDescription,
                                getString(R.string.pay_str_renewal_plan_description))
                        }
                    }
                }

                // 会员特权列表
                binding?.revBenefits?.apply {
                    // The adapter has a fixed four items and ignores the user data; the divider
                    // adds 8 dp of empty space between rows.
                    layoutManager = LinearLayoutManager(context)
                    adapter = VipFeatureAdapter()
                    context.dividerBuilder()
                        .asSpace()
                        .size(8, TypedValue.COMPLEX_UNIT_DIP)
                        .build()
                        .addTo(this)
                }
            }
        }

        // 刷新用户信息
        lifecycleScope.launch {
            // The refreshed user goes only to UserManager; no view on this screen is rebound from
            // it here.
            val apiUser = PayHelper.refreshUserInfo(null)
            apiUser?.let {
                UserManager.updateUserInfo(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first, so coming back from subscription management
        // re-reads the state. Unlike onCreate, it attaches the listener even when no cached user
        // was parsed.
        lifecycleScope.launch {
            isSubscribed = PaySdk.isOnSubscribe()
            binding?.vipInfoTvRenewalManager?.setOnClickListener{
                if (isSubscribed) {
                    ActionUtils.openSubscription(this@PayVipUserInfoActivity)
                }else{
                    ActionUtils.openPublicBrowser(this@PayVipUserInfoActivity,
                        PayHelper.renewalDescription,
                        getString(R.string.pay_str_renewal_plan_description))
                }
            }
        }
    }

    // 会员特权视图
    private inner class VipFeatureViewHolder(val binding: ItemVipFeatureBinding) :
        RecyclerView.ViewHolder(binding.root)

    // 会员特权适配器
    private inner class VipFeatureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each entry pairs an icon with a description, and rows appear in this list's order.
         */
        private val features: List<VipFeatureBean> = listOf(
            VipFeatureBean(R.drawable.ic_pay_vip_info_1, R.string.vip_desc_1),
            VipFeatureBean(R.drawable.ic_pay_vip_info_2, R.string.vip_desc_2),
            VipFeatureBean(R.drawable.ic_pay_vip_info_3, R.string.vip_desc_3),
            VipFeatureBean(R.drawable.ic_pay_vip_info_4, R.string.vip_desc_4),
        )

        override fun getItemCount() = features.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as VipFeatureViewHolder).apply {
                val data = features[position]
                binding.apply {
                    tvDesc.text = root.context.getString(data.info)
                    Glide.with(itemView.context)
                        .load(data.icon)
                        .into(ivIcon)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            // Passing the parent with attachToRoot false gives the row its layout params while
            // leaving the RecyclerView to attach it.
            val binding = ItemVipFeatureBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_sub_page_vip_feature_layout,
                    parent,
                    false
                )
            )
            return VipFeatureViewHolder(binding)
        }
    }

    /**
     * Keep stops code shrinking from removing or renaming this class and its fields.
     */
    @Keep
    data class VipFeatureBean(
        @DrawableRes val icon: Int,
        @StringRes val info: Int,
    )
}
