/*
 * Fills the multi-product subscribe page's user header each time the observed (user, subscription)
 * result changes. Only a state of 1 updates the views, so any other state leaves the previous
 * content on screen. Every view write goes through fragment.binding, so results that arrive while
 * the binding is null are dropped.
 */
package com.ixrivia.pay.ui

import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import config.PayConstants
import app.result.ResultState

class SubMultiProductsObserver(val fragment: SubMultiProductsFragment)  : Observer<ResultState<Pair<User?, SubscribeInfo?>>> {
    override fun onChanged(it: ResultState<Pair<User?, SubscribeInfo?>>) {
        if (it.state == 1) {
            val userAndSub = it.body
            val user = userAndSub?.first

            // With no user the name is cleared to null rather than kept.
            fragment.binding?.username?.text = user?.let { PayConstants.formatName(it) }

            // The avatar is loaded only when it is non-empty, so an old image stays in place
            // otherwise.
            if (user?.avatar != null && user?.avatar?.isNotEmpty() == true) {
                fragment.binding?.let { binding ->
                    Glide.with(fragment).load(user.avatar)
                        .into(binding.headImg)
                }
            }

            // VIP status and expiry text
            fragment.binding?.vipDesc?.text = user?.let {
                // An active auto-renewal is renewalStatus 1.
                PayConstants.formatDesc(it, fragment.requireContext(), userAndSub.second?.renewalStatus == 1)
            }

            // This reads PaySdk.isLogin() when the result arrives, not the user in the result, so
            // the two can disagree.
            fragment.binding?.groupUser?.visibility = if (PaySdk.isLogin()) View.GONE else View.VISIBLE
            // The log-out button shows only while logged in.
            fragment.binding?.btnLogin?.visibility = if (PaySdk.isLogin()) View.VISIBLE else View.GONE
        }
    }
}
