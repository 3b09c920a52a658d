package com.ixrivia.pay.ui

import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import com.ixrivia.pay.R
import app.result.ResultState

class SubMultiProductsObserver(val fragment: SubMultiProductsFragment)  : Observer<ResultState<Pair<User?, SubscribeInfo?>>> {
    override fun onChanged(it: ResultState<Pair<User?, SubscribeInfo?>>) {
        // Only status 1 updates the views. Any other state leaves them as they are.
        if (it.state == 1) {
            val userAndSub = it.body
            val user = userAndSub?.first

            fragment.binding?.username?.text = if (user != null) {
                // A non-empty nickname wins. Otherwise a name longer than 8 characters shows its
                // first 6, so a 9-character name becomes 6.
                if (user.nickName?.isNotEmpty() == true) {
                    user.nickName ?: ""
                } else {
                    if (user.name.length > 8) {
                        user.name.substring(0, 6)
                    } else {
                        user.name
                    }
                }
            } else {
                null
            }

            // Empty or null avatars skip loading and keep the layout's placeholder image.
            if (user?.avatar != null && user?.avatar?.isNotEmpty() == true) {
                fragment.binding?.let { binding ->
                    Glide.with(fragment).load(user.avatar)
                        .into(binding.headImg)
                }
            }

            // VIP status and expiry text
            fragment.binding?.vipDesc?.text = if (user != null) {
                val context = fragment.requireContext()
                // An active auto-renewal (renewalStatus 1) shows the same text as a lifetime VIP,
                // not an expiry date.
                val isSub = userAndSub.second?.renewalStatus == 1
                user.run {
                    if (!isVip) {
                        context.getString(R.string.vip_not_vip)
                    } else if (isForeverVip || isSub) {
                        context.getString(R.string.vip_forever_vip)
                    } else {
                        context.getString(R.string.vip_finish_time, getExpireTime())
                    }
                }
            } else {
                null
            }

            // The login prompt is hidden while logged in and shown otherwise.
            fragment.binding?.groupUser?.visibility = if (PaySdk.isLogin()) View.GONE else View.VISIBLE
        }
    }
}
