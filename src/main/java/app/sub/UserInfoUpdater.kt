package app.sub

import android.view.View
import app.subscribe.ui.DateFormatCache
import app.subscribe.ui.ViewClickHandler
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.SubFeatureFragment
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.bumptech.glide.b_2

/**
 * Can be passed wherever a (UserInfo?) -> Unit callback is expected; invoke only forwards to
 * updateUserInfo.
 */
class UserInfoUpdater(val fragment: SubFeatureFragment) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        updateUserInfo(userInfo)
    }

    fun updateUserInfo(userInfo: UserInfo?) {
        if (userInfo != null) {
            userInfo.let {
                // The avatar load is skipped when the fragment has no context, e.g. when it is
                // detached.
                fragment.context?.also { wrapContext ->
                    b_2.c(wrapContext)
                        .f(wrapContext)
                        .apply {
                            l(it.avatar).k(R.drawable.ic_default_avatar).g(R.drawable.ic_default_avatar).y(fragment.viewBinding.g)
                        }
                }
                if (UserManager.isLogin()) {
                    if (!it.nickName.isNullOrBlank()) {
                        fragment.viewBinding.i.text = it.nickName
                    } else {
                        fragment.viewBinding.i.text = fragment.getString(R.string.string_no_nickname_str)
                    }
                } else {
                    if (!it.name.isNullOrBlank() && it.name != null) {
                        var name: String? = it.name
                        // The visitor label keeps at most the first 5 characters, so "abcdefg"
                        // becomes the visitor string + "_abcde".
                        if (name != null && name.length > 5) {
                            name = name.substring(0, 5)
                        }
                        fragment.viewBinding.i.text =
                            fragment.getString(R.string.string_visitor) + "_" + name
                    } else {
                        fragment.viewBinding.i.text = fragment.getString(R.string.string_visitor)
                    }
                }

                //会员过期时间字段设定为 -1 ，表示永久会员
                if (UserManager.isVip()) {
                    // When the timestamp is 0 or a negative value other than -1, d keeps whatever
                    // text it had before.
                    if (it.vipExpireTimeTimestamp == -1L) {
                        fragment.viewBinding.d.text =
                            fragment.getString(R.string.string_vip_forever)
                    } else if (it.vipExpireTimeTimestamp > 0) {
                        it.vipExpireTimeTimestamp.let { it1 ->
                            fragment.viewBinding.d.text = fragment.getString(
                                R.string.string_vip_expired,
                                DateFormatCache.formatDate(it1, "yyyy-MM-dd")
                            )
                        }
                    }
                    // c is visible only when UserManager.isVip() is true.
                    fragment.viewBinding.c.visibility = View.VISIBLE
                } else {
                    fragment.viewBinding.c.visibility = View.GONE
                    fragment.viewBinding.d.text =
                        fragment.getString(R.string.string_not_yet_vip)
                }
            }

            // f is shown only when isVip() is true and isForeverVip() is false.
            fragment.viewBinding.f.visibility =
                if (UserManager.isVip() && !UserManager.isForeverVip()) View.VISIBLE else View.GONE
            // Setting the listener again on every update replaces the previous one.
            fragment.viewBinding.f.setOnClickListener(ViewClickHandler(fragment, 0))
        } else {
            // With no user info, only i, d and f are reset; the avatar and c keep their last
            // state.
            fragment.viewBinding.i.text = fragment.getString(R.string.string_visitor)
            fragment.viewBinding.d.text = fragment.getString(R.string.string_not_yet_vip)
            fragment.viewBinding.f.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun openRenewalManager(fragment: SubFeatureFragment, view: View) {
            // Does nothing when the fragment has no context.
            fragment.context?.let {
                RenewalManagerActivity.launch(it)
            }
        }
}
}
