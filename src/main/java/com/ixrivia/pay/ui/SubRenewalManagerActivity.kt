/*
 * Uses the template renewal-management screen with this app's activity_sub_renewal_manager layout.
 * setUserInfo only calls the parent version.
 */
package com.ixrivia.pay.ui

import com.base.subscribe.template.SubDefaultRenewalManagerActivity
import com.ixrivia.pay.R

class SubRenewalManagerActivity : SubDefaultRenewalManagerActivity() {

    override fun onBindingLayout(): Int {
        return R.layout.activity_sub_renewal_manager
    }

    override fun setUserInfo() {
        super.setUserInfo()
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
