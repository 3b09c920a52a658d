/*
 * Fills the subscription header from a UserInfo, reading login and VIP status from UserManager:
 * the avatar, the displayed name, the VIP state and tag, and the renewal entry. invoke only
 * forwards to updateUserInfo, and a null UserInfo resets the text fields to visitor defaults.
 */
package app.sub

import android.view.View
import app.subscribe.ui.DateFormatCache
import app.subscribe.ui.ViewClickHandler
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.SubFeatureFragment
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.bumptech.glide.Glide

/**
 * Can be passed directly wherever a (UserInfo?) -> Unit callback is expected.
 */
class UserInfoUpdater(val fragment: SubFeatureFragment) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        updateUserInfo(userInfo)
    }

    fun updateUserInfo(userInfo: UserInfo?) {
        if (userInfo != null) {
            userInfo.let {
                // The avatar is loaded only while the fragment has a context, and the default
                // avatar shows both during loading and on error.
                fragment.context?.also { context ->
                    Glide.with(context)
                        .load(it.avatar)
                        .placeholder(R.drawable.ic_default_avatar)
                        .error(R.drawable.ic_default_avatar)
                        .into(fragment.viewBinding.ivAvatar)
                }
                // Logged-in users see their nickName, or the no-nickname string when it is blank.
                // Everyone else sees a visitor label built from name.
                if (UserManager.isLogin()) {
                    if (!it.nickName.isNullOrBlank()) {
                        fragment.viewBinding.tvNickName.text = it.nickName
                    } else {
                        fragment.viewBinding.tvNickName.text = fragment.getString(R.string.string_no_nickname_str)
                    }
                } else {
                    if (!it.name.isNullOrBlank() && it.name != null) {
                        var name: String? = it.name
                        // Names longer than five characters are cut to their first five, so
                        // abcdefgh shows as the visitor label followed by _abcde.
                        if (name != null && name.length > 5) {
                            name = name.substring(0, 5)
                        }
                        fragment.viewBinding.tvNickName.text =
                            fragment.getString(R.string.string_visitor) + "_" + name
                    } else {
                        fragment.viewBinding.tvNickName.text = fragment.getString(R.string.string_visitor)
                    }
                }

                //会员过期时间字段设定为 -1 ，表示永久会员
                if (UserManager.isVip()) {
                    // When the timestamp is 0 or a negative value other than -1, the state keeps
                    // whatever text it had before.
                    if (it.vipExpireTimeTimestamp == -1L) {
                        fragment.viewBinding.tvVipState.text =
                            fragment.getString(R.string.string_vip_forever)
                    } else if (it.vipExpireTimeTimestamp > 0) {
                        // A positive timestamp is formatted as yyyy-MM-dd into the expiry string.
                        it.vipExpireTimeTimestamp.let { expireTime ->
                            fragment.viewBinding.tvVipState.text = fragment.getString(
                                R.string.string_vip_expired,
                                DateFormatCache.formatDate(expireTime, "yyyy-MM-dd")
                            )
                        }
                    }
                    // The VIP tag is visible only when UserManager.isVip() is true.
                    fragment.viewBinding.ivVipTag.visibility = View.VISIBLE
                } else {
                    // Non-VIP users get the tag hidden and the not-yet-VIP text, whatever their
                    // timestamp.
                    fragment.viewBinding.ivVipTag.visibility = View.GONE
                    fragment.viewBinding.tvVipState.text =
                        fragment.getString(R.string.string_not_yet_vip)
                }
            }

            // The renewal entry is shown only when isVip() is true and isForeverVip() is false.
            fragment.viewBinding.tvRenewalManager.visibility =
                if (UserManager.isVip() && !UserManager.isForeverVip) View.VISIBLE else View.GONE
            // The click handler is reassigned on every non-null update, even when the entry is
            // hidden.
            fragment.viewBinding.tvRenewalManager.setOnClickListener(ViewClickHandler(fragment, 0))
        } else {
            // With no user info, only the name, state and renewal entry are reset; the avatar and
            // the VIP tag keep their last state.
            fragment.viewBinding.tvNickName.text = fragment.getString(R.string.string_visitor)
            fragment.viewBinding.tvVipState.text = fragment.getString(R.string.string_not_yet_vip)
            fragment.viewBinding.tvRenewalManager.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun openRenewalManager(fragment: SubFeatureFragment, view: View) {
            // Without a context the renewal screen is not opened and nothing happens.
            fragment.context?.let {
                RenewalManagerActivity.launch(it)
            }
        }
}
}
